package com.symbol.emdk.barcode;

/**
 * Stand-in for Zebra's EMDK: a scanner's state as reported to its status listeners.
 */
public class StatusData {
    private final ScannerStates state;
    private final String friendlyName;

    public enum ScannerStates {
        IDLE,
        WAITING,
        SCANNING,
        DISABLED,
        ERROR
    }

    StatusData(ScannerStates state, String friendlyName) {
        this.state = state;
        this.friendlyName = friendlyName;
    }

    public ScannerStates getState() {
        return state;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
