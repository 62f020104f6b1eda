/*
 * Drives one Zebra device's barcode scanner through the EMDK API. The constructor requests an
 * EMDKManager asynchronously. Once onOpened receives it, the code stores the BarcodeManager, lists
 * the supported scanners and enables the one named "2D Barcode Imager". barcodeManager, deviceList
 * and scanner are shared state: discoverReaders fills deviceList, connectReader picks from it by
 * friendly name, initScanner fills scanner, and disconnect clears it. After enabling, onStatus
 * submits a read whenever the scanner is idle, and onData hands the decoded string to the
 * BarcodeEvent listener.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebramc3300;

import android.content.Context;
import android.util.Log;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerConfig;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerInfo;
import com.symbol.emdk.barcode.ScannerResults;
import com.symbol.emdk.barcode.StatusData;

import java.util.List;

public class ZebraMC3300 implements EMDKManager.EMDKListener, Scanner.DataListener, Scanner.StatusListener, BarcodeManager.ScannerConnectionListener {

    private BarcodeEvent listener;
    private RFIDEvent rfidListener;
    private Context context;

    /**
     * Null until onOpened runs, and nulled again by onClosed.
     */
    private EMDKManager emdkManager = null;
    private BarcodeManager barcodeManager = null;
    /**
     * At most one scanner is held: initScanner does nothing while this is non-null, and only
     * disconnect resets it to null.
     */
    private Scanner scanner = null;
    /**
     * Set only by discoverReaders, so connectReader finds nothing until a discovery has run.
     */
    private List<ScannerInfo> deviceList = null;

    public ZebraMC3300(
            Context context,
            BarcodeEvent listener,
            RFIDEvent rfidListener
    ) {
        this.listener = listener;
        this.rfidListener = rfidListener;
        this.context = context;

        // The EMDKManager object will be created and returned in the callback.
        EMDKResults results = EMDKManager.getEMDKManager(context, this);

        // Check the return status of getEMDKManager
        if (results.statusCode != EMDKResults.STATUS_CODE.SUCCESS) {
            Log.e(ZebraMC3300Plugin.LOG_TAG, "Failed to Request EMDKManager");
        }
    }

    public String echo(String value) {
        return value;
    }

    public void unlockScan(){

    }

    /**
     * Matches address against each device's friendly name, the same value the plugin reports as
     * address, so "2D Barcode Imager" selects that imager. If a scanner is already held,
     * initScanner keeps it, and this call returns normally without switching devices.
     */
    public void connectReader(String address) throws Exception {
        if (deviceList != null) {
            for (ScannerInfo device : deviceList) {
                if (device.getFriendlyName().equals(address)) {
                    initScanner(device);
                    return;
                }
            }
        }
        // Reached when deviceList is null, empty or has no matching name; the plugin rejects with
        // this message.
        throw new Exception("Device with address: " + address + " is not found");
    }

    public List<ScannerInfo> discoverReaders(){
        if (barcodeManager != null) {
            deviceList = barcodeManager.getSupportedDevicesInfo();
            // An empty list is reported as null just like a missing one, though deviceList still
            // keeps the empty list.
            if (deviceList != null && deviceList.size() != 0)
                return deviceList;
        }
        return null;
    }

    /**
     * If device is found, connect it
     */
    private void initScanner(ScannerInfo scannerInfo) {
        // Enumerate scanner devices
        if (scanner == null) {
            // Because of this check, a device is opened only after a discovery has returned at
            // least one scanner.
            if (deviceList != null && deviceList.size() != 0) {
                if(barcodeManager != null)
                    scanner = barcodeManager.getDevice(scannerInfo);

                if (scanner != null) {
                    Log.i(ZebraMC3300Plugin.LOG_TAG, "Scanner Connected: "+scanner.getScannerInfo().getFriendlyName());

                    // HARD makes reads start from the physical trigger rather than from a software
                    // start.
                    scanner.triggerType = Scanner.TriggerType.HARD;

                    // Add listeners
                    scanner.addDataListener(this);
                    // Listeners are attached before enable so that status changes caused by
                    // enabling reach onStatus.
                    scanner.addStatusListener(this);
                    // Enable the scanner
                    try {
                        scanner.enable();
                    } catch (ScannerException e) {
                        Log.e(ZebraMC3300Plugin.LOG_TAG, "Scanner Exception", e);
                        // Releases the partly set-up scanner and nulls the field so that a later
                        // initScanner can try again.
                        disconnect();
                    }
                } else {
                    Log.e(ZebraMC3300Plugin.LOG_TAG, "Failed to initialize the scanner device.");
                }
            }
        }
    }

    /**
     * Returns the scanner config with Code 39, QR code and Code 128 enabled
     */
    private ScannerConfig getScannerConfig() throws ScannerException {
        // Needs a non-null scanner; the decoder flags are changed only on the returned config
        // object.
        ScannerConfig config = scanner.getConfig();
        config.decoderParams.code39.enabled = true;
        config.decoderParams.qrCode.enabled = true;
        // Set code128 enabled
        config.decoderParams.code128.enabled = true;
        return config;
    }


    public void disconnect() {
        if (scanner != null) {
            // Each step has its own try so that a failed disable still lets the release run;
            // errors are ignored because the scanner is dropped either way.
            try {
                scanner.disable();
            } catch (Exception e) {
            }
            try {
                scanner.removeDataListener(this);
                scanner.removeStatusListener(this);
                scanner.release();
            } catch (Exception e) {
            }
            // Clearing the field is what lets initScanner open a scanner again.
            scanner = null;
        }
    }

    @Override
    public void onOpened(EMDKManager emdkManager) {
        Log.i(ZebraMC3300Plugin.LOG_TAG, "EMDK initialized");

        // Store the manager
        this.emdkManager = emdkManager;
        // Get the Barcode manager object
        barcodeManager = (BarcodeManager) emdkManager
                .getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

        if (barcodeManager != null) {
            // discoverReaders also fills deviceList, so connectReader can work after this without
            // a separate discovery call.
            List<ScannerInfo> details = discoverReaders();
            barcodeManager.addConnectionListener(this);

            if (details != null) {
                for (ScannerInfo device : details) {
                    // Only the first match is opened, because after it scanner is non-null and
                    // later initScanner calls return at once.
                    if("2D Barcode Imager".equals(device.getFriendlyName())){
                        initScanner(device);
                    }
                }
            }

        } else {

            Log.e(ZebraMC3300Plugin.LOG_TAG, "Barcode Manager is NULL!!");
        }


    }

    @Override
    public void onClosed() {
        if (emdkManager != null) {
            // The plugin calls this when it replaces the instance; nulling the field makes a
            // second call do nothing.
            emdkManager.release();
            emdkManager = null;
        }
    }

    @Override
    public void onData(ScanDataCollection scanDataCollection) {
        if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
            List<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
            if(scanData.size() > 0){
                // Only the last entry is reported: with three entries, index 2 is sent and the
                // other two are dropped.
                String barcode =  scanData.get(scanData.size() - 1).getData();
                listener.onScannedBarcode(barcode);
            }
        }
    }

    @Override
    public void onStatus(StatusData statusData) {
        StatusData.ScannerStates state = statusData.getState();
        switch (state) {
            case IDLE:
                Log.d(ZebraMC3300Plugin.LOG_TAG, statusData.getFriendlyName()+" is enabled and idle...");
                // set trigger type
                scanner.triggerType = Scanner.TriggerType.HARD;
                // Submitting a read on every IDLE report keeps the scanner ready for the next
                // trigger pull; the pending check stops a second read being queued on top of a
                // live one.
                if (!scanner.isReadPending()) {
                    try {
                        scanner.read();
                    } catch (ScannerException e) {
                        Log.e(ZebraMC3300Plugin.LOG_TAG, "Cannot read from Scanner", e);
                    }
                }
                break;
            case DISABLED:
                Log.e(ZebraMC3300Plugin.LOG_TAG, statusData.getFriendlyName()+" is disabled.");
                break;
            case ERROR:
                Log.e(ZebraMC3300Plugin.LOG_TAG, statusData.getFriendlyName()+" an error occured.");

                break;
            default:

                break;
        }
    }

    @Override
    public void onConnectionChange(ScannerInfo scannerInfo, BarcodeManager.ConnectionState connectionState) {
        // Only logged; a disconnection reported here does not clear scanner.
        Log.e(ZebraMC3300Plugin.LOG_TAG, scannerInfo.getFriendlyName()+" => "+connectionState.toString());
    }
}
