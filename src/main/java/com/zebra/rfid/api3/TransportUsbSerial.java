/*
 * Adapts the USB service to the transport contract so the protocol layer can reach a reader over
 * USB. The constructor takes the service from API3UsbService.getInstance rather than creating one,
 * and registers this object as its data handler. Connect, write, configuration, LED, power, mode
 * switching and firmware calls are forwarded to it. Data arriving from the port is put on the
 * queue set by SetQueue. Disconnect reads the connected reader name from the service, disconnects,
 * then notifies API3ProtocolWrapper.
 */
package com.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * USB Transport
 *
 */

class TransportUsbSerial extends TransportAbstract implements  API3UsbService.SerialDataHandler {

	private static final String TAG = "RFIDAPI3";
	/**
	 * Set by SetQueue; until then dataReceivedFromPort drops incoming data with a warning.
	 */
	private BlockingQueue<String> queueData;
    /**
     * Obtained from getInstance, so it may be the same object other callers of getInstance
     * receive.
     */
    private API3UsbService usbService;
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");


	/**
	 * Constructor
	 */
	public TransportUsbSerial()
	{
		usbService=API3UsbService.getInstance();
		// Registers this object as the SerialDataHandler that receives data through
		// dataReceivedFromPort.
		usbService.setgeneric(this);
	}

    @Override
	public boolean Connect(String readername) {
		return usbService.Connect(readername);
	}


	@Override
	public void Disconnect() {
		// The name is read from a field on the service, not from this transport.
		String connectedReaderName = usbService.m_ConnectedReaderName;
		usbService.Disconnect();
		// Send disconnect notification with the reader name captured before disconnecting
		sendNotification("disconnected",connectedReaderName);
	}

	@Override
	public void WriteData(String sCommand) throws IOException {
		LOGGER.log(Level.INFO,"TransportUsbSerial: WriteData >> "+sCommand);
		// getBytes() encodes the command with the platform default charset.
		usbService.write(sCommand.getBytes());
	}

	@Override
	public void WriteData(JSONObject msgobj) {

	}

	@Override
	public int ReadData(byte[] recvbuf, int length) {
		return 0;
	}

	@Override
	public String ReadData() {
		return null;
	}

	@Override
	public boolean writeData(byte[] msg_str) {
		return false;
	}

	@Override
	public void beep(int beepCount, int onDuration, int offDuration) {

	}

	@Override
	public String getBatteryStatus() {
		return null;
	}

	@Override
	public HashMap<Integer, String> queueEvents() {
		return null;
	}

	@Override
	public boolean isConnected() {
		// Returns true regardless of the service's state.
		return true;
	}

	@Override
	public String fetchRegulatoryRecord(int region) {
		return null;
	}

	@Override
	public void SetQueue(BlockingQueue<String> Queue) {
		queueData = Queue;
	}

	@Override
	public ArrayList<String> GetAvailableReaders() {
        return usbService.GetAvailableReaders();
	}

	@Override
	public void DeInit() {
		usbService.DeInit();
	}

	@Override
	public void SetLedBlinkEnable(boolean blinkenable) {
		usbService.SetLedBlinkEnable(blinkenable);
	}

	@Override
	public void LedBlink() {
		usbService.ledblink();
	}

	@Override
	public boolean doFirmwareUpdate(String filename, boolean Impinj) {
		return usbService.doFirmwareUpdate(filename,Impinj);
	}

	@Override
	public void setRfidPowerEnable(int mode) {
		usbService.setRfidPowerEnable(mode);
	}

	@Override
	public int getRfidPowerEnable() {
		return usbService.getRfidPowerEnable();
	}

	@Override
	public String getTransportType() {
		return "SERVICE_USB";
	}

	@Override
	public boolean ReConnect() {
		return false;
	}

    @Override
	public String getServiceConfig(String property)
	{
		return usbService.getServiceConfig(property);
	}

	@Override
	public boolean setServiceConfig(String property, String value)
	{
		return usbService.setServiceConfig(property, value);
	}

	@Override
	public boolean wakeUp() {
		return false;
	}

	@Override
	public void switchMode() {
		// Forwarded to the service's lowercase switchmode method.
		usbService.switchmode();

	}

	@Override
	public void SecureConnection(boolean cond) {

	}

	@Override
	public boolean openPort() {
		return false;
	}

	@Override
	public void Connect(String readername, int baudrate, String ipaddress) {

	}

	@Override
	public boolean ProgramBaudRate(int baudRate) {
		return false;
	}

	@Override
	public boolean performReaderAction(int action) {
		return false;
	}

	@Override
	public void LedBlink(int rfidCommandTimeout, int rfidPollingDuration, int ledOnDuration, int ledOffDuration)
	{
		// not supported
	}
	@Override
	public void dataReceivedFromPort(String data){
		try {
			// Data arriving before SetQueue is called is logged as a warning and not queued,
			// rather than raising an exception.
			if(queueData != null) {
				// Blocks while a bounded queue is full; an interruption leaves this data unqueued
				// and only logs the message.
				queueData.put(data);
			}else{
				LOGGER.log(Level.WARNING,"<<<<<<<<<<<<<<<<<<<<<<< queueData null >>>>>>>>>>>>>>>>> ");
			}
		} catch (InterruptedException e) {
			LOGGER.log(Level.INFO,e.getMessage());
		}
		// Logged after every attempt, whether or not the data was queued.
		LOGGER.log(Level.INFO, "TransportUsbSerial :dataReceivedFromPort << " + data);
	}
	private void sendNotification(String notification, String readerName) {
		API3ProtocolWrapper.NotificationsFromTransport(notification, readerName);
	}

	/**
	 * Private overload taking Object; a boolean argument resolves to the public SetLedBlinkEnable
	 * instead.
	 */
	private Object SetLedBlinkEnable(Object o) {
		return null;
	}
}
