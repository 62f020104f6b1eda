package com.zebra.rfid.api3;

import android.os.Build;

/**
 * Stand-in for the RFID API3's device checks.
 */
class API3Utils {
    /** Whether this device has a reader built in: a Zebra terminal of an RFID model. */
    static boolean isDeviceRFID() throws InvalidUsageException {
        return "Zebra Technologies".equals(Build.MANUFACTURER) && Build.MODEL.matches("(MC33|RFD)\\d*R.*");
    }
}
