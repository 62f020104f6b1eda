/*
 * Capacitor entry activity whose behavior all comes from the inherited BridgeActivity.
 */
package com.prinedex.solutions.easytrack;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
}
