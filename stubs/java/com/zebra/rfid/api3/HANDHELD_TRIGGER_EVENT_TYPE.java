package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum HANDHELD_TRIGGER_EVENT_TYPE {
    HANDHELD_TRIGGER_PRESSED,
    HANDHELD_TRIGGER_RELEASED
}
