package com.zebra.rfid.api3;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the RFID API3's logger: it writes through java.util.logging.
 */
class IRFIDLogger {
    private final Logger logger;

    private IRFIDLogger(Logger logger) {
        this.logger = logger;
    }

    static IRFIDLogger getLogger(String name) {
        return new IRFIDLogger(Logger.getLogger(name));
    }

    void log(Level level, String message) {
        logger.log(level, message);
    }
}
