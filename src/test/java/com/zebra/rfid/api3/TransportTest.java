/*
 * Runs TransportSerial and TransportUsbSerial against IService hooks that make reader R1 reachable
 * and let it send data. Each test connects to R1, exchanges data through the queue and
 * disconnects. It then checks that API3ProtocolWrapper was told that R1 disconnected.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transports against a reader service that reaches reader R1. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    /**
     * Receives what the reader sends, once the transport has been given it with SetQueue.
     */
    private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        // IService keeps static state, so it is reset to leave R1 as the only reader.
        IService.reset();
        IService.readerAvailable("R1");
    }

    @Test
    public void serialTransportCarriesCommandsAndDataAndNotifiesDisconnect() throws Exception {
        TransportSerial transport = new TransportSerial();
        // SetQueue comes before Connect here, so the reader's answer already has a place to go.
        transport.SetQueue(queue);
        transport.Connect("R1");
        transport.WriteData("cmd");
        IService.readerSends("answer");
        transport.Disconnect();
        // The command written before the reader answered reaches R1 unchanged.
        assertEquals("cmd", IService.received("R1"));
        assertEquals("answer", queue.poll());
        assertEquals("disconnected", API3ProtocolWrapper.lastNotification);
        assertEquals("R1", API3ProtocolWrapper.lastReaderName);
    }

    @Test
    public void usbTransportDropsDataBeforeSetQueueAndNotifiesDisconnect() {
        TransportUsbSerial transport = new TransportUsbSerial();
        transport.Connect("R1");
        // "early" is sent before SetQueue, and it is dropped, not held.
        IService.readerSends("early");
        transport.SetQueue(queue);
        IService.readerSends("answer");
        transport.Disconnect();
        assertEquals("answer", queue.poll());
        // The empty second poll proves "early" was never queued later.
        assertNull(queue.poll());
        assertEquals("disconnected", API3ProtocolWrapper.lastNotification);
        assertEquals("R1", API3ProtocolWrapper.lastReaderName);
    }
}
