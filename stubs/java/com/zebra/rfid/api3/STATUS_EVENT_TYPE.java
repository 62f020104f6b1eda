package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum STATUS_EVENT_TYPE {
    HANDHELD_TRIGGER_EVENT
}
