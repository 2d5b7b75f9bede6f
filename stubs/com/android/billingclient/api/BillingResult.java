// Stand-in for Google Play Billing's BillingResult: a response code.
package com.android.billingclient.api;

public class BillingResult {
	private final int mResponseCode;

	public BillingResult(final int pResponseCode) {
		mResponseCode = pResponseCode;
	}

	public int getResponseCode() {
		return mResponseCode;
	}
}
