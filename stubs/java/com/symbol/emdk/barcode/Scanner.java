/*
 * Listeners run on the main thread here, not on EMDK's background thread, and reads complete only
 * through the static trigger hook.
 */
package com.symbol.emdk.barcode;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Zebra's EMDK: one scanner of the terminal. enable, read, disable and release change
 * its state and report it to the status listeners; the hook at the bottom presses the hard
 * trigger. Listeners are called on the main thread, with those registered at that time.
 */
public class Scanner {
    static final List<Scanner> active = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final ScannerInfo info;
    private final Runnable onRelease;
    private final ScannerConfig config = new ScannerConfig();
    private final List<DataListener> dataListeners = new ArrayList<>();
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private boolean enabled;
    private boolean readPending;
    private boolean released;

    /**
     * Only HARD exists here; EMDK also has soft trigger types.
     */
    public TriggerType triggerType = TriggerType.HARD;

    public enum TriggerType {
        HARD
    }

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    Scanner(ScannerInfo info, Runnable onRelease) {
        this.info = info;
        this.onRelease = onRelease;
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    public void enable() throws ScannerException {
        if (released) {
            throw new ScannerException("The scanner is released");
        }
        enabled = true;
        active.add(this);
        status(StatusData.ScannerStates.IDLE);
    }

    public void disable() throws ScannerException {
        enabled = false;
        readPending = false;
        active.remove(this);
        status(StatusData.ScannerStates.DISABLED);
    }

    public void read() throws ScannerException {
        if (!enabled) {
            throw new ScannerException("The scanner is not enabled");
        }
        if (readPending) {
            throw new ScannerException("A read is pending");
        }
        readPending = true;
        status(StatusData.ScannerStates.WAITING);
    }

    public void release() {
        enabled = false;
        readPending = false;
        released = true;
        active.remove(this);
        onRelease.run();
    }

    public ScannerInfo getScannerInfo() {
        return info;
    }

    /**
     * Returns the same object each time, and there is no setConfig, so edits take effect at once.
     * With EMDK, edits apply only through setConfig.
     */
    public ScannerConfig getConfig() throws ScannerException {
        return config;
    }

    public boolean isReadPending() {
        return readPending;
    }

    private void status(StatusData.ScannerStates state) {
        StatusData data = new StatusData(state, info.getFriendlyName());
        main.post(() -> {
            for (StatusListener listener : new ArrayList<>(statusListeners)) {
                listener.onStatus(data);
            }
        });
    }

    /** Hook: the hard trigger is pressed; each pending read gets these barcodes. */
    public static void trigger(String... barcodes) {
        for (Scanner scanner : new ArrayList<>(active)) {
            if (scanner.readPending) {
                scanner.completeRead(barcodes);
            }
        }
    }

    private void completeRead(String[] barcodes) {
        readPending = false;
        status(StatusData.ScannerStates.SCANNING);
        ScanDataCollection collection = new ScanDataCollection(ScannerResults.SUCCESS, barcodes);
        main.post(() -> {
            for (DataListener listener : new ArrayList<>(dataListeners)) {
                listener.onData(collection);
            }
        });
        status(StatusData.ScannerStates.IDLE);
    }
}
