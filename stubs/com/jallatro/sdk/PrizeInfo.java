package com.jallatro.sdk;

/** Stand-in for the publisher SDK's lottery prize: a name and a value. */
public class PrizeInfo {
    String name;
    int value;

    public PrizeInfo(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
