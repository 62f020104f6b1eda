/*
 * Connects a Bluetooth barcode scanner SDK and the RFID reader API to two callbacks: BarcodeEvent
 * for decoded barcodes, and RFIDEvent for tag IDs and tag memory data. The constructor makes this
 * object the scanner SDK delegate and the RFID reader event handler. After that, connectReader
 * pairs a scanner session with the RFID reader at the same address and configures that reader.
 * Handheld trigger presses then start and stop inventory through EventHandler, which hands each
 * read tag to the RFID callback. Enabling and disabling scanning share a lock, a monitor and the
 * scanLocked flag, and disconnect closes both the reader and the scanner session.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebrareader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zebra.rfid.api3.ACCESS_OPERATION_CODE;
import com.zebra.rfid.api3.ACCESS_OPERATION_STATUS;
import com.zebra.rfid.api3.Antennas;
import com.zebra.rfid.api3.BEEPER_VOLUME;
import com.zebra.rfid.api3.ENUM_TRANSPORT;
import com.zebra.rfid.api3.ENUM_TRIGGER_MODE;
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE;
import com.zebra.rfid.api3.INVENTORY_STATE;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.MEMORY_BANK;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.RfidReadEvents;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.api3.SESSION;
import com.zebra.rfid.api3.SL_FLAG;
import com.zebra.rfid.api3.START_TRIGGER_TYPE;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE;
import com.zebra.rfid.api3.TAG_FIELD;
import com.zebra.rfid.api3.TagAccess;
import com.zebra.rfid.api3.TagData;
import com.zebra.rfid.api3.TagStorageSettings;
import com.zebra.rfid.api3.TriggerInfo;
import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.FirmwareUpdateEvent;
import com.zebra.scannercontrol.IDcsSdkApiDelegate;
import com.zebra.scannercontrol.SDKHandler;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements both SDK callback interfaces, so one object receives scanner events as well as reader
 * appearance events.
 */
public class ZebraReader implements IDcsSdkApiDelegate, Readers.RFIDReaderEventHandler {

   /**
    * Called from dcssdkEventBarcode with no null check, so it must be non-null.
    */
   private BarcodeEvent listener;
   /**
    * Called from EventHandler with no null check for both tag IDs and memory bank data.
    */
   private RFIDEvent rfidListener;
   private SDKHandler sdkHandler;
   /**
    * Scanner chosen by the last connectReader, or null when none matched; its connected flag gates
    * disconnect and unlockScan.
    */
   private ActiveScanner activeScanner;
   private Readers readers;
   private Context context;
   /**
    * Set by configureReader from the matched device, and used by EventHandler and disconnect.
    */
   private RFIDReader rfidReader;
   /**
    * Created on the first configure and reused, so the same listener instance is added again on
    * every later connection.
    */
   private EventHandler eventHandler;
   private SynchronousHandler syncHandler;
   /**
    * Bound to the main looper and handed to postAndWait by enableScanning and disableScanning.
    */
   private Handler handler;
   /**
    * Guards scan enable and disable with a two-second tryLock, so a call that cannot get it logs
    * and gives up instead of blocking.
    */
   private final Lock lock = new ReentrantLock();
   private final Object syncVar = new Object();
   /**
    * True after a successful disable and false after a successful enable; disableScanning sends
    * nothing while it is true.
    */
   private boolean scanLocked = false;

   public ZebraReader(Context context, BarcodeEvent listener, RFIDEvent rfidListener) {
      this.listener = listener;
      this.rfidListener = rfidListener;
      this.context = context;
      handler = new Handler(Looper.getMainLooper());
      syncHandler = new SynchronousHandler();
      sdkHandler = new SDKHandler(context, false);
      // Subscribes to scanner events and installs the delegate before any connect call can use
      // sdkHandler.
      initializeSDK();
      // Reader discovery and listing are limited to the Bluetooth transport.
      readers = new Readers(context, ENUM_TRANSPORT.BLUETOOTH);
      // Routes RFIDReaderAppeared and RFIDReaderDisappeared to this object.
      Readers.attach(this);
   }

