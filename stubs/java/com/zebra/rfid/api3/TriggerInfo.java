package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3: what starts and stops an inventory.
 */
public class TriggerInfo {
    public final Start StartTrigger = new Start();
    public final Stop StopTrigger = new Stop();

    public static class Start {
        private START_TRIGGER_TYPE type;

        public void setTriggerType(START_TRIGGER_TYPE type) {
            this.type = type;
        }
    }

    public static class Stop {
        private STOP_TRIGGER_TYPE type;
        private int durationMilliSeconds;

        public void setTriggerType(STOP_TRIGGER_TYPE type) {
            this.type = type;
        }

        public void setDurationMilliSeconds(int durationMilliSeconds) {
            this.durationMilliSeconds = durationMilliSeconds;
        }
    }
}
