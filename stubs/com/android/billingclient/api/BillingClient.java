// Stand-in for Google Play Billing's BillingClient: answers as for a player who never pays.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Setup succeeds, the products asked for are listed, no purchases are owned, and a launched flow
 * ends as cancelled by the user (and logs one line, tag BillingClient). Nothing here completes a
 * purchase.
 */
public class BillingClient {
	public interface BillingResponseCode {
		int OK = 0;
		int USER_CANCELED = 1;
	}

	public interface SkuType {
		String INAPP = "inapp";
	}

	public interface ProductType {
		String INAPP = "inapp";
	}

	public static class Builder {
		private PurchasesUpdatedListener mListener;

		public Builder setListener(final PurchasesUpdatedListener pListener) {
			mListener = pListener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		/**
		 * Builds even with no listener set, unlike Google Play Billing, whose build throws
		 * IllegalArgumentException.
		 */
		public BillingClient build() {
			return new BillingClient(mListener);
		}
	}

	private final PurchasesUpdatedListener mListener;

	private BillingClient(final PurchasesUpdatedListener pListener) {
		mListener = pListener;
	}

	public static Builder newBuilder(final Context pContext) {
		return new Builder();
	}

	public void startConnection(final BillingClientStateListener pListener) {
		// Answers at once on the calling thread, while Google Play Billing calls back later, after
		// connecting.
		pListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void querySkuDetailsAsync(final SkuDetailsParams pParams, final SkuDetailsResponseListener pListener) {
		final List<SkuDetails> details = new ArrayList<SkuDetails>();
		for (final String sku : pParams.getSkusList()) {
			details.add(new SkuDetails(sku));
		}
		pListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
	}

	public void queryPurchasesAsync(final QueryPurchasesParams pParams, final PurchasesResponseListener pListener) {
		pListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<Purchase>());
	}

	public BillingResult launchBillingFlow(final Activity pActivity, final BillingFlowParams pParams) {
		// Shows no purchase screen; the listener gets USER_CANCELED before this returns OK.
		Log.i("BillingClient", "purchase flow launched: cancelled by the user");
		if (mListener != null) {
			mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), Collections.<Purchase>emptyList());
		}
		return new BillingResult(BillingResponseCode.OK);
	}

	public void acknowledgePurchase(final AcknowledgePurchaseParams pParams, final AcknowledgePurchaseResponseListener pListener) {
		pListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
	}

	public void consumeAsync(final ConsumeParams pParams, final ConsumeResponseListener pListener) {
		pListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), pParams.getPurchaseToken());
	}
}
