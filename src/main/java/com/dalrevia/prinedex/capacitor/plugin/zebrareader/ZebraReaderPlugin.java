/*
 * Exposes the reader wrapper to the web layer as a Capacitor plugin. initialize requests the
 * Bluetooth and location permissions suited to the Android version, and its permission callback
 * builds the ZebraReader that every other call uses, so initialize must succeed first. The plugin
 * passes itself as both listeners and turns barcodes and tags into scanBarcodeEvent and
 * scanTagEvent notifications. The aliases chosen by initialize are stored so that checkPermission
 * checks the same list.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebrareader;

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
import com.zebra.rfid.api3.ReaderDevice;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Each permission is declared under an alias equal to its manifest name, and initialize requests a
 * subset of these aliases.
 */
@CapacitorPlugin(
      name = "ZebraReader",
      permissions = {
            @Permission(
                  strings = {Manifest.permission.ACCESS_COARSE_LOCATION},
                  alias = "ACCESS_COARSE_LOCATION"
            ),
            @Permission(
                  strings = {Manifest.permission.ACCESS_FINE_LOCATION},
                  alias = "ACCESS_FINE_LOCATION"
            ),
            @Permission(
                  strings = {Manifest.permission.BLUETOOTH},
                  alias = "BLUETOOTH"
            ),
            @Permission(
                  strings = {Manifest.permission.BLUETOOTH_ADMIN},
                  alias = "BLUETOOTH_ADMIN"
            ),
            @Permission(
                  strings = {Manifest.permission.BLUETOOTH_SCAN},
                  alias = "BLUETOOTH_SCAN"
            ),
            @Permission(
                  strings = {Manifest.permission.BLUETOOTH_CONNECT},
                  alias = "BLUETOOTH_CONNECT"
            )
      })
public class ZebraReaderPlugin extends Plugin implements BarcodeEvent, RFIDEvent{

   public static final String LOG_TAG = "ZebraReaderPlugin";
   // Aliases requested by the last initialize and checked by checkPermission; the array is empty
   // before any initialize.
   private String[] aliases = new String[0];

   // Null until checkPermission succeeds, and replaced on each successful initialize.
   private ZebraReader implementation = null;
   private final Lock lock = new ReentrantLock();

   @PluginMethod
   public void echo(PluginCall call) {
      String value = call.getString("value");

      JSObject ret = new JSObject();
      ret.put("value", implementation.echo(value));
      call.resolve(ret);
   }

   @PluginMethod
   public void initialize(PluginCall call) {
      // Android 12 (API S) and later use BLUETOOTH_SCAN and BLUETOOTH_CONNECT with fine location;
      // earlier versions use BLUETOOTH and BLUETOOTH_ADMIN with both location permissions.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         aliases = new String[] {
               "BLUETOOTH_SCAN",
               "BLUETOOTH_CONNECT",
               "ACCESS_FINE_LOCATION",
         };
      } else {
         aliases = new String[] {
               "ACCESS_COARSE_LOCATION",
               "ACCESS_FINE_LOCATION",
               "BLUETOOTH",
               "BLUETOOTH_ADMIN",
         };
      }

      // The call is resolved or rejected later in checkPermission, not here.
      requestPermissionForAliases(aliases, call, "checkPermission");
   }

   @PluginMethod()
   public void discoverReaders(PluginCall call) {
      discovery(call);
   }

   @PluginMethod()
   public void connectReader(PluginCall call) {
      // A missing address becomes an empty string. It is compared against scanner hardware serial
      // numbers, so a value that matches none is rejected as not found.
      String address = call.getString("address", "");
      try {
         implementation.connectReader(address);
         JSObject ret = new JSObject();
         ret.put("connected", true);
         call.resolve(ret);
      } catch (Exception error) {
         // Rejects with the exception message, such as the not-found text naming the address.
         call.reject(error.getMessage());
      }
   }

   @PluginMethod()
   public void disconnectReader(PluginCall call) {
      implementation.disconnect();
      call.resolve();
   }

   @PluginMethod()
   public void unlockScan(PluginCall call) {
      // Resolves even when no scanner is connected or enabling fails, because unlockScan reports
      // neither.
      implementation.unlockScan();
      call.resolve();
   }

   // Runs after the permission prompt. Any alias not granted rejects the call and leaves
   // implementation unchanged. Each successful initialize builds a new ZebraReader, after the
   // previous one has dropped its connection.
   @PermissionCallback
   private void checkPermission(PluginCall call) {
      boolean granted = true;
      // Stops at the first alias that is not granted.
      for (String alias : aliases) {
         if (getPermissionState(alias) != PermissionState.GRANTED) {
            granted = false;
            break;
         }
      }
      if (!granted) {
         call.reject("Bluetooth permissions are required to discover Zebra Readers");
      } else {
         if (implementation != null) {
            implementation.disconnect();
         }
         implementation = new ZebraReader(getContext(), this, this);
         call.resolve();
      }
   }

   // Maps each reader to address, name and serial_number. An empty list resolves with an empty
   // devices array, while null from discoverReaders rejects the call.
   private void discovery(PluginCall call) {
      List<ReaderDevice> devicesList = implementation.discoverReaders();
      if (devicesList != null) {
         JSArray jsArray = new JSArray();

         for (ReaderDevice device : devicesList) {
            JSObject jsDevice = new JSObject();
            jsDevice.put("address", device.getAddress());
            jsDevice.put("name", device.getName());
            jsDevice.put("serial_number", device.getSerialNumber());
            jsArray.put(jsDevice);
         }
         JSObject ret = new JSObject();
         ret.put("devices", jsArray);
         call.resolve(ret);
      } else {
         call.reject("No device found !");
      }
   }

   // Both notifications carry their value under the key tag.
   @Override
   public void onScannedBarcode(String barcode) {
      JSObject ret = new JSObject();
      ret.put("tag", barcode);
      notifyListeners("scanBarcodeEvent", ret);
   }

   @Override
   public void onRFIDTag(String tag) {
      JSObject ret = new JSObject();
      ret.put("tag", tag);
      notifyListeners("scanTagEvent", ret);
   }
}
