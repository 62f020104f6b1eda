package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public enum INVENTORY_STATE {
    INVENTORY_STATE_A
}
