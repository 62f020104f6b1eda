package com.zebra.rfid.api3;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Zebra RFID API3: it reaches no Bluetooth reader. The paired readers, which of
 * them are in range, Bluetooth, the trigger and the tags in a reader's field come from the static
 * hooks at the bottom. Listeners are called on the API's own event thread, as the real API does;
 * each hook returns once the events it caused have been handled.
 */
public class Readers {
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "RFID events");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, ReaderDevice> paired = new LinkedHashMap<>();
    private static final Set<String> inRange = new HashSet<>();
    private static boolean bluetoothOff;
    private static RFIDReaderEventHandler eventHandler;

    public interface RFIDReaderEventHandler {
        void RFIDReaderAppeared(ReaderDevice device);

        void RFIDReaderDisappeared(ReaderDevice device);
    }

    public Readers(Context context, ENUM_TRANSPORT transport) {
    }

    public static void attach(RFIDReaderEventHandler handler) {
        eventHandler = handler;
    }

    /** The paired readers, in range or not. */
    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {
        if (bluetoothOff) {
            throw new InvalidUsageException("Bluetooth is off");
        }
        return new ArrayList<>(paired.values());
    }

    static boolean reachable(String address) {
        return !bluetoothOff && inRange.contains(address);
    }

    static void dispatch(Runnable event) {
        EVENTS.execute(event);
    }

    // An event may queue one more (a trigger press queues the read), so two rounds drain both.
    private static void settle() {
        try {
            for (int round = 0; round < 2; round++) {
                EVENTS.submit(() -> { }).get();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hook: a reader is paired and comes into range. */
    public static void readerInRange(String address, String name, String serialNumber) {
        ReaderDevice device = paired.computeIfAbsent(address, a -> new ReaderDevice(a, name, serialNumber));
        inRange.add(address);
        if (eventHandler != null) {
            dispatch(() -> eventHandler.RFIDReaderAppeared(device));
        }
        settle();
    }

    /** Hook: a paired reader leaves range, which drops its connection. */
    public static void readerOutOfRange(String address) {
        ReaderDevice device = paired.get(address);
        inRange.remove(address);
        device.getRFIDReader().connected = false;
        if (eventHandler != null) {
            dispatch(() -> eventHandler.RFIDReaderDisappeared(device));
        }
        settle();
    }

    /** Hook: Bluetooth is switched off. */
    public static void bluetoothOff() {
        bluetoothOff = true;
    }

    /** Hook: the reader's trigger is pressed. */
    public static void pressTrigger(String address) {
        paired.get(address).getRFIDReader().trigger(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
        settle();
    }

    /** Hook: the reader's trigger is released. */
    public static void releaseTrigger(String address) {
        paired.get(address).getRFIDReader().trigger(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
        settle();
    }

    /** Hook: a tag with this user memory (hex) enters the reader's field. */
    public static void tagInField(String address, String tagId, String userMemory) {
        paired.get(address).getRFIDReader().tagInField(tagId, userMemory);
        settle();
    }

    /** Hook: a tag with no user memory enters the reader's field. */
    public static void tagInField(String address, String tagId) {
        tagInField(address, tagId, null);
    }

    /** Hook: Bluetooth on, no reader paired. */
    public static void reset() {
        settle();
        paired.clear();
        inRange.clear();
        bluetoothOff = false;
        eventHandler = null;
    }
}
