/*
 * Callback through which a decoded barcode string is passed to its consumer.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebramc3300;

public interface BarcodeEvent {
    void onScannedBarcode(String code);
}
