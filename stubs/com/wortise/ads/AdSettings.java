// Stand-in for Wortise's AdSettings: keeps the settings.
package com.wortise.ads;

import android.content.Context;

public class AdSettings {
	private static boolean sChildDirected;
	private static AdContentRating sMaxAdContentRating;

	public static void setChildDirected(final Context pContext, final boolean pChildDirected) {
		sChildDirected = pChildDirected;
	}

	public static void setMaxAdContentRating(final Context pContext, final AdContentRating pRating) {
		sMaxAdContentRating = pRating;
	}
}
