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

/** Scanners 1 (HW1) and 2 (HW2) in range; scanner 2 in session. */
public class LegacySdkProxyTest {
    private final LegacySdkProxy proxy = new LegacySdkProxy(null);

    @Before
    public void setUp() throws Exception {
        Field shared = LegacySdkProxy.class.getDeclaredField("sdkHandler");
        shared.setAccessible(true);
        shared.set(null, null);
        SDKHandler.reset();
        SDKHandler.scannerInRange("1", "HW1", "one");
        SDKHandler.scannerInRange("2", "HW2", "two");
    }

    private void initAndConnectScanner2() throws Exception {
        LegacySdkProxy.init(null);
        proxy.connect(2);
    }

    @Test
    public void initCreatesOneSharedHandler() {
        assertThrows(AssertionError.class, LegacySdkProxy::getSdk);
        SDKHandler handler = LegacySdkProxy.init(null);
        assertSame(handler, LegacySdkProxy.init(null));
        assertSame(handler, LegacySdkProxy.getSdk());
    }

    @Test
    public void listingsGiveActiveThenAvailableScannersTypedByTheCall() throws Exception {
        initAndConnectScanner2();
        check(proxy.getBluetoothScanners(), BluetoothScannerInfo.class, BarcodeScannerType.BLUETOOTH);
        check(proxy.getBluetoothLeScanners(), BluetoothLeScannerInfo.class, BarcodeScannerType.BLUETOOTH_LE);
        check(proxy.getUsbScanners(), UsbScannerInfo.class, BarcodeScannerType.USB);
    }

    private static void check(List<BarcodeScannerInfo> list, Class<?> kind, BarcodeScannerType type) {
        Function<BarcodeScannerInfo, String> describe = info -> info.id + " " + info.hardwareId + " " + info.name;
        assertEquals(List.of("2 HW2 two", "1 HW1 one"), list.stream().map(describe).toList());
        for (BarcodeScannerInfo info : list) {
            assertTrue(kind.isInstance(info));
            assertEquals(type, info.type);
        }
    }

    @Test
    public void getScannerIdFindsTheHardwareSerialOrGivesMinusOne() throws Exception {
        initAndConnectScanner2();
        assertEquals(2, proxy.getScannerId("HW2"));
        assertEquals(-1, proxy.getScannerId("HW9"));
    }

    @Test
    public void failedSdkResultsBecomeExceptionsWithTheirMessage() throws Exception {
        initAndConnectScanner2();
        assertEquals("Scanner Already Active",
                assertThrows(BarcodeScannerSdkException.class, () -> proxy.connect(2)).getMessage());
        assertEquals("Scanner Not Available",
                assertThrows(BarcodeScannerSdkException.class, () -> proxy.connect(9)).getMessage());
        proxy.disconnect(2);
        assertEquals("Scanner Not Active",
                assertThrows(BarcodeScannerSdkException.class, () -> proxy.disconnect(2)).getMessage());
    }
}
