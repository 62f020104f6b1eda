package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3: a status event of a reader (the trigger).
 */
public class RfidStatusEvents {
    public final StatusData StatusEventData;

    RfidStatusEvents(STATUS_EVENT_TYPE type, HANDHELD_TRIGGER_EVENT_TYPE handheldEvent) {
        StatusEventData = new StatusData(type, new HandheldTriggerData(handheldEvent));
    }

    /**
     * Only trigger events exist here; the real StatusData also carries battery, disconnection and
     * other event data.
     */
    public static class StatusData {
        private final STATUS_EVENT_TYPE type;
        public final HandheldTriggerData HandheldTriggerEventData;

        StatusData(STATUS_EVENT_TYPE type, HandheldTriggerData handheldTriggerEventData) {
            this.type = type;
            HandheldTriggerEventData = handheldTriggerEventData;
        }

        public STATUS_EVENT_TYPE getStatusEventType() {
            return type;
        }
    }

    public static class HandheldTriggerData {
        private final HANDHELD_TRIGGER_EVENT_TYPE event;

        HandheldTriggerData(HANDHELD_TRIGGER_EVENT_TYPE event) {
            this.event = event;
        }

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() {
            return event;
        }
    }
}
