// Stand-in for Google Play Billing's AcknowledgePurchaseParams: a purchase token.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
	private final String mPurchaseToken;

	private AcknowledgePurchaseParams(final String pPurchaseToken) {
		mPurchaseToken = pPurchaseToken;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	String getPurchaseToken() {
		return mPurchaseToken;
	}

	public static class Builder {
		private String mPurchaseToken;

		public Builder setPurchaseToken(final String pPurchaseToken) {
			mPurchaseToken = pPurchaseToken;
			return this;
		}

		public AcknowledgePurchaseParams build() {
			return new AcknowledgePurchaseParams(mPurchaseToken);
		}
	}
}
