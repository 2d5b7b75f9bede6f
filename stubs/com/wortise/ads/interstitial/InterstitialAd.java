// Stand-in for Wortise's InterstitialAd: loads at once; showing it logs one line; the player dismisses it at once.
package com.wortise.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.wortise.ads.AdError;

/** loadAd reports loaded; showAd logs "interstitial shown" (tag WortiseAds), reports shown and impression; dismissed follows on the main thread. */
public class InterstitialAd {
	public interface Listener {
		void onInterstitialLoaded(@NonNull InterstitialAd pAd);
		void onInterstitialFailedToLoad(@NonNull InterstitialAd pAd, @NonNull AdError pError);
		void onInterstitialShown(@NonNull InterstitialAd pAd);
		void onInterstitialFailedToShow(@NonNull InterstitialAd pAd, @NonNull AdError pError);
		void onInterstitialImpression(@NonNull InterstitialAd pAd);
		void onInterstitialClicked(@NonNull InterstitialAd pAd);
		void onInterstitialDismissed(@NonNull InterstitialAd pAd);
	}

	private Listener mListener;
	private boolean mAvailable;

	public InterstitialAd(@NonNull final Context pContext, @NonNull final String pAdUnitId) {
	}

	public void setListener(final Listener pListener) {
		mListener = pListener;
	}

	public void loadAd() {
		mAvailable = true;
		if (mListener != null) {
			mListener.onInterstitialLoaded(this);
		}
	}

	public boolean isAvailable() {
		return mAvailable;
	}

	public void showAd(@NonNull final Activity pActivity) {
		mAvailable = false;
		Log.i("WortiseAds", "interstitial shown");
		if (mListener != null) {
			mListener.onInterstitialShown(this);
			mListener.onInterstitialImpression(this);
			new Handler(Looper.getMainLooper()).post(() -> mListener.onInterstitialDismissed(this));
		}
	}
}
