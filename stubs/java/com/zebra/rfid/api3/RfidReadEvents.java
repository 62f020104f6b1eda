package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3: tags were read; the reader's getReadTags fetches them.
 */
public class RfidReadEvents {
    RfidReadEvents() {
    }
}
