package com.zebra.rfid.api3;

/**
 * Stand-in for the Zebra RFID API3: the fields a reader keeps of each tag.
 */
public class TagStorageSettings {
    private TAG_FIELD[] tagFields = {};

    public void setTagFields(TAG_FIELD[] tagFields) {
        this.tagFields = tagFields;
    }
}
