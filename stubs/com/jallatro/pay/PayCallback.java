package com.jallatro.pay;

/** Stand-in for the billing SDK's second callback type, handed to PayManager.getInstance beside the observer; the game uses none of its members. */
public interface PayCallback {
}
