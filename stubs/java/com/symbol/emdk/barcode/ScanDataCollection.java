/*
 * ScanData here holds only the text; EMDK's also reports label type and timestamp.
 */
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Zebra's EMDK: the barcodes of one read.
 */
public class ScanDataCollection {
    private final ScannerResults result;
    private final List<ScanData> scanData = new ArrayList<>();

    ScanDataCollection(ScannerResults result, String[] barcodes) {
        this.result = result;
        for (String barcode : barcodes) {
            scanData.add(new ScanData(barcode));
        }
    }

    public ScannerResults getResult() {
        return result;
    }

    public List<ScanData> getScanData() {
        return scanData;
    }

    public static class ScanData {
        private final String data;

        ScanData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }
}
