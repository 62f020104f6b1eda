package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3.
 */
public class InvalidUsageException extends Exception {
    public InvalidUsageException(String message) {
        super(message);
    }
}
