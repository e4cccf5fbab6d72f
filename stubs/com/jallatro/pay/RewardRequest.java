package com.jallatro.pay;

/** Stand-in for the billing SDK's reward codes of paid exchange codes (their neighbours use 3-14, 16, 17). */
public class RewardRequest {
    public static int code0 = 0;
    public static int code1 = 1;
    public static int code2 = 2;
    public static int code15 = 15;
    public static int code18 = 18;
    public static int code19 = 19;
}
