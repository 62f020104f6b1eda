/*
 * Exposes ZebraMC3300 to JavaScript as a Capacitor plugin. initialize requests the permissions for
 * the running Android version. When all of them are granted, checkPermission builds the
 * ZebraMC3300 instance that echo, discoverReaders, connectReader and disconnectReader delegate to,
 * so initialize must resolve before those calls. The instance gets this plugin as both of its
 * listeners, so scanned barcodes and RFID tags come back to JavaScript as scanBarcodeEvent and
 * scanTagEvent events.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebramc3300;

import android.Manifest;
import android.os.Build;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;
import com.symbol.emdk.barcode.ScannerInfo;

import java.util.List;

@CapacitorPlugin(
        name = "ZebraMC3300",
        permissions = {
                @Permission(alias = "EMDK", strings = {"com.symbol.emdk.permission.EMDK"}),
                @Permission(alias = "ACCESS_COARSE_LOCATION", strings = {Manifest.permission.ACCESS_COARSE_LOCATION}),
                @Permission(alias = "ACCESS_FINE_LOCATION", strings = {Manifest.permission.ACCESS_FINE_LOCATION}),
                @Permission(alias = "BLUETOOTH", strings = {Manifest.permission.BLUETOOTH}),
                @Permission(alias = "BLUETOOTH_ADMIN", strings = {Manifest.permission.BLUETOOTH_ADMIN}),
                @Permission(alias = "BLUETOOTH_SCAN", strings = {Manifest.permission.BLUETOOTH_SCAN}),
                @Permission(alias = "BLUETOOTH_CONNECT", strings = {Manifest.permission.BLUETOOTH_CONNECT})
        }
)
public class ZebraMC3300Plugin extends Plugin implements BarcodeEvent, RFIDEvent {

    public static final String LOG_TAG = "ZebraMC3300Plugin";
    // Holds the aliases chosen by the last initialize call, which checkPermission checks; empty
    // until then.
    private String[] aliases = {};
    // Null until permissions are granted, and replaced on every later successful grant.
    private ZebraMC3300 implementation = null;

    @PluginMethod
    public void echo(PluginCall call) {
        String value = call.getString("value");

        JSObject ret = new JSObject();
        ret.put("value", implementation.echo(value));
        call.resolve(ret);
    }

    @PluginMethod
    public void initialize(PluginCall call) {
        // From Android 12 (S) on, the runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions are
        // requested; below it, the legacy Bluetooth and coarse-location permissions are requested
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            this.aliases = new String[]{"BLUETOOTH_SCAN", "BLUETOOTH_CONNECT", "ACCESS_FINE_LOCATION", "EMDK"};
        else
            this.aliases = new String[]{"ACCESS_COARSE_LOCATION", "ACCESS_FINE_LOCATION", "BLUETOOTH", "BLUETOOTH_ADMIN", "EMDK"};
        // The third argument names the callback method, so checkPermission runs once the user has
        // answered.
        requestPermissionForAliases(this.aliases, call, "checkPermission");
    }

    @PluginMethod
    public void discoverReaders(PluginCall call) {
        discovery(call);
    }

    @PluginMethod
    public void connectReader(PluginCall call) {
        // A missing address defaults to an empty string and then goes through the same
        // friendly-name match.
        String address = call.getString("address", "");

        try {
            implementation.connectReader(address);
            JSObject ret = new JSObject();
            ret.put("connected", true);
            call.resolve(ret);
        } catch (Exception e) {
            // The rejection text is the exception message, for example "Device with address: X is
            // not found".
            call.reject(e.getMessage());
        }
    }

    @PluginMethod
    public void disconnectReader(PluginCall call) {
        implementation.disconnect();
        call.resolve();
    }

    @PluginMethod
    public void unlockScan(PluginCall call) {
        // Resolves at once without calling ZebraMC3300.unlockScan.
        call.resolve();
    }

    @PermissionCallback
    private void checkPermission(PluginCall call) {

        boolean authorize = true;

        // Every alias must be GRANTED; the first one that is not stops the loop and leads to
        // rejection.
        for (String perm : aliases) {
            if (getPermissionState(perm) != PermissionState.GRANTED) {
                authorize = false;
                break;
            }
        }

        if (authorize) {
            // Every granted callback creates a fresh instance, which requests its own EMDK manager
            // asynchronously. The previous one first releases its scanner and its manager.
            if (implementation != null) {
                implementation.disconnect();
                implementation.onClosed();
            }
            implementation = new ZebraMC3300(getContext(), this, this);
            call.resolve();
        } else {
            call.reject("Bluetooth permissions are required to discover Zebra Readers");
        }
    }

    private void discovery(PluginCall call) {
        // This call also refreshes the cached device list that connectReader searches.
        List<ScannerInfo> details = implementation.discoverReaders();

        // Null covers both a missing BarcodeManager and an empty device list.
        if (null == details) {
            call.reject("No device found !");
            return;
        } else {
            JSArray devices = new JSArray();
            for( ScannerInfo device: details )
            {
                JSObject deviceObject = new JSObject();
                // address and name both carry the friendly name, because connectReader matches on
                // that name.
                deviceObject.put("address", device.getFriendlyName());
                deviceObject.put("name", device.getFriendlyName());
                // serial_number is filled with the model number.
                deviceObject.put("serial_number", device.getModelNumber());
                devices.put(deviceObject);
            }
            JSObject ret = new JSObject();
            ret.put("devices", devices);
            call.resolve(ret);
        }
    }

    @Override
    public void onScannedBarcode(String code) {
        JSObject ret = new JSObject();
        // Barcode events use the same "tag" key as RFID events and are told apart only by the
        // event name.
        ret.put("tag", code);
        notifyListeners("scanBarcodeEvent", ret);
    }

    @Override
    public void onRFIDTag(String tag) {
        JSObject ret = new JSObject();
        ret.put("tag", tag);
        notifyListeners("scanTagEvent", ret);
    }
}
