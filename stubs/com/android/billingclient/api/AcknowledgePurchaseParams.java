// Stand-in for Google Play Billing's AcknowledgePurchaseParams: the purchase token is not kept.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
	private AcknowledgePurchaseParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		public Builder setPurchaseToken(final String pPurchaseToken) {
			return this;
		}

		public AcknowledgePurchaseParams build() {
			return new AcknowledgePurchaseParams();
		}
	}
}
