package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum ACCESS_OPERATION_CODE {
    ACCESS_OPERATION_READ
}
