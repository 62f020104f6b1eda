/*
 * Wraps one process-wide scanner SDK handler, which init creates once, to list, connect and
 * disconnect barcode scanners. Each listing method first switches the SDK's operational mode. It
 * then gathers the active and available scanners and maps each into a typed info object holding
 * the hardware serial, name, id and scanner type. Result codes from the list, connect and
 * disconnect calls all pass through one translator, which turns each named failure into a
 * BarcodeScannerSdkException with a readable message. init must run before any other call, since
 * every other method reads the shared handler.
 */
package com.zebra.barcode.sdk;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.SDKHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class LegacySdkProxy {

    /**
     * Shared by every proxy instance and assigned only inside init; every SDK call in this class
     * goes through it.
     */
    private static SDKHandler sdkHandler;
    private Context context;

    LegacySdkProxy(Context context) {
        this.context = context;
    }


    /**
     * Static accessor for callers that need the raw handler; unlike the instance methods, it
     * reports a missing init with AssertionError rather than NullPointerException.
     */
    public static SDKHandler getSdk() {

        if(sdkHandler == null){
            throw new AssertionError("You have to initialize SDK first");
        }

        return sdkHandler;
    }


    /**
     * Synchronized so that concurrent first calls create only one handler. Later calls ignore
     * their context argument and return the existing handler, so scanner detection is enabled only
     * once, when the handler is created.
     */
    public static synchronized SDKHandler init(Context context){


        if(sdkHandler == null){
            sdkHandler = new SDKHandler(context);


            sdkHandler.dcssdkEnableAvailableScannersDetection(true);

        }

        return sdkHandler;
    }


    String getSdkVersion(){

        if(sdkHandler == null){
            throw new NullPointerException("You have to initialize SDK first");
        }


        return sdkHandler.dcssdkGetVersion();
    }

    /**
     * Sets the disabled mode and then Bluetooth normal mode, lists the combined scanners and wraps
     * each one as a BluetoothScannerInfo tagged BLUETOOTH. The list is empty when nothing is
     * found, and a non-success list result surfaces as BarcodeScannerSdkException.
     */
    ArrayList<BarcodeScannerInfo> getBluetoothScanners() throws BarcodeScannerSdkException {

        if(sdkHandler == null){
            throw new NullPointerException("You have to initialize SDK first");
        }
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);

        ArrayList<BarcodeScannerInfo> datas = new ArrayList<>();

        for(DCSScannerInfo device: getActiveAvailableScanners()){
            BluetoothScannerInfo info = new BluetoothScannerInfo();
            info.setHardwareId(device.getScannerHWSerialNumber());
            info.setName(device.getScannerName());
            info.setId(device.getScannerID());
            info.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH);
            datas.add(info);

        }

        return datas;
    }


    /**
     * Selects the Bluetooth LE mode, so it lists the LE devices besides the active ones.
     */
    ArrayList<BarcodeScannerInfo> getBluetoothLeScanners() throws BarcodeScannerSdkException {

        // Follows the same flow as the classic Bluetooth listing, differing only in the BT_LE
        // mode, the info class and the BLUETOOTH_LE tag.
        if(sdkHandler == null){
            throw new NullPointerException("You have to initialize SDK first");
        }
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_LE);

        ArrayList<BarcodeScannerInfo> datas = new ArrayList<>();

        for(DCSScannerInfo device: getActiveAvailableScanners()){
            BluetoothLeScannerInfo info = new BluetoothLeScannerInfo();
            info.setHardwareId(device.getScannerHWSerialNumber());
            info.setName(device.getScannerName());
            info.setId(device.getScannerID());
            info.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH_LE);
            datas.add(info);

        }

        return datas;
    }

    /**
     * Unlike the Bluetooth listings, this sets three modes in order, disabled then SNAPI then USB
     * CDC, before listing; results are tagged USB.
     */
    ArrayList<BarcodeScannerInfo> getUsbScanners() throws BarcodeScannerSdkException {

        if(sdkHandler == null){
            throw new NullPointerException("You have to initialize SDK first");
        }
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);

        ArrayList<BarcodeScannerInfo> datas = new ArrayList<>();

        for(DCSScannerInfo device: getActiveAvailableScanners()){
            UsbScannerInfo info = new UsbScannerInfo();
            info.setHardwareId(device.getScannerHWSerialNumber());
            info.setName(device.getScannerName());
            info.setId(device.getScannerID());
            info.setBarcodeScannerType(BarcodeScannerType.USB);
            datas.add(info);

        }

        return datas;
    }

    /**
     * Active scanners come first, with available ones appended after them. Each call's result code
     * is checked before going on, so a failure on the active list stops before the available list
     * is requested.
     */
    private List<DCSScannerInfo> getActiveAvailableScanners() throws BarcodeScannerSdkException {

        List<DCSScannerInfo> availableScanners = new ArrayList<>();


        throwExceptionsForStatusCodes(sdkHandler.dcssdkGetActiveScannersList(availableScanners));

        ArrayList<DCSScannerInfo> inactiveScanners = new ArrayList<>();
        throwExceptionsForStatusCodes(sdkHandler.dcssdkGetAvailableScannersList(inactiveScanners));

        availableScanners.addAll(inactiveScanners);

        return availableScanners;
    }


    /**
     * Scans the combined list and returns the id of the first scanner whose hardware serial equals
     * the given one, or -1 when none matches. Because of Objects.equals, a null hardwareId matches
     * a scanner whose serial is null. Listing exceptions reach the caller as they are.
     */
    int getScannerId(String hardwareId) throws BarcodeScannerSdkException {

        try{

            for (DCSScannerInfo device  : getActiveAvailableScanners()) {
                if (Objects.equals(device.getScannerHWSerialNumber(), hardwareId)) {

                    return device.getScannerID();
                }
            }

            return -1;

        }catch (Exception e){
            throw e;
        }
    }

    /**
     * Opens a session for an id as reported by the listings or getScannerId; a non-success result
     * becomes an exception.
     */
    void connect(int scannerId) throws BarcodeScannerSdkException {

        if(sdkHandler == null){
            throw new NullPointerException("You have to initialize SDK first");
        }

        throwExceptionsForStatusCodes(sdkHandler.dcssdkEstablishCommunicationSession(scannerId));
    }

    /**
     * Ends the session for that id, with results translated the same way as connect.
     */
    void disconnect(int scannerId) throws BarcodeScannerSdkException {

        if(sdkHandler == null){
            throw new NullPointerException("You have to initialize SDK first");
        }

        throwExceptionsForStatusCodes(sdkHandler.dcssdkTerminateCommunicationSession(scannerId));
    }



    /**
     * Success and any result not named in the switch return normally; every named failure throws
     * with its own message. For example, DCSSDK_RESULT_SCANNER_NOT_AVAILABLE yields "Scanner Not
     * Available".
     */
    private void throwExceptionsForStatusCodes(DCSSDKDefs.DCSSDK_RESULT result) throws BarcodeScannerSdkException {

        switch (result) {
            case DCSSDK_RESULT_SUCCESS:

                break;
            case DCSSDK_RESULT_FAILURE:
                throw new BarcodeScannerSdkException("Failure");
            case DCSSDK_RESULT_SCANNER_NOT_AVAILABLE:
                throw new BarcodeScannerSdkException("Scanner Not Available");
            case DCSSDK_RESULT_SCANNER_NOT_ACTIVE:
                throw new BarcodeScannerSdkException("Scanner Not Active");
            case DCSSDK_RESULT_INVALID_PARAMS:
                throw new BarcodeScannerSdkException("Invalid Params");
            case DCSSDK_RESULT_RESPONSE_TIMEOUT:
                throw new BarcodeScannerSdkException("Response Timeout");
            case DCSSDK_RESULT_OPCODE_NOT_SUPPORTED:
                throw new BarcodeScannerSdkException("Opcode Not Supported");
            case DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE:
                throw new BarcodeScannerSdkException("Scanner Already Active");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_IN_PROGRESS:
                throw new BarcodeScannerSdkException("Firmware Update In Progress");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED:
                throw new BarcodeScannerSdkException("Firmware Update Aborted");
            case DCSSDK_RESULT_SCALE_NOT_PRESENT:
                throw new BarcodeScannerSdkException("Scale Not Present");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL:
                throw new BarcodeScannerSdkException("Firmware update is not allowed when the battery percentage is below 20%");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC:
                throw new BarcodeScannerSdkException("Firmware update is failed due to commands are out of sync");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS:
                throw new BarcodeScannerSdkException("Firmware update is failed due to firmware has overlapping address");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR:
                throw new BarcodeScannerSdkException("Firmware update is failed due to a load count error");

        }
    }
}
