package com.jallatro.sdk;

/** Stand-in for a publisher SDK prize: its name. */
public final class Prize {
    final String name;

    public Prize(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
