// Stand-in for Google Play Billing's ConsumeParams: a purchase token.
package com.android.billingclient.api;

public class ConsumeParams {
	private final String mPurchaseToken;

	private ConsumeParams(final String pPurchaseToken) {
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

		/**
		 * Builds without a token, where Google Play Billing throws instead.
		 */
		public ConsumeParams build() {
			return new ConsumeParams(mPurchaseToken);
		}
	}
}
