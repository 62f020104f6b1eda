package com.zebra.scannercontrol;

/**
 * Stand-in for the Zebra scanner control SDK: the stand-in updates no firmware, so none is sent.
 */
public class FirmwareUpdateEvent {
}
