package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3: what a reader reports to the app.
 */
public interface RfidEventsListener {
    void eventReadNotify(RfidReadEvents readEvents);

    void eventStatusNotify(RfidStatusEvents statusEvents);
}
