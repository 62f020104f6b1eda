/*
 * Callback that receives each scanned barcode as decoded text.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebrareader;

public interface BarcodeEvent {
   void onScannedBarcode(String barcode);
}
