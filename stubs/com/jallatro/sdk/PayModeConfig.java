package com.jallatro.sdk;

/** Stand-in for the publisher SDK's pay modes: each carrier pays through its SMS billing SDK ("sms"); any other value sends orders to the game's PayController. */
public class PayModeConfig {
    public static String cmccMode = "sms";
    public static String unicomMode = "sms";
    public static String telecomMode = "sms";
}
