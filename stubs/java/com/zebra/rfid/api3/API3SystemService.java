package com.zebra.rfid.api3;

/**
 * Stand-in for the RFID API3's service for the reader built into this device (see IService).
 */
class API3SystemService extends IService {
}
