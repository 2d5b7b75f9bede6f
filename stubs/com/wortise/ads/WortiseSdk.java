// Stand-in for the Wortise ads SDK entry point: initialises at once.
package com.wortise.ads;

import android.content.Context;

public class WortiseSdk {
	private static volatile boolean sInitialized;

	public static void initialize(final Context pContext, final String pAppId) {
		sInitialized = true;
	}

	public static boolean isInitialized() {
		return sInitialized;
	}
}
