package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3: reads a tag's memory through the reader that owns this object.
 */
public class TagAccess {
    private final RFIDReader reader;

    public TagAccess() {
        this(null);
    }

    TagAccess(RFIDReader reader) {
        this.reader = reader;
    }

    /**
     * Reads count words (four hex digits each; 0: to the end) from offset of the tag's bank. A tag
     * that is not in the field answers a failure status.
     */
    public TagData readWait(String tagId, ReadAccessParams params, Object antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        if (reader == null || !reader.isConnected()) {
            throw new InvalidUsageException("No connected reader");
        }
        synchronized (reader) {
            if (!reader.field.containsKey(tagId)) {
                return new TagData(tagId, null, ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ,
                        ACCESS_OPERATION_STATUS.ACCESS_TAG_NOT_FOUND);
            }
            String memory = params.memoryBank == MEMORY_BANK.MEMORY_BANK_USER && reader.field.get(tagId) != null
                    ? reader.field.get(tagId) : "";
            int start = Math.min(memory.length(), params.offset * 4);
            int end = params.count == 0 ? memory.length() : Math.min(memory.length(), start + params.count * 4);
            return new TagData(tagId, memory.substring(start, end), ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ,
                    ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
        }
    }

    public class ReadAccessParams {
        private long accessPassword;
        private int count;
        private MEMORY_BANK memoryBank;
        private int offset;

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMemoryBank(MEMORY_BANK memoryBank) {
            this.memoryBank = memoryBank;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
