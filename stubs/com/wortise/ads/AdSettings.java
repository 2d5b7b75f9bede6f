// Stand-in for Wortise's AdSettings: takes the settings; nothing reads them, so they are not kept.
package com.wortise.ads;

import android.content.Context;

public class AdSettings {
	public static void setChildDirected(final Context pContext, final boolean pChildDirected) {
	}

	public static void setMaxAdContentRating(final Context pContext, final AdContentRating pRating) {
	}
}
