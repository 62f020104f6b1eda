package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum STOP_TRIGGER_TYPE {
    STOP_TRIGGER_TYPE_IMMEDIATE
}
