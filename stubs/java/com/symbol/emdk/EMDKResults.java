package com.symbol.emdk;

/**
 * Stand-in for Zebra's EMDK: the outcome of a request to the EMDK service.
 */
public class EMDKResults {
    public STATUS_CODE statusCode;

    public enum STATUS_CODE {
        SUCCESS,
        EMDK_NOT_OPENED
    }

    EMDKResults(STATUS_CODE statusCode) {
        this.statusCode = statusCode;
    }
}
