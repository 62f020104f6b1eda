package com.symbol.emdk.barcode;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Zebra's EMDK: the terminal's scanners, from the hook at the bottom. Connection
 * changes reach the listeners on the main thread.
 */
public class BarcodeManager {
    private static final List<ScannerInfo> terminalScanners = new ArrayList<>();
    private static final List<BarcodeManager> managers = new ArrayList<>();
    private final List<ScannerConnectionListener> connectionListeners = new ArrayList<>();
    private final Map<ScannerInfo, Scanner> devices = new HashMap<>();

    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED
    }

    public interface ScannerConnectionListener {
        void onConnectionChange(ScannerInfo scannerInfo, ConnectionState connectionState);
    }

    public BarcodeManager() {
        managers.add(this);
    }

    public List<ScannerInfo> getSupportedDevicesInfo() {
        return new ArrayList<>(terminalScanners);
    }

    /** One Scanner a device until it is released; null for a device the terminal lacks. */
    public Scanner getDevice(ScannerInfo scannerInfo) {
        if (!terminalScanners.contains(scannerInfo)) {
            return null;
        }
        return devices.computeIfAbsent(scannerInfo, info -> new Scanner(info, () -> devices.remove(info)));
    }

    public void addConnectionListener(ScannerConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void release() {
        for (Scanner scanner : new ArrayList<>(devices.values())) {
            scanner.release();
        }
        managers.remove(this);
    }

    /** Hook: a scanner of the terminal (built in, or attached now). */
    public static void scanner(String friendlyName, String modelNumber) {
        ScannerInfo info = new ScannerInfo(friendlyName, modelNumber);
        terminalScanners.add(info);
        for (BarcodeManager manager : managers) {
            for (ScannerConnectionListener listener : manager.connectionListeners) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onConnectionChange(info, ConnectionState.CONNECTED));
            }
        }
    }

    /** Hook: the terminal has no scanner. */
    public static void reset() {
        Scanner.active.clear();
        terminalScanners.clear();
        managers.clear();
    }
}
