/*
 * A single callback that signals a payment flow has ended.
 */
package com.jallatro.pay2;

public interface PayCallback {
	public void onPayFinished();
}
