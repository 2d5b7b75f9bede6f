// Stand-in for Wortise's AdError (the stand-in never fails, so none is made).
package com.wortise.ads;

public enum AdError {
}
