/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): just the members the app calls.
 * No ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads: every request ends in onAdFailedToLoad. */
public class InterstitialAd {

	/** The service's "no ad to show" code. */
	private static final int ERROR_CODE_NO_FILL = 3;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	/**
	 * Ignored, though the real class requires it before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}

	public void show() {
	}
}
