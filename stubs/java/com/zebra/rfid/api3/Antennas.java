package com.zebra.rfid.api3;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Zebra RFID API3: the singulation settings of a reader's antennas.
 */
public class Antennas {
    private final Map<Integer, SingulationControl> singulation = new HashMap<>();

    /**
     * Settings stay only in this map, unlike the real API, which reads them from the connected
     * reader and can throw.
     */
    public SingulationControl getSingulationControl(int antenna) {
        return singulation.computeIfAbsent(antenna, a -> new SingulationControl());
    }

    public void setSingulationControl(int antenna, SingulationControl control) {
        singulation.put(antenna, control);
    }

    public static class SingulationControl {
        private SESSION session;
        private short tagPopulation;
        public final StateAwareAction Action = new StateAwareAction();

        public void setSession(SESSION session) {
            this.session = session;
        }

        public void setTagPopulation(short tagPopulation) {
            this.tagPopulation = tagPopulation;
        }
    }

    public static class StateAwareAction {
        private SL_FLAG slFlag;
        private INVENTORY_STATE inventoryState;

        public void setSLFlag(SL_FLAG slFlag) {
            this.slFlag = slFlag;
        }

        public void setInventoryState(INVENTORY_STATE inventoryState) {
            this.inventoryState = inventoryState;
        }
    }
}