   /**
    * Returns the readers the Bluetooth Readers instance currently lists, or null when the API
    * raises InvalidUsageException. Callers treat null as no device, while an empty list is
    * returned as is.
    */
   public List<ReaderDevice> discoverReaders() {
      Log.i(ZebraReaderPlugin.LOG_TAG, "Discover Readers");
      List<ReaderDevice> list;
      try {
         list = readers.GetAvailableRFIDReaderList();
      } catch (InvalidUsageException e) {
         return null;
      }
      return list;
   }

   /**
    * Connects the scanner whose hardware serial number equals address, then configures the RFID
    * reader whose device address equals that scanner's address. Any scanner connected earlier is
    * dropped first. A configure failure disconnects and wraps the cause. If no scanner and reader
    * pair matches, any session opened during the search is closed and a not-found exception is
    * thrown. An exception from listing readers propagates unchanged.
    */
   public void connectReader(String address) throws Exception {
      Log.i(ZebraReaderPlugin.LOG_TAG, "Connect Reader: " + address);
      if (activeScanner != null && activeScanner.isConnected()) {
         disconnect();
      }
      // Cleared so that a failed search leaves no earlier scanner behind.
      activeScanner = null;
      for (DCSScannerInfo scanner : sdkHandler.dcssdkGetAvailableScannersList()) {
         if (scanner.getScannerHWSerialNumber().equals(address)) {
            // If the session fails, activeScanner stays null for this entry and the search moves
            // on to the next scanner.
            DCSSDKDefs.DCSSDK_RESULT result = connect(scanner.getScannerID());
            if (result == DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS) {
               activeScanner = new ActiveScanner(scanner);
               activeScanner.setConnected(true);
               List<ReaderDevice> devices = readers.GetAvailableRFIDReaderList();
               for (ReaderDevice device : devices) {
                  if (device.getAddress().equals(activeScanner.getScannerAddress())) {
                     activeScanner.setReader(device);
                     try {
                        configureReader();
                        // Returning here is the only successful way out of the method.
                        return;
                     } catch (OperationFailureException | InvalidUsageException e) {
                        // Closes the scanner session and reader before reporting, so a
                        // half-configured pair is not left connected.
                        disconnect();
                        throw new Exception("Error while configuring scanner", e);
                     }
                  }
               }
            }
         }
      }
      // Reached when no scanner matched, a session failed, or a connected scanner had no reader at
      // its address; the last case leaves a live session that must be closed.
      if (activeScanner != null && activeScanner.isConnected()) {
         disconnect();
      }
      activeScanner = null;
      throw new Exception("Device with address: " + address + " is not found");
   }

   /**
    * Does nothing unless a scanner is marked connected. Reader disconnect errors are ignored, so
    * the scanner session is still terminated and the flag cleared.
    */
   public void disconnect() {
      if (activeScanner != null && activeScanner.isConnected()) {
         // The RFID reader is only set once a matching reader has been configured
         if (rfidReader != null) {
            try {
               rfidReader.disconnect();
            } catch (OperationFailureException | InvalidUsageException ignored) {
            }
         }
         sdkHandler.dcssdkTerminateCommunicationSession(activeScanner.getScannerId());
         activeScanner.setConnected(false);
      }
   }

   /**
    * Re-enables scanning on the connected scanner; with no connected scanner it returns without
    * sending anything.
    */
   public void unlockScan() {
      Log.i(ZebraReaderPlugin.LOG_TAG, "Unlock Scan");
      if (activeScanner != null && activeScanner.isConnected()) {
         enableScanning(activeScanner.getScannerId());
      }
   }

   @Override
   public void dcssdkEventAuxScannerAppeared(DCSScannerInfo dcsScannerInfo, DCSScannerInfo dcsScannerInfo1) {

   }

   /**
    * The appearance and session callbacks here only log; connection state is tracked by
    * connectReader and disconnect, not by these events.
    */
   @Override
   public void dcssdkEventScannerAppeared(DCSScannerInfo dcsScannerInfo) {
      Log.i(ZebraReaderPlugin.LOG_TAG, "Scanner Appeared");
   }

   @Override
   public void dcssdkEventScannerDisappeared(int i) {
      Log.i(ZebraReaderPlugin.LOG_TAG, "Scanner Disappeared");
   }

