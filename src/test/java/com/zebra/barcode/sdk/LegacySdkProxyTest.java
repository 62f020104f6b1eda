/*
 * Checks LegacySdkProxy against SDKHandler hooks. Four scanners are in range: 1 and 2 over
 * Bluetooth, 3 over Bluetooth LE and 4 over USB CDC, and three of the four tests connect scanner 2
 * first. setUp clears the proxy's static sdkHandler and resets SDKHandler, because both keep state
 * across tests. The tests cover the single shared handler, the per-mode listings, lookup by
 * hardware serial and the exceptions for failed SDK results.
 */
package com.zebra.barcode.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zebra.scannercontrol.SDKHandler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;

/** Bluetooth scanners 1 (HW1) and 2 (HW2), LE scanner 3 (HW3) and USB scanner 4 (HW4) in range; scanner 2 in session. */
public class LegacySdkProxyTest {
    private final LegacySdkProxy proxy = new LegacySdkProxy(null);

    @Before
    public void setUp() throws Exception {
        // sdkHandler is static and private, so reflection is the only way to null it. Without
        // this, init in one test would keep the handler from an earlier test.
        Field shared = LegacySdkProxy.class.getDeclaredField("sdkHandler");
        shared.setAccessible(true);
        shared.set(null, null);
        SDKHandler.reset();
        // With no mode argument a scanner counts as Bluetooth: scanners 1 and 2 both appear in the
        // Bluetooth listing.
        SDKHandler.scannerInRange("1", "HW1", "one");
        SDKHandler.scannerInRange("2", "HW2", "two");
        SDKHandler.scannerInRange("3", "HW3", "three", "DCSSDK_OPMODE_BT_LE");
        SDKHandler.scannerInRange("4", "HW4", "four", "DCSSDK_OPMODE_USB_CDC");
    }

    private void initAndConnectScanner2() throws Exception {
        LegacySdkProxy.init(null);
        proxy.connect(2);
    }

    @Test
    public void initCreatesOneSharedHandler() {
        // Before any init there is no handler, and getSdk fails with an AssertionError.
        assertThrows(AssertionError.class, LegacySdkProxy::getSdk);
        SDKHandler handler = LegacySdkProxy.init(null);
        // Repeated init returns the first handler.
        assertSame(handler, LegacySdkProxy.init(null));
        assertSame(handler, LegacySdkProxy.getSdk());
    }

    @Test
    public void listingsGiveActiveThenAvailableScannersOfTheirModeTypedByTheCall() throws Exception {
        initAndConnectScanner2();
        // Scanner 2 is in session and heads all three listings, even the LE and USB ones, taking
        // the class and type of the listing it is in. After it, each listing adds only the
        // available scanners of its own mode.
        check(proxy.getBluetoothScanners(), BluetoothScannerInfo.class, BarcodeScannerType.BLUETOOTH, "1 HW1 one");
        check(proxy.getBluetoothLeScanners(), BluetoothLeScannerInfo.class, BarcodeScannerType.BLUETOOTH_LE, "3 HW3 three");
        check(proxy.getUsbScanners(), UsbScannerInfo.class, BarcodeScannerType.USB, "4 HW4 four");
    }

    /**
     * Compares "id hardwareId name" strings in order, for example "2 HW2 two", then checks each
     * entry's class and type.
     */
    private static void check(List<BarcodeScannerInfo> list, Class<?> kind, BarcodeScannerType type, String available) {
        Function<BarcodeScannerInfo, String> describe = info -> info.id + " " + info.hardwareId + " " + info.name;
        assertEquals(List.of("2 HW2 two", available), list.stream().map(describe).toList());
        for (BarcodeScannerInfo info : list) {
            assertTrue(kind.isInstance(info));
            assertEquals(type, info.type);
        }
    }

    @Test
    public void getScannerIdFindsTheHardwareSerialOrGivesMinusOne() throws Exception {
        initAndConnectScanner2();
        assertEquals(2, proxy.getScannerId("HW2"));
        // A serial matching no scanner gives -1 rather than an exception.
        assertEquals(-1, proxy.getScannerId("HW9"));
    }

    @Test
    public void failedSdkResultsBecomeExceptionsWithTheirMessage() throws Exception {
        initAndConnectScanner2();
        // Connecting 2 again, connecting an unknown id and disconnecting 2 twice each fail. The
        // SDK's result text becomes the exception message.
        assertEquals("Scanner Already Active",
                assertThrows(BarcodeScannerSdkException.class, () -> proxy.connect(2)).getMessage());
        assertEquals("Scanner Not Available",
                assertThrows(BarcodeScannerSdkException.class, () -> proxy.connect(9)).getMessage());
        proxy.disconnect(2);
        assertEquals("Scanner Not Active",
                assertThrows(BarcodeScannerSdkException.class, () -> proxy.disconnect(2)).getMessage());
    }
}
