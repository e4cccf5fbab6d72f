package com.jallatro.sdk;

/** Stand-in for the publisher SDK's signed-in account (none offline): its name. */
public final class UserAccount {
    final String name;

    public UserAccount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
