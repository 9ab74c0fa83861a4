package com.pelvinex.common.ad.bigcard;

/** Stand-in for the ad SDK (not rebuilt): one line of a big ad card (1 title, 2 summary). */
public class BigAdItem {

    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
