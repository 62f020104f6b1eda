/*
 * Adapts a serial service to the transport contract so the protocol layer can talk to a reader
 * through it. The constructor picks one of two service implementations depending on whether
 * API3Utils reports an RFID device, then registers this object with the service as its data
 * handler. Connect, write, configuration, LED, power and firmware calls are forwarded to that
 * service. Incoming data comes through dataReceivedFromPort and is put on the queue given to
 * SetQueue. Disconnect tells API3ProtocolWrapper once the service has disconnected.
 */
package com.zebra.rfid.api3;

import android.os.Debug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

class TransportSerial extends TransportAbstract implements  API3Service.SerialDataHandler {
	private static final String TAG = "RFIDAPI3";
	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
	/**
	 * Set once in the constructor; every forwarding method dereferences it without a null check.
	 */
	private IService api3Service;
	/**
	 * Supplied by SetQueue; dataReceivedFromPort puts into it without a null check, so SetQueue
	 * has to run before the service delivers data.
	 */
	private BlockingQueue<String> queueData;

	public TransportSerial()
	{
		// An InvalidUsageException from building or registering the service is only logged, so the
		// constructor never throws it.
		try {
			if (API3Utils.isDeviceRFID()) {
				this.api3Service = new API3SystemService();
			} else {
				this.api3Service = new API3Service();
			}
			// Passes this object, which implements API3Service.SerialDataHandler, so the service
			// has a handler to deliver incoming data to.
			api3Service.setgeneric(this);
		}catch (InvalidUsageException e){
			LOGGER.log(Level.INFO,e.getMessage());
		}
	}

	@Override
	public String getTransportType() {
		return "SERVICE_SERIAL";
	}

	@Override
	public boolean Connect(String readername) {
		return api3Service.Connect(readername);
	}

	@Override
	public void Connect(String readername, int baudrate, String ipaddress) {
		//not used
	}

    @Override
	public void Disconnect() {
		// The service is disconnected first; the notification afterwards takes the reader name
		// from the static IService field rather than from this object.
		api3Service.Disconnect();
		// Send disconnect notification with the connected reader name
		sendNotification("disconnected",IService.m_ConnectedReaderName);
	}

	@Override
	public void WriteData(String sCommand) throws IOException {
		LOGGER.log(Level.INFO,"TransportSerial: WriteData >> " + sCommand);
		// String.getBytes() encodes with the platform default charset.
		api3Service.write(sCommand.getBytes());
	}

	@Override
	public void WriteData(JSONObject msgobj) {
		//not used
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
	public boolean wakeUp() {
		return false;
	}

	@Override
	public boolean writeData(byte[] msg_str) {
		return false;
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
		// Reports connected whatever the service's state.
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
		return api3Service.GetAvailableReaders();
	}

	@Override
	public void DeInit() {
		api3Service.DeInit();
	}

	@Override
	public void SetLedBlinkEnable(boolean blinkenable) {
		api3Service.SetLedBlinkEnable(blinkenable);
	}

	@Override
	public void LedBlink() {
		api3Service.ledblink();
	}

	@Override
	public void LedBlink(int rfidCommandTimeout, int rfidPollingDuration, int ledOnDuration, int ledOffDuration)
	{
		// not supported
	}

	@Override
	public void beep(int beepCount, int onDuration, int offDuration) {
		//not used
	}

	@Override
	public boolean doFirmwareUpdate(String filename, boolean Impinj) {
		return api3Service.doFirmwareUpdate(filename,Impinj);
	}

	@Override
	public void setRfidPowerEnable(int mode) {
		api3Service.setRfidPowerEnable(mode);
	}

	@Override
	public int getRfidPowerEnable() {
		return api3Service.getRfidPowerEnable();
	}

	@Override
	public boolean ReConnect() {
		return false;
	}

	@Override
	public String getServiceConfig(String property)
	{
		return api3Service.getServiceConfig(property);
	}

	@Override
	public boolean setServiceConfig(String property, String value)
	{
		return api3Service.setServiceConfig(property, value);
	}

	@Override
	public void switchMode() {
		// not supported
	}

	//----------- Actions to perform on the reader ------------------///
	@Override
	public boolean performReaderAction(int action) {
		//Not implemented
		return false;
	}


	@Override
	public void SecureConnection(boolean cond) {
		//not used
	}

	@Override
	public boolean openPort(){
		//Not implemented
		return false;
	}

	@Override
	public boolean ProgramBaudRate(int baudRate) {
		//Not implemented
		return false;
	}

	@Override
	public void dataReceivedFromPort(String data) {
		// This log runs only while a debugger is attached; the one after queuing runs every time.
		if (Debug.isDebuggerConnected())
			LOGGER.log(Level.INFO, "TransportSerial: Data from Reader : " + data);
		try {
			// put blocks while a bounded queue is full; if interrupted, this data is not queued
			// and only the exception message is logged.
			queueData.put(data);
		} catch (InterruptedException e) {
			LOGGER.log(Level.INFO,e.getMessage());
		}
		LOGGER.log(Level.INFO, "TransportSerial: Data from Reader : << " + data);

	}

	private void sendNotification(String notification, String readerName) {
		API3ProtocolWrapper.NotificationsFromTransport(notification, readerName);
	}

	/**
	 * Private overload taking Object; a call with a boolean argument resolves to the public
	 * SetLedBlinkEnable instead.
	 */
	private Object SetLedBlinkEnable(Object o) {
		return null;
	}
}
