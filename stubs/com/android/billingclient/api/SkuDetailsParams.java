// Stand-in for Google Play Billing's SkuDetailsParams: the product ids and type asked for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
	private final List<String> mSkus;

	private SkuDetailsParams(final List<String> pSkus) {
		mSkus = pSkus;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	List<String> getSkusList() {
		return mSkus;
	}

	public static class Builder {
		private List<String> mSkus = new ArrayList<String>();

		public Builder setSkusList(final List<String> pSkus) {
			mSkus = new ArrayList<String>(pSkus);
			return this;
		}

		/**
		 * The type is dropped; every listed id is answered alike.
		 */
		public Builder setType(final String pType) {
			return this;
		}

		public SkuDetailsParams build() {
			return new SkuDetailsParams(mSkus);
		}
	}
}
