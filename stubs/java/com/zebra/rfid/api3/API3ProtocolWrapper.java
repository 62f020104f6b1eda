package com.zebra.rfid.api3;

import java.util.logging.Level;

/**
 * Stand-in for the RFID API3's protocol layer: it logs each notification from a transport and
 * keeps the last one with its reader name.
 */
class API3ProtocolWrapper {
    private static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    static String lastNotification;
    static String lastReaderName;

    static void NotificationsFromTransport(String notification, String readerName) {
        LOGGER.log(Level.INFO, "Notification from transport: " + notification + " " + readerName);
        lastNotification = notification;
        lastReaderName = readerName;
    }
}
