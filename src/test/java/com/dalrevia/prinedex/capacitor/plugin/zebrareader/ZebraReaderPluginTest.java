/*
 * Drives the ZebraReader plugin through Page as the page would. setUp puts scanner 7 (hardware
 * serial S1) and RFID reader S1 in range. The helpers read SDK state directly: reader(index)
 * returns a listed reader so its connection can be checked, and activeScanners lists the scanners
 * in session. The tests cover permissions, discovery, connect and disconnect, unlock, and barcode
 * and tag events. The last test uses ZebraReader without the plugin to check which scan enable and
 * disable commands it sends.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebrareader;

import static com.prinedex.solutions.easytrack.start.Page.data;
import static com.prinedex.solutions.easytrack.start.Page.error;
import static com.prinedex.solutions.easytrack.start.Page.tags;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.JSObject;
import com.prinedex.solutions.easytrack.start.Page;
import com.zebra.rfid.api3.ENUM_TRANSPORT;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.Readers;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.SDKHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ZebraReader plugin driven as the page drives it, with a scanner (id 7) and its sled S1 in range. */
@RunWith(RobolectricTestRunner.class)
public class ZebraReaderPluginTest {
   private Page page;

   @Before
   public void setUp() {
      page = new Page();
      // Arguments are id, hardware serial and name. The serial S1 is the address connectReader is
      // given, and it matches the RFID reader S1 added on the next line.
      SDKHandler.scannerInRange("7", "S1", "RFD40");
      // Arguments are address, name and serial number, as the discovery JSON shows.
      Readers.readerInRange("S1", "RFD40-S1", "SN1");
   }

   private void initialize() {
      page.call("ZebraReader", "initialize", "{}");
      assertTrue(page.answer(true).get(0).getBool("success"));
   }

   private List<JSObject> connect(String address) {
      return page.call("ZebraReader", "connectReader", "{\"address\":\"" + address + "\"}");
   }

   /**
    * A fresh Readers sees the readers set through the static hooks. isConnected on it reflects
    * what the plugin did, as the connect and disconnect tests rely on.
    */
   private static RFIDReader reader(int index) throws Exception {
      return new Readers(null, ENUM_TRANSPORT.BLUETOOTH).GetAvailableRFIDReaderList().get(index).getRFIDReader();
   }

   /**
    * An empty list means no scanner session is open.
    */
   private static List<DCSScannerInfo> activeScanners() {
      List<DCSScannerInfo> active = new ArrayList<>();
      new SDKHandler(null).dcssdkGetActiveScannersList(active);
      return active;
   }

   @Test
   public void echoAnswersTheValue() {
      initialize();
      assertEquals("x", data(page.call("ZebraReader", "echo", "{\"value\":\"x\"}")).getString("value"));
   }

   @Test
   public void initializeRejectsWhenPermissionsAreRefused() {
      page.call("ZebraReader", "initialize", "{}");
      assertEquals("Bluetooth permissions are required to discover Zebra Readers", error(page.answer(false)));
   }

   @Test
   public void discoverReadersListsReadersAndRejectsWithBluetoothOff() throws Exception {
      initialize();
      // S2 is added after initialize and still appears, so discovery lists the readers in range at
      // call time.
      Readers.readerInRange("S2", "RFD40-S2", "SN2");
      assertEquals("[{\"address\":\"S1\",\"name\":\"RFD40-S1\",\"serial_number\":\"SN1\"},"
                  + "{\"address\":\"S2\",\"name\":\"RFD40-S2\",\"serial_number\":\"SN2\"}]",
            data(page.call("ZebraReader", "discoverReaders", "{}")).get("devices").toString());
      Readers.bluetoothOff();
      assertEquals("No device found !", error(page.call("ZebraReader", "discoverReaders", "{}")));
   }

   @Test
   public void connectReaderOpensTheScannerSessionAndConnectsItsReader() throws Exception {
      initialize();
      // One connectReader does two things: it connects reader S1 and opens a session with scanner
      // 7, which is found by matching serial S1.
      assertTrue(data(connect("S1")).getBool("connected"));
      assertTrue(reader(0).isConnected());
      assertEquals(7, activeScanners().get(0).getScannerID());
   }

