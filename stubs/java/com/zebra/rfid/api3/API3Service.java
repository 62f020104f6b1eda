package com.zebra.rfid.api3;

/**
 * Stand-in for the RFID API3's service for readers attached to this device (see IService).
 */
class API3Service extends IService {
    interface SerialDataHandler {
        void dataReceivedFromPort(String data);
    }
}
