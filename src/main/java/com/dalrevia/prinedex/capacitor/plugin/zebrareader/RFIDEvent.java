/*
 * Callback that receives each RFID tag ID or tag memory text read.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebrareader;

public interface RFIDEvent {
   void onRFIDTag(String tag);
}
