package com.symbol.emdk.barcode;

/**
 * Stand-in for Zebra's EMDK: a scanner's decoder switches. The stand-in's barcodes carry no
 * symbology, so every read decodes.
 */
public class ScannerConfig {
    public final DecoderParams decoderParams = new DecoderParams();

    public static class DecoderParams {
        public final Decoder code39 = new Decoder();
        public final Decoder qrCode = new Decoder();
        public final Decoder code128 = new Decoder();
    }

    public static class Decoder {
        public boolean enabled;
    }
}
