/*
 * Declares only abstract methods and holds no state, so every behaviour a transport has must come
 * from a subclass.
 */
package com.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;

/**
 * Stand-in for the RFID API3's transport type: what every transport to a reader offers.
 */
abstract class TransportAbstract {
    public abstract String getTransportType();

    public abstract boolean Connect(String readername);

    public abstract void Connect(String readername, int baudrate, String ipaddress);

    public abstract void Disconnect();

    public abstract void WriteData(String sCommand) throws IOException;

    public abstract void WriteData(JSONObject msgobj);

    public abstract int ReadData(byte[] recvbuf, int length);

    public abstract String ReadData();

    public abstract boolean wakeUp();

    public abstract boolean writeData(byte[] msg_str);

    public abstract String getBatteryStatus();

    public abstract HashMap<Integer, String> queueEvents();

    public abstract boolean isConnected();

    public abstract String fetchRegulatoryRecord(int region);

    public abstract void SetQueue(BlockingQueue<String> Queue);

    public abstract ArrayList<String> GetAvailableReaders();

    public abstract void DeInit();

    public abstract void SetLedBlinkEnable(boolean blinkenable);

    public abstract void LedBlink();

    public abstract void LedBlink(int rfidCommandTimeout, int rfidPollingDuration, int ledOnDuration, int ledOffDuration);

    public abstract void beep(int beepCount, int onDuration, int offDuration);

    public abstract boolean doFirmwareUpdate(String filename, boolean Impinj);

    public abstract void setRfidPowerEnable(int mode);

    public abstract int getRfidPowerEnable();

    public abstract boolean ReConnect();

    public abstract String getServiceConfig(String property);

    public abstract boolean setServiceConfig(String property, String value);

    public abstract void switchMode();

    public abstract boolean performReaderAction(int action);

    public abstract void SecureConnection(boolean cond);

    public abstract boolean openPort();

    public abstract boolean ProgramBaudRate(int baudRate);
}
