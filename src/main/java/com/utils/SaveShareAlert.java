/*
 * A title-less dialog with a banner ad and three buttons. Save and share call into the
 * SaveFragment given at construction. New returns to Start_Activity and clears the static
 * onhomeclick flag. Any click dismisses the dialog.
 */
package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import auto.image.background.remover.R;
import auto.image.background.remover.Start_Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calvilin.fragment.SaveFragment;

public class SaveShareAlert extends Dialog implements OnClickListener{

	public Activity activity;
	/**
	 * Starts true and is only set false here, by the new button; it is static, so the value
	 * outlives this dialog.
	 */
	public static boolean onhomeclick = true;
	SaveFragment saveFragment;

	public SaveShareAlert(Activity activity, SaveFragment saveFragment) {
		super(activity);
		this.activity = activity;
		this.saveFragment=saveFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background lets only the layout's own shape show.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.save_dialog);
		
		AdView mAdView5 = (AdView) findViewById(R.id.adView5);
		AdRequest adRequest5 = new AdRequest.Builder().build();
		mAdView5.loadAd(adRequest5);
		
		findViewById(R.id.save_btn).setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);
		findViewById(R.id.new_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:
			saveFragment.saveMethod();
			break;
		case R.id.share_btn:
			saveFragment.shareMethod();
			break;
		case R.id.new_btn:
			onhomeclick = false;
			Intent intentHome = new Intent(activity,
					Start_Activity.class);
			// If Start_Activity is already on the back stack, the activities above it are
			// finished.
			intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intentHome);
			break;
		default:
			break;
		}
		// Runs for every click, including unknown ids, so the dialog always closes.
		dismiss();
	}

}
