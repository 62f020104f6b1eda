package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the RFID API3's link to the reader service: no service runs. The readers it reaches
 * and the data they send come from the static hooks at the bottom; one link is open at a time, and
 * what is written on it is what the reader received.
 */
class IService {
    static String m_ConnectedReaderName;
    // Reader name -> what it received.
    private static final Map<String, StringBuilder> readers = new LinkedHashMap<>();
    private static final Map<String, String> serviceConfig = new HashMap<>();
    private static API3Service.SerialDataHandler handler;
    private static String link;
    private static int rfidPower;

    void setgeneric(API3Service.SerialDataHandler dataHandler) {
        handler = dataHandler;
    }

    boolean Connect(String readerName) {
        if (!readers.containsKey(readerName)) {
            return false;
        }
        link = readerName;
        m_ConnectedReaderName = readerName;
        return true;
    }

    void Disconnect() {
        link = null;
    }

    void write(byte[] data) {
        if (link != null) {
            readers.get(link).append(new String(data));
        }
    }

    ArrayList<String> GetAvailableReaders() {
        return new ArrayList<>(readers.keySet());
    }

    void DeInit() {
        link = null;
        handler = null;
    }

    void SetLedBlinkEnable(boolean enable) {
        // The stand-in's readers have no LED.
    }

    void ledblink() {
        // The stand-in's readers have no LED.
    }

    boolean doFirmwareUpdate(String fileName, boolean impinj) {
        // The stand-in's readers take no firmware.
        return false;
    }

    void setRfidPowerEnable(int mode) {
        rfidPower = mode;
    }

    int getRfidPowerEnable() {
        return rfidPower;
    }

    String getServiceConfig(String property) {
        return serviceConfig.get(property);
    }

    boolean setServiceConfig(String property, String value) {
        serviceConfig.put(property, value);
        return true;
    }

    /** Hook: the service reaches a reader of this name. */
    static void readerAvailable(String readerName) {
        readers.putIfAbsent(readerName, new StringBuilder());
    }

    /** Hook: what the reader of this name received. */
    static String received(String readerName) {
        return readers.get(readerName).toString();
    }

    /** Hook: the linked reader sends data. */
    static void readerSends(String data) {
        if (link != null && handler != null) {
            handler.dataReceivedFromPort(data);
        }
    }

    /** Hook: no reader, no link. */
    static void reset() {
        readers.clear();
        serviceConfig.clear();
        handler = null;
        link = null;
        m_ConnectedReaderName = null;
        rfidPower = 0;
    }
}