   @Test
   public void initializeAgainEndsTheEarlierSessionSoTheScannerConnectsAgain() {
      initialize();
      connect("S1");
      // The second initialize ends the session the first connect opened. This lets S1 connect
      // again instead of meeting a scanner already in session.
      assertTrue(page.call("ZebraReader", "initialize", "{}").get(0).getBool("success"));
      assertTrue(data(connect("S1")).getBool("connected"));
   }

   @Test
   public void connectReaderRejectsUnknownAddressesAndUnconfigurableReaders() {
      initialize();
      // S9 matches no scanner serial.
      assertEquals("Device with address: S9 is not found", error(connect("S9")));
      Readers.readerOutOfRange("S1");
      // Once S1's reader is out of range, the scanner is still found but its reader cannot be
      // configured. The next assertion shows the scanner session does not stay open after that
      // failure.
      assertEquals("Error while configuring scanner", error(connect("S1")));
      assertTrue(activeScanners().isEmpty());
   }

   @Test
   public void disconnectReaderDropsTheReaderAndTheSession() throws Exception {
      initialize();
      connect("S1");
      assertTrue(page.call("ZebraReader", "disconnectReader", "{}").get(0).getBool("success"));
      // Disconnecting drops both the reader connection and the scanner session.
      assertFalse(reader(0).isConnected());
      assertTrue(activeScanners().isEmpty());
   }

   @Test
   public void unlockScanEnablesScanningOnTheConnectedScanner() {
      initialize();
      connect("S1");
      // The command log is cleared so that only unlockScan's command is compared: a single scan
      // enable for id 7.
      SDKHandler.commands.clear();
      assertTrue(page.call("ZebraReader", "unlockScan", "{}").get(0).getBool("success"));
      assertEquals(List.of("DCSSDK_DEVICE_SCAN_ENABLE 7"), SDKHandler.commands);
   }

   @Test
   public void scanBarcodeEventCarriesTheBarcodeDecodedFromUtf8() {
      initialize();
      page.call("ZebraReader", "addListener", "{\"eventName\":\"scanBarcodeEvent\"}");
      connect("S1");
      // The non-ASCII text makes the decoding visible: ü and ß are two bytes each in UTF-8, and
      // any other decoding would give a different string.
      SDKHandler.readBarcode("7", "Grüße 42");
      assertEquals(List.of("Grüße 42"), tags(page.settle()));
   }

   @Test
   public void scanTagEventSendsTagsReadWhileTheTriggerIsPressed() {
      initialize();
      page.call("ZebraReader", "addListener", "{\"eventName\":\"scanTagEvent\"}");
      connect("S1");
      // Sequence: press and release with no tag in the field, then E1 enters, and nothing is sent.
      // Next E2 enters with the extra value 0A0B0C0D, and the next press sends E1, E2 and that
      // value, in that order.
      Readers.pressTrigger("S1");
      Readers.releaseTrigger("S1");
      Readers.tagInField("S1", "E1");
      assertEquals(List.of(), tags(page.settle()));
      Readers.tagInField("S1", "E2", "0A0B0C0D");
      Readers.pressTrigger("S1");
      assertEquals(List.of("E1", "E2", "0A0B0C0D"), tags(page.settle()));
   }

   @Test
   public void disableScanningSendsOneDisableUntilEnableScanningSucceeds() throws Exception {
      // ZebraReader is built directly, with no-op barcode and tag callbacks, so enableScanning and
      // disableScanning can be called outside the plugin. connectReader first opens the session
      // with scanner 7.
      ZebraReader reader = new ZebraReader(page.activity, barcode -> { }, tag -> { });
      reader.connectReader("S1");
      SDKHandler.commands.clear();
      // Of two disables in a row, only the first sends a command. After enableScanning, a disable
      // is sent again, which makes three commands in all.
      reader.disableScanning(7);
      reader.disableScanning(7);
      reader.enableScanning(7);
      reader.disableScanning(7);
      assertEquals(List.of("DCSSDK_DEVICE_SCAN_DISABLE 7", "DCSSDK_DEVICE_SCAN_ENABLE 7", "DCSSDK_DEVICE_SCAN_DISABLE 7"),
            SDKHandler.commands);
   }
}