   @Override
   public void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo dcsScannerInfo) {
      Log.i(ZebraReaderPlugin.LOG_TAG, "Communication Established");
   }

   @Override
   public void dcssdkEventCommunicationSessionTerminated(int i) {
      Log.i(ZebraReaderPlugin.LOG_TAG, "Communication Terminated");
   }

   /**
    * Decodes the raw bytes as UTF-8 and forwards the text. Barcode type and scanner ID are
    * dropped, so barcodes from any scanner reach the same listener.
    */
   @Override
   public void dcssdkEventBarcode(byte[] barcodeData, int barcodeType, int fromScannerID) {
      String data = new String(barcodeData, StandardCharsets.UTF_8);
      listener.onScannedBarcode(data);
   }

   /**
    * Image, video, binary data and firmware events are left empty; initializeSDK does not
    * subscribe to them.
    */
   @Override
   public void dcssdkEventImage(byte[] bytes, int i) {

   }

   @Override
   public void dcssdkEventVideo(byte[] bytes, int i) {

   }

   @Override
   public void dcssdkEventBinaryData(byte[] bytes, int i) {

   }

   @Override
   public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent firmwareUpdateEvent) {

   }

   /**
    * Sends a SET_ACTION command with integer argument 48 for the given scanner, then logs whatever
    * the SDK wrote into output.
    */
   private void turnLedOff(int scannerId) {
      String inXML = "<inArgs>" + "<scannerID>" + scannerId + "</scannerID>" + "<cmdArgs>" + "<arg-int>"
            + 48 + "</arg-int>" + "</cmdArgs>" + "</inArgs>";
      StringBuilder output = new StringBuilder();

      sdkHandler.dcssdkExecuteCommandOpCodeInXMLForScanner(
            DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION,
            inXML, output);
      Log.i(ZebraReaderPlugin.LOG_TAG, "Result Led: " + output.toString());
   }

   /**
    * Sends the same SET_ACTION command with argument 47, using the overload that also takes the
    * scanner ID; its output is not logged.
    */
   private void turnLedOn(int scannerId) {
      String inXML = "<inArgs>" + "<scannerID>" + scannerId + "</scannerID>" + "<cmdArgs>" + "<arg-int>"
            + 47 + "</arg-int>" + "</cmdArgs>" + "</inArgs>";
      StringBuilder output = new StringBuilder();

      sdkHandler.dcssdkExecuteCommandOpCodeInXMLForScanner(
            DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_SET_ACTION,
            inXML, output, scannerId);
   }

   /**
    * Sends the scan-enable command for scannerId and clears scanLocked on success. The method
    * monitor, the two-second lock and syncVar all serialize it against disableScanning. A lock
    * timeout or an interrupt only logs, so callers get no sign of failure. Unlike disableScanning,
    * it sends the command whatever scanLocked holds.
    */
   public synchronized void enableScanning(int scannerId) {
      Log.e(ZebraReaderPlugin.LOG_TAG, "Enabling status var: " + scanLocked);
      try {
         final int timeout = 2;
         if (lock.tryLock(timeout, TimeUnit.SECONDS)) {
            try {
               synchronized (syncVar) {
                  // The SDK command and the scanLocked update are packaged as one runnable for
                  // postAndWait with the main-looper handler; scanLocked changes only inside such
                  // runnables.
                  SynchronousHandler.postAndWait(handler,
                        () -> {
                           // Scan enable takes only the scanner ID, with no command arguments.
                           String inXML = "<inArgs>" + "<scannerID>" + scannerId + "</scannerID></inArgs>";
                           StringBuilder output = new StringBuilder();
                           DCSSDKDefs.DCSSDK_RESULT result = sdkHandler.dcssdkExecuteCommandOpCodeInXMLForScanner(
                                 DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_SCAN_ENABLE, inXML, output, scannerId);
                           if (result == DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS) {
                              Log.i(ZebraReaderPlugin.LOG_TAG, "EnableScanning OK");
                              scanLocked = false;
                           } else {
                              Log.e(ZebraReaderPlugin.LOG_TAG, "EnableScanning FAILED !!!");
                           }
                        });
               }
            } finally {
               lock.unlock();
            }
         } else {
            Log.e(ZebraReaderPlugin.LOG_TAG, "LOCKING TIMEOUT ENABLING");
         }
      } catch (InterruptedException e) {
         Log.e(ZebraReaderPlugin.LOG_TAG, "Problem Locking Enable");
      }
      Log.e(ZebraReaderPlugin.LOG_TAG, "END OF FUNC - Enabling status var: " + scanLocked);
   }

   /**
    * Mirror of enableScanning for the scan-disable command, setting scanLocked on success. While
    * scanLocked is true it sends nothing, so two disables in a row send one command until an
    * enable succeeds.
    */
   public synchronized void disableScanning(int scannerId) {
      Log.e(ZebraReaderPlugin.LOG_TAG, "Disabling status var: " + scanLocked);
      try {
         final int timeout = 2;
         if (lock.tryLock(timeout, TimeUnit.SECONDS)) {
            try {
               synchronized (syncVar) {
                  if (!scanLocked) {
                     SynchronousHandler.postAndWait(handler,
                           () -> {
                              String inXML = "<inArgs>" + "<scannerID>" + scannerId + "</scannerID></inArgs>";
                              StringBuilder output = new StringBuilder();
                              DCSSDKDefs.DCSSDK_RESULT result = sdkHandler.dcssdkExecuteCommandOpCodeInXMLForScanner(
                                    DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_SCAN_DISABLE, inXML, output, scannerId);
                              if (result == DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS) {
                                 Log.i(ZebraReaderPlugin.LOG_TAG, "DisableScanning OK");
                                 scanLocked = true;
                              } else {
                                 Log.e(ZebraReaderPlugin.LOG_TAG, "DisableScanning FAILED !!!");
                              }
                           });
                  }
               }
            } finally {
               lock.unlock();
            }
         } else {
            Log.e(ZebraReaderPlugin.LOG_TAG, "LOCKING TIMEOUT DISABLING");
         }
      } catch (InterruptedException e) {
         Log.e(ZebraReaderPlugin.LOG_TAG, "Problem Locking Disable");
      }
   }

   /**
    * Turns on automatic session re-establishment for this scanner and stops Bluetooth scanner
    * discovery before opening the session; connectReader continues only if the returned result is
    * success.
    */
   private DCSSDKDefs.DCSSDK_RESULT connect(int scannerId) {
      this.sdkHandler.dcssdkEnableAutomaticSessionReestablishment(true, scannerId);
      this.sdkHandler.dcssdkEnableBluetoothScannersDiscovery(false);
      return sdkHandler.dcssdkEstablishCommunicationSession(scannerId);
   }

   private void initializeSDK() {
      // Starts empty; each OR below adds event flags, so removing one statement drops only those
      // events.
      int notificationsMask = 0;

      // We would like to subscribe to all scanner available/not-available events
      notificationsMask |= DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value;

      // We would like to subscribe to all established/terminated communication session events
      notificationsMask |= DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT.value |
            DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION.value;

      // We would like to receive all possible Barcode events
      notificationsMask |= DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value;

      sdkHandler.dcssdkSubsribeForEvents(notificationsMask);

      // Makes the dcssdkEvent methods of this object receive the subscribed events.
      sdkHandler.dcssdkSetDelegate(this);
      /*
       * Subscribe to all scanner available/not-available events
       */
      sdkHandler.dcssdkEnableAvailableScannersDetection(true);
      /*
       * Set the operational mode to Bluetooth Classic mode
       */
      sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
      /*
       * Set the operational mode to Bluetooth LE mode
       */
      sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_LE);
   }

   /**
    * Reader appear and disappear events only log; connectReader finds readers by listing them
    * instead.
    */
   @Override
   public void RFIDReaderAppeared(ReaderDevice device) {
      Log.i(ZebraReaderPlugin.LOG_TAG, "RFID Reader Appeared: " + device.getAddress());
   }

   @Override
   public void RFIDReaderDisappeared(ReaderDevice device) {
      Log.i(ZebraReaderPlugin.LOG_TAG, "RFID Reader Disappeared: " + device.getAddress());
   }

   /**
    * Connects the matched device's RFID reader if needed, then applies trigger, event, antenna and
    * tag storage settings. With no scanner or no reader it does nothing. SDK exceptions propagate
    * so that connectReader can disconnect and report them.
    */
   private void configureReader() throws OperationFailureException, InvalidUsageException {
      if (activeScanner != null && activeScanner.getReader() != null) {
         rfidReader = activeScanner.getReader().getRFIDReader();
         if (!rfidReader.isConnected()) {
            rfidReader.connect();
         }
         if (eventHandler == null) {
            // Created once and reused, while addEventsListener runs on every configure.
            eventHandler = new EventHandler();
         }
         rfidReader.Events.addEventsListener(eventHandler);
         // HHT software triggers
         TriggerInfo triggerInfo = new TriggerInfo();
         triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
         triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);

         // Stop trigger duration is 10 * 1000 ms, that is 10 seconds.
         triggerInfo.StopTrigger.setDurationMilliSeconds(10 * 1000);

         rfidReader.Config.setTriggerMode(ENUM_TRIGGER_MODE.BARCODE_MODE, true);
         rfidReader.Config.setStartTrigger(triggerInfo.StartTrigger);
         rfidReader.Config.setStopTrigger(triggerInfo.StopTrigger);
         rfidReader.Config.setBeeperVolume(BEEPER_VOLUME.LOW_BEEP);

         // receive events from reader
         rfidReader.Events.setScanDataEvent(true);
         // Handheld events drive eventStatusNotify, which starts and stops inventory; tag read
         // events drive eventReadNotify.
         rfidReader.Events.setHandheldEvent(true);
         rfidReader.Events.setTagReadEvent(true);
         rfidReader.Events.setAttachTagDataWithReadEvent(true);

         // Singulation settings are read, changed and written back for antenna 1 only: session S0,
         // an expected population of 30 tags, all SL flags, inventory state A.
         Antennas.SingulationControl singulationControl = rfidReader.Config.Antennas.getSingulationControl(1);

         singulationControl.setSession(SESSION.SESSION_S0);
         singulationControl.setTagPopulation((short) 30);
         singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
         singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_A);
         rfidReader.Config.Antennas.setSingulationControl(1, singulationControl);

         // Each stored tag keeps its PC, peak RSSI, seen count and CRC fields.
         TagStorageSettings tagStorageSettings = rfidReader.Config.getTagStorageSettings();
         TAG_FIELD[] listTagFields = { TAG_FIELD.PC, TAG_FIELD.PEAK_RSSI,
               TAG_FIELD.TAG_SEEN_COUNT, TAG_FIELD.CRC };

         tagStorageSettings.setTagFields(listTagFields);
         rfidReader.Config.setTagStorageSettings(tagStorageSettings);
      }
   }

   /**
    * Returns its argument unchanged; the plugin's echo call relies on this.
    */
   public String echo(String value) {
      return value;
   }

   /**
    * Listener added to the reader by configureReader. It uses the outer rfidReader and
    * rfidListener fields, so it acts on whichever reader was configured last.
    */
   public class EventHandler implements RfidEventsListener {

      /**
       * Stops inventory first, then drains up to 100 buffered tags. For each tag it emits the tag
       * ID, performs a blocking read of the user memory bank whose result is only logged, and
       * emits the tag's stored memory bank data as a second event when present. For example, three
       * tags with one carrying memory bank data give four onRFIDTag calls.
       */
      @Override
      public void eventReadNotify(RfidReadEvents rfidReadEvents) {
         try {
            // Stopping first means the first read notification ends the inventory that the trigger
            // press started; a failed stop is only logged and reading goes on.
            rfidReader.Actions.Inventory.stop();
            Log.d(ZebraReaderPlugin.LOG_TAG, "Stop inventory success");
         } catch (OperationFailureException | InvalidUsageException e) {
            Log.d(ZebraReaderPlugin.LOG_TAG, "Stop inventory failed");
         }

         // Fetches at most 100 tags; a null result means there is nothing to report.
         TagData[] myTags = rfidReader.Actions.getReadTags(100);
         if (myTags != null) {
            for (int index = 0; index < myTags.length; index++) {
               Log.d(ZebraReaderPlugin.LOG_TAG, "Tag ID " + myTags[index].getTagID());
               rfidListener.onRFIDTag(myTags[index].getTagID());

               try {
                  TagAccess tagAccess = new TagAccess();
                  TagAccess.ReadAccessParams readAccessParams = tagAccess.new ReadAccessParams();
                  // Read parameters are access password 0, offset 0, count 4 and the user memory
                  // bank.
                  readAccessParams.setAccessPassword(0);
                  readAccessParams.setCount(4);
                  readAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
                  readAccessParams.setOffset(0);
                  // readWait blocks until the access finishes. An exception skips the rest of this
                  // tag, including its memory bank event, and the loop moves to the next tag.
                  TagData tagData = rfidReader.Actions.TagAccess.readWait(myTags[index].getTagID(),
                        readAccessParams, null);
                  Log.d(ZebraReaderPlugin.LOG_TAG, "Tag Data " + tagData);
                  if (tagData != null) {
                     if(tagData.getOpCode() != null){
                        if(tagData.getOpStatus() != null && !tagData.getOpStatus().equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)){
                           // The status name is logged with underscores turned into spaces and
                           // lowercased, so A_B becomes a b.
                           Log.d(ZebraReaderPlugin.LOG_TAG, "Error while reading tag data " + tagData.getOpStatus().toString().replaceAll("_", " ").toLowerCase());
                        }
                        else{
                           if(tagData.getOpCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ){
                              Log.d(ZebraReaderPlugin.LOG_TAG, "Read data success : " + tagData.getMemoryBankData()); //Response tag data
                              Log.d(ZebraReaderPlugin.LOG_TAG, "Tag data CRC : " + tagData.getCRC());
                              Log.d(ZebraReaderPlugin.LOG_TAG, "Tag data PermalockData : " + tagData.getPermaLockData());

                              Log.d(ZebraReaderPlugin.LOG_TAG, "Tag data XPC_W1 : " + tagData.getXPC_W1());
                              Log.d(ZebraReaderPlugin.LOG_TAG, "Tag data XPC_W2 : " + tagData.getXPC_W2());
                              Log.d(ZebraReaderPlugin.LOG_TAG, "Tag data Words : " + tagData.getNumberOfWords());
                           }
                        }
                     }
                     else{
                        Log.d(ZebraReaderPlugin.LOG_TAG, "Error while accessing tag data : memoryBankData is null");
                     }
                  }
                  else{
                     Log.d(ZebraReaderPlugin.LOG_TAG, "Error while accessing tag data : tag dat is null");
                  }

                  // Memory bank data comes from the stored inventory result in myTags, not from
                  // the readWait result.
                  if (myTags[index].getMemoryBankData() != null && myTags[index].getMemoryBankData().length() > 0) {
                     Log.d(ZebraReaderPlugin.LOG_TAG, "Mem Bank Data " + myTags[index].getMemoryBankData());
                     rfidListener.onRFIDTag(myTags[index].getMemoryBankData());


                  }
               } catch (OperationFailureException | InvalidUsageException e) {
               }
            }
         }
      }

      /**
       * A trigger press starts inventory and a release stops it. Other status events are ignored,
       * and SDK exceptions are swallowed, so a failed start or stop leaves no trace.
       */
      @Override
      public void eventStatusNotify(RfidStatusEvents rfidStatusEvents) {

         try {

            if (rfidStatusEvents.StatusEventData.getStatusEventType() == STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
               if (rfidStatusEvents.StatusEventData.HandheldTriggerEventData
                     .getHandheldEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED) {
                  Log.d(ZebraReaderPlugin.LOG_TAG, "RFID Status Notification: Start Inventory");

                  // Starts reading RFID tags
                  rfidReader.Actions.Inventory.perform();

               }
               if (rfidStatusEvents.StatusEventData.HandheldTriggerEventData
                     .getHandheldEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED) {
                  Log.d(ZebraReaderPlugin.LOG_TAG, "RFID Status Notification: Stop inventory");

                  // Stops reading RFID tags
                  rfidReader.Actions.Inventory.stop();

               }
            }
         } catch (OperationFailureException e) {
         } catch (InvalidUsageException e) {

         }
      }
   }
}
