package com.jallatro.pay;

/** Stand-in for the billing SDK's result listener: the game's PayManager gets every order's result here. */
public interface PayObserver {
    void onPayResult(int status, String productID, String code);
}
