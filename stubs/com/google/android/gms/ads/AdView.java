/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): just the members the app calls.
 * No ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner slot the layouts hold; it stays empty. */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fetches nothing, unlike the real AdView.
	 */
	public void loadAd(AdRequest request) {
	}
}
