// Stand-in for Google Play Billing's QueryPurchasesParams: the product type asked for.
package com.android.billingclient.api;

public class QueryPurchasesParams {
	private QueryPurchasesParams() {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		public Builder setProductType(final String pProductType) {
			return this;
		}

		public QueryPurchasesParams build() {
			return new QueryPurchasesParams();
		}
	}
}
