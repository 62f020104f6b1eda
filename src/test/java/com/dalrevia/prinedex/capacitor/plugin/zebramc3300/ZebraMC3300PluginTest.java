/*
 * Drives the ZebraMC3300 plugin through Page calls, the way the web page would, on a terminal that
 * setUp gives two scanners: the imager "2D Barcode Imager" and the ring scanner "RS5100". Each
 * test opens with initialize, which succeeds only once the permission prompt is answered through
 * page.answer. Barcodes come from Scanner.trigger and are collected with page.settle. The tests
 * check echo, discovery, connect and disconnect, unlock, and that each read reaches the
 * scanBarcodeEvent listener exactly once.
 */
package com.dalrevia.prinedex.capacitor.plugin.zebramc3300;

import static com.prinedex.solutions.easytrack.start.Page.data;
import static com.prinedex.solutions.easytrack.start.Page.error;
import static com.prinedex.solutions.easytrack.start.Page.tags;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinedex.solutions.easytrack.start.Page;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.Scanner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ZebraMC3300 plugin driven as the page drives it, on a terminal with its imager and a ring scanner. */
@RunWith(RobolectricTestRunner.class)
public class ZebraMC3300PluginTest {
    private Page page;

    @Before
    public void setUp() {
        page = new Page();
        // The scanner hook takes the friendly name, then the model number.
        // discoverReadersListsTheTerminalsScanners shows that the friendly name becomes both
        // address and name, and the model becomes serial_number.
        BarcodeManager.scanner("2D Barcode Imager", "SE4750");
        BarcodeManager.scanner("RS5100", "RS5100");
    }

    /**
     * The shared opening grants the permission prompt with answer(true) and requires success. It
     * then registers scanBarcodeEvent, without which settle would collect no barcodes.
     */
    private void initialize() {
        page.call("ZebraMC3300", "initialize", "{}");
        assertTrue(page.answer(true).get(0).getBool("success"));
        page.call("ZebraMC3300", "addListener", "{\"eventName\":\"scanBarcodeEvent\"}");
    }

    @Test
    public void echoAnswersTheValue() {
        initialize();
        assertEquals("x", data(page.call("ZebraMC3300", "echo", "{\"value\":\"x\"}")).getString("value"));
    }

    @Test
    public void initializeArmsTheImagerWhichSendsTheLastBarcodeOfEachRead() {
        initialize();
        // One trigger carrying two barcodes yields only the last one, "222". The second trigger
        // gives "333" only if the plugin started a new read after the first one completed.
        Scanner.trigger("111", "222");
        assertEquals(List.of("222"), tags(page.settle()));
        Scanner.trigger("333");
        assertEquals(List.of("333"), tags(page.settle()));
        assertTrue(page.call("ZebraMC3300", "unlockScan", "{}").get(0).getBool("success"));
    }

    @Test
    public void initializeAgainReleasesTheEarlierScannerSoEachReadArrivesOnce() {
        initialize();
        // If the first initialize's scanner stayed armed next to the new one, this single trigger
        // would complete two pending reads and "111" would arrive twice.
        assertTrue(page.call("ZebraMC3300", "initialize", "{}").get(0).getBool("success"));
        Scanner.trigger("111");
        assertEquals(List.of("111"), tags(page.settle()));
    }

    @Test
    public void initializeRejectsWhenPermissionsAreRefused() {
        // This test has no helper call: answer(false) refuses the permission request, and
        // initialize rejects with the Bluetooth message.
        page.call("ZebraMC3300", "initialize", "{}");
        assertEquals("Bluetooth permissions are required to discover Zebra Readers", error(page.answer(false)));
    }

    @Test
    public void discoverReadersListsTheTerminalsScanners() throws Exception {
        initialize();
        // Devices are listed in the order setUp added them.
        assertEquals("[{\"address\":\"2D Barcode Imager\",\"name\":\"2D Barcode Imager\",\"serial_number\":\"SE4750\"},"
                        + "{\"address\":\"RS5100\",\"name\":\"RS5100\",\"serial_number\":\"RS5100\"}]",
                data(page.call("ZebraMC3300", "discoverReaders", "{}")).get("devices").toString());
    }

    @Test
    public void discoverReadersRejectsWithoutTheEmdkService() {
        // With the EMDK service absent, initialize still succeeds; only discoverReaders rejects.
        EMDKManager.serviceAbsent();
        initialize();
        assertEquals("No device found !", error(page.call("ZebraMC3300", "discoverReaders", "{}")));
    }

    @Test
    public void connectReaderConnectsTheNamedScannerAgainAfterDisconnectReader() {
        initialize();
        // After disconnectReader a trigger yields no barcode. The expected empty list on the next
        // line proves it.
        assertTrue(page.call("ZebraMC3300", "disconnectReader", "{}").get(0).getBool("success"));
        Scanner.trigger("111");
        assertEquals(List.of(), tags(page.settle()));
        // connectReader takes the friendly name as its address and brings delivery back.
        assertTrue(data(page.call("ZebraMC3300", "connectReader", "{\"address\":\"2D Barcode Imager\"}")).getBool("connected"));
        Scanner.trigger("222");
        assertEquals(List.of("222"), tags(page.settle()));
        // An address matching no scanner rejects, and the message repeats that address.
        assertEquals("Device with address: Nowhere is not found",
                error(page.call("ZebraMC3300", "connectReader", "{\"address\":\"Nowhere\"}")));
    }
}
