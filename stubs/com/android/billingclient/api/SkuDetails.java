// Stand-in for Google Play Billing's SkuDetails: a product id.
package com.android.billingclient.api;

public class SkuDetails {
	private final String mSku;

	SkuDetails(final String pSku) {
		mSku = pSku;
	}

	public String getSku() {
		return mSku;
	}
}
