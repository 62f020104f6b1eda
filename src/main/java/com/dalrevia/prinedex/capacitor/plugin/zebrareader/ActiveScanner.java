package com.dalrevia.prinedex.capacitor.plugin.zebrareader;

import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.scannercontrol.DCSScannerInfo;

/**
 * The scanner ZebraReader holds a session with, and the RFID reader paired with it. The scanner's
 * address is its hardware serial number: the address connectReader is given, and the one the RFID
 * reader's address is matched against.
 */
public class ActiveScanner {

   private final DCSScannerInfo scannerInfo;
   private boolean connected = false;
   private ReaderDevice reader;

   public ActiveScanner(DCSScannerInfo scannerInfo) {
      this.scannerInfo = scannerInfo;
   }

   public boolean isConnected() {
      return connected;
   }

   public void setConnected(boolean connected) {
      this.connected = connected;
   }

   public int getScannerId() {
      return scannerInfo.getScannerID();
   }

   public String getScannerAddress() {
      return scannerInfo.getScannerHWSerialNumber();
   }

   public ReaderDevice getReader() {
      return reader;
   }

   public void setReader(ReaderDevice reader) {
      this.reader = reader;
   }
}
