// Stand-in for Wortise's AdContentRating.
package com.wortise.ads;

public enum AdContentRating {
	G
}
