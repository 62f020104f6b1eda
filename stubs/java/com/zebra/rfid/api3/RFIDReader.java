package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Zebra RFID API3: one reader, with its connection, settings, listeners,
 * inventory, the tags in its field and the tags read but not yet fetched.
 */
public class RFIDReader {
    private final String address;
    boolean connected;
    private boolean inventory;
    // Tag id -> user memory (hex), null for none.
    final Map<String, String> field = new LinkedHashMap<>();
    private final List<TagData> readTags = new ArrayList<>();

    public final ReaderEvents Events = new ReaderEvents();
    public final ReaderConfig Config = new ReaderConfig();
    public final ReaderActions Actions = new ReaderActions();

    RFIDReader(String address) {
        this.address = address;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() throws InvalidUsageException, OperationFailureException {
        if (!Readers.reachable(address)) {
            throw new OperationFailureException("Reader " + address + " is not in range");
        }
        connected = true;
    }

    public void disconnect() throws InvalidUsageException, OperationFailureException {
        if (!connected) {
            throw new InvalidUsageException("Reader " + address + " is not connected");
        }
        connected = false;
        inventory = false;
    }

    synchronized void trigger(HANDHELD_TRIGGER_EVENT_TYPE type) {
        if (connected && Events.handheld) {
            RfidStatusEvents event = new RfidStatusEvents(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT, type);
            for (RfidEventsListener listener : Events.listeners) {
                Readers.dispatch(() -> listener.eventStatusNotify(event));
            }
        }
    }

    synchronized void tagInField(String tagId, String userMemory) {
        field.put(tagId, userMemory);
        read();
    }

    // While inventory runs, every tag in the field is read and the listeners are told.
    private void read() {
        if (!inventory || field.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> tag : field.entrySet()) {
            readTags.add(new TagData(tag.getKey(), Events.attachTagData ? tag.getValue() : null, null, null));
        }
        if (Events.tagRead) {
            for (RfidEventsListener listener : Events.listeners) {
                Readers.dispatch(() -> listener.eventReadNotify(new RfidReadEvents()));
            }
        }
    }

    private void requireConnected() throws InvalidUsageException {
        if (!connected) {
            throw new InvalidUsageException("Reader " + address + " is not connected");
        }
    }

    public class ReaderEvents {
        private final Set<RfidEventsListener> listeners = new LinkedHashSet<>();
        private boolean scanData;
        private boolean handheld;
        private boolean tagRead;
        private boolean attachTagData;

        public void addEventsListener(RfidEventsListener listener) {
            listeners.add(listener);
        }

        public void setScanDataEvent(boolean enable) {
            scanData = enable;
        }

        public void setHandheldEvent(boolean enable) {
            handheld = enable;
        }

        public void setTagReadEvent(boolean enable) {
            tagRead = enable;
        }

        public void setAttachTagDataWithReadEvent(boolean enable) {
            attachTagData = enable;
        }
    }

    public class ReaderConfig {
        public final Antennas Antennas = new Antennas();
        private ENUM_TRIGGER_MODE triggerMode;
        private TriggerInfo.Start startTrigger;
        private TriggerInfo.Stop stopTrigger;
        private BEEPER_VOLUME beeperVolume;
        private TagStorageSettings tagStorageSettings = new TagStorageSettings();

        /**
         * The persist flag is ignored, and every setter here only stores its value, while the real
         * API applies the setting to the reader and, with persist, keeps it there.
         */
        public void setTriggerMode(ENUM_TRIGGER_MODE mode, boolean persist) throws InvalidUsageException, OperationFailureException {
            requireConnected();
            triggerMode = mode;
        }

        public void setStartTrigger(TriggerInfo.Start trigger) throws InvalidUsageException, OperationFailureException {
            requireConnected();
            startTrigger = trigger;
        }

        public void setStopTrigger(TriggerInfo.Stop trigger) throws InvalidUsageException, OperationFailureException {
            requireConnected();
            stopTrigger = trigger;
        }

        public void setBeeperVolume(BEEPER_VOLUME volume) throws InvalidUsageException, OperationFailureException {
            requireConnected();
            beeperVolume = volume;
        }

        public TagStorageSettings getTagStorageSettings() throws InvalidUsageException, OperationFailureException {
            requireConnected();
            return tagStorageSettings;
        }

        /**
         * The fields chosen change nothing here, whereas on a real reader they decide which fields
         * the tags it reads report.
         */
        public void setTagStorageSettings(TagStorageSettings settings) throws InvalidUsageException, OperationFailureException {
            requireConnected();
            tagStorageSettings = settings;
        }
    }

    public class ReaderActions {
        public final InventoryControl Inventory = new InventoryControl();
        public final TagAccess TagAccess = new TagAccess(RFIDReader.this);

        /** Fetches at most max of the tags read, oldest first; null when there are none. */
        public TagData[] getReadTags(int max) {
            synchronized (RFIDReader.this) {
                if (readTags.isEmpty()) {
                    return null;
                }
                List<TagData> fetched = readTags.subList(0, Math.min(max, readTags.size()));
                TagData[] tags = fetched.toArray(new TagData[0]);
                fetched.clear();
                return tags;
            }
        }

        public class InventoryControl {
            public void perform() throws InvalidUsageException, OperationFailureException {
                synchronized (RFIDReader.this) {
                    requireConnected();
                    inventory = true;
                    read();
                }
            }

            public void stop() throws InvalidUsageException, OperationFailureException {
                synchronized (RFIDReader.this) {
                    requireConnected();
                    inventory = false;
                }
            }
        }
    }
}
