package com.zebra.rfid.api3;

/**
 * Stand-in for the RFID API3's one USB service (see IService).
 */
class API3UsbService extends IService {
    private static final API3UsbService instance = new API3UsbService();

    interface SerialDataHandler extends API3Service.SerialDataHandler {
    }

    static API3UsbService getInstance() {
        return instance;
    }

    void switchmode() {
        // The reader comes back in its other USB mode, which ends the link.
        Disconnect();
    }
}
