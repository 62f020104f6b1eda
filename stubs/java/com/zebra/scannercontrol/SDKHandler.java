package com.zebra.scannercontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Zebra scanner control SDK: it reaches no Bluetooth scanner. The scanners in
 * range and the barcodes they read come from the static hooks at the bottom; every answer is
 * computed from them. Barcodes reach the delegate on the main thread.
 */
public class SDKHandler {
    private static final Map<Integer, DCSScannerInfo> inRange = new LinkedHashMap<>();
    // Scanner id -> the handler that opened its session.
    private static final Map<Integer, SDKHandler> sessions = new LinkedHashMap<>();
    private static final Set<Integer> scanDisabled = new HashSet<>();
    /** What the scanners in session received, one "OPCODE scannerId" each. */
    public static final List<String> commands = new ArrayList<>();

    private IDcsSdkApiDelegate delegate;
    private int eventMask;
    private boolean detection;
    private final Set<DCSSDKDefs.DCSSDK_MODE> modes = EnumSet.noneOf(DCSSDKDefs.DCSSDK_MODE.class);

    public SDKHandler(Context context) {
    }

    public SDKHandler(Context context, boolean flag) {
    }

    public void dcssdkSetDelegate(IDcsSdkApiDelegate delegate) {
        this.delegate = delegate;
    }

    public void dcssdkSubsribeForEvents(int mask) {
        eventMask |= mask;
    }

    public void dcssdkEnableAvailableScannersDetection(boolean enable) {
        detection = enable;
    }

    public void dcssdkEnableBluetoothScannersDiscovery(boolean enable) {
        // Every scanner in range is known already; there is nothing to discover.
    }

    /** Each mode set is added to the others; DISABLED clears them. */
    public void dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE mode) {
        if (mode == DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED) {
            modes.clear();
        } else {
            modes.add(mode);
        }
    }

    public void dcssdkEnableAutomaticSessionReestablishment(boolean enable, int scannerId) {
        // Sessions of the stand-in never drop, so none is re-established.
    }

    public ArrayList<DCSScannerInfo> dcssdkGetAvailableScannersList() {
        ArrayList<DCSScannerInfo> list = new ArrayList<>();
        dcssdkGetAvailableScannersList(list);
        return list;
    }

    /** Scanners in range and not in session, while detection is on and their mode is set. */
    public DCSSDKDefs.DCSSDK_RESULT dcssdkGetAvailableScannersList(List<DCSScannerInfo> list) {
        if (detection) {
            for (DCSScannerInfo scanner : inRange.values()) {
                if (!sessions.containsKey(scanner.getScannerID()) && modes.contains(scanner.mode)) {
                    list.add(scanner);
                }
            }
        }
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkGetActiveScannersList(List<DCSScannerInfo> list) {
        for (Integer id : sessions.keySet()) {
            list.add(inRange.get(id));
        }
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkEstablishCommunicationSession(int scannerId) {
        if (!inRange.containsKey(scannerId)) {
            return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
        }
        if (sessions.containsKey(scannerId)) {
            return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE;
        }
        sessions.put(scannerId, this);
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkTerminateCommunicationSession(int scannerId) {
        return sessions.remove(scannerId) == null ? DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE
                : DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /** The scanner is the one the XML names. */
    public DCSSDKDefs.DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(
            DCSSDKDefs.DCSSDK_COMMAND_OPCODE opcode, String inXML, StringBuilder outXML) {
        Matcher id = Pattern.compile("<scannerID>(\\d+)").matcher(inXML);
        if (!id.find()) {
            return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
        }
        return dcssdkExecuteCommandOpCodeInXMLForScanner(opcode, inXML, outXML, Integer.parseInt(id.group(1)));
    }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(
            DCSSDKDefs.DCSSDK_COMMAND_OPCODE opcode, String inXML, StringBuilder outXML, int scannerId) {
        if (!sessions.containsKey(scannerId)) {
            return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        }
        commands.add(opcode + " " + scannerId);
        if (opcode == DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_SCAN_ENABLE) {
            scanDisabled.remove(scannerId);
        } else if (opcode == DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_SCAN_DISABLE) {
            scanDisabled.add(scannerId);
        }
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public String dcssdkGetVersion() {
        return "stand-in 1.0";
    }

    /** Hook: a Bluetooth classic scanner comes into range. */
    public static void scannerInRange(String id, String serialNumber, String name) {
        scannerInRange(id, serialNumber, name, "DCSSDK_OPMODE_BT_NORMAL");
    }

    /** Hook: a scanner comes into range, reached in the mode of that name (BT_LE, USB_CDC, ...). */
    public static void scannerInRange(String id, String serialNumber, String name, String mode) {
        inRange.put(Integer.parseInt(id),
                new DCSScannerInfo(Integer.parseInt(id), serialNumber, name, DCSSDKDefs.DCSSDK_MODE.valueOf(mode)));
    }

    /** Hook: the scanner reads a barcode; it reaches the app when the scanner is in session and scanning. */
    public static void readBarcode(String id, String barcode) {
        int scannerId = Integer.parseInt(id);
        SDKHandler handler = sessions.get(scannerId);
        if (handler != null && handler.delegate != null && !scanDisabled.contains(scannerId)
                && (handler.eventMask & DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value) != 0) {
            byte[] data = barcode.getBytes(StandardCharsets.UTF_8);
            // Barcode type 0: the stand-in tells no symbology.
            new Handler(Looper.getMainLooper()).post(() -> handler.delegate.dcssdkEventBarcode(data, 0, scannerId));
        }
    }

    /** Hook: no scanner in range, no session, nothing received. */
    public static void reset() {
        inRange.clear();
        sessions.clear();
        scanDisabled.clear();
        commands.clear();
    }
}
