/*
 * Callback through which a read RFID tag string is passed to its consumer.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebramc3300;

public interface RFIDEvent {
    void onRFIDTag(String tag);
}
