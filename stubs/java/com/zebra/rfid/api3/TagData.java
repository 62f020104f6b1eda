package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3: a tag as read, and the outcome of an access to it. The
 * stand-in's tags carry no CRC, XPC or permalock data.
 */
public class TagData {
    private final String tagId;
    private final String memoryBankData;
    private final ACCESS_OPERATION_CODE opCode;
    private final ACCESS_OPERATION_STATUS opStatus;

    TagData(String tagId, String memoryBankData, ACCESS_OPERATION_CODE opCode, ACCESS_OPERATION_STATUS opStatus) {
        this.tagId = tagId;
        this.memoryBankData = memoryBankData;
        this.opCode = opCode;
        this.opStatus = opStatus;
    }

    public String getTagID() {
        return tagId;
    }

    public String getMemoryBankData() {
        return memoryBankData;
    }

    public ACCESS_OPERATION_CODE getOpCode() {
        return opCode;
    }

    public ACCESS_OPERATION_STATUS getOpStatus() {
        return opStatus;
    }

    public short getCRC() {
        return 0;
    }

    public String getPermaLockData() {
        return null;
    }

    public int getXPC_W1() {
        return 0;
    }

    public int getXPC_W2() {
        return 0;
    }

    public int getNumberOfWords() {
        return memoryBankData == null ? 0 : memoryBankData.length() / 4;
    }
}
