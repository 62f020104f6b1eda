package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum BEEPER_VOLUME {
    LOW_BEEP
}
