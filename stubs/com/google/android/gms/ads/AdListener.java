/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): just the members the app calls.
 * No ad is ever served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
