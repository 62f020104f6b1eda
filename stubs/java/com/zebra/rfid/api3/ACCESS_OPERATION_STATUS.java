package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum ACCESS_OPERATION_STATUS {
    ACCESS_SUCCESS,
    ACCESS_TAG_NOT_FOUND
}
