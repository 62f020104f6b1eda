package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symbol.emdk.barcode.BarcodeManager;

/**
 * Stand-in for Zebra's EMDK: the terminal's EMDK service, present unless the hook says otherwise.
 * The manager reaches the listener on the main thread, as the service's answer does.
 */
public class EMDKManager {
    private static boolean servicePresent = true;
    private BarcodeManager barcodeManager = new BarcodeManager();

    public enum FEATURE_TYPE {
        BARCODE
    }

    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    private EMDKManager() {
    }

    public static EMDKResults getEMDKManager(Context context, EMDKListener listener) {
        if (!servicePresent) {
            return new EMDKResults(EMDKResults.STATUS_CODE.EMDK_NOT_OPENED);
        }
        EMDKManager manager = new EMDKManager();
        new Handler(Looper.getMainLooper()).post(() -> listener.onOpened(manager));
        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS);
    }

    /** Null once released. */
    public Object getInstance(FEATURE_TYPE feature) {
        return barcodeManager;
    }

    /** Releases the scanners this manager gave out. */
    public void release() {
        if (barcodeManager != null) {
            barcodeManager.release();
            barcodeManager = null;
        }
    }

    /** Hook: the terminal has no EMDK service. */
    public static void serviceAbsent() {
        servicePresent = false;
    }

    /** Hook: the service is present, the terminal has no scanner. */
    public static void reset() {
        servicePresent = true;
        BarcodeManager.reset();
    }
}
