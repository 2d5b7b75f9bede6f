// Stand-in for Google Play Billing's Purchase: plain fields; only tests construct one.
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
	public interface PurchaseState {
		int PURCHASED = 1;
	}

	private final String mSku;
	private final String mPurchaseToken;
	private final int mPurchaseState;
	private final boolean mAcknowledged;

	/**
	 * Takes plain fields, while the library's Purchase parses a JSON string and signature.
	 */
	public Purchase(final String pSku, final String pPurchaseToken, final int pPurchaseState, final boolean pAcknowledged) {
		mSku = pSku;
		mPurchaseToken = pPurchaseToken;
		mPurchaseState = pPurchaseState;
		mAcknowledged = pAcknowledged;
	}

	public int getPurchaseState() {
		return mPurchaseState;
	}

	public boolean isAcknowledged() {
		return mAcknowledged;
	}

	public ArrayList<String> getSkus() {
		final ArrayList<String> skus = new ArrayList<String>();
		skus.add(mSku);
		return skus;
	}

	public String getPurchaseToken() {
		return mPurchaseToken;
	}

	public String getDeveloperPayload() {
		return "";
	}
}
