package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum MEMORY_BANK {
    MEMORY_BANK_USER
}
