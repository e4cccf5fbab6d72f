package com.jallatro.sdk;

/** Stand-in for the publisher SDK's party-pack settings: three of each item and 20000 coins. */
public class PartyPayConfig {
    public static int getItemCount() {
        return 3;
    }

    public static int getMoney() {
        return 20000;
    }
}
