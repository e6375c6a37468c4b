/*
 * Hosts a SaveFragment that works on an image whose file path arrives in the intent under
 * Constants.crop_image. onCreate starts the interstitial, decodes the image into the public image
 * field and installs the fragment through changeFragment, which records it in currentFragment.
 * Back presses and resumes are forwarded to that fragment, and onDestroy empties the app's
 * temporary folder.
 */
package auto.image.background.remover;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calvilin.fragment.SaveFragment;
import com.utils.BitmapUtils;
import com.utils.Constants;
import com.utils.LayoutUtils;
import com.utils.SaveImage;
import com.utils.StaticUtils;

import java.io.File;

public class Save_Activity extends FragmentActivity
{
	String TAG = "SaveActivity";
	public Bitmap image;
	public Fragment currentFragment;
	private InterstitialAd interstitial;
	Activity activity;

	/**
	 * Each flag enables one kind of ad: isBanner loads the adView5 banner, and isInterstitial
	 * creates an interstitial for the given unit id. This class passes only the interstitial flag.
	 */
	private void initAdmob(Activity a, boolean isBanner, boolean isInterstitial,
	        String interstitialAddId)
	{
		if (isBanner)
		{
			AdView mAdView = (AdView) a.findViewById(R.id.adView5);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		if (isInterstitial)
		{
			interstitial = new InterstitialAd(a);
			interstitial.setAdUnitId(interstitialAddId);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// Every completed load shows the ad and at once requests the next one, so each later
			// load is shown as well.
			interstitial.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					interstitial.show();
					interstitial.loadAd(new AdRequest.Builder().build());
				}
			});
		}
	}

	public void changeFragment(Fragment targetFragment,
	        FragmentTransaction transaction, String header)
	{
		int count = getSupportFragmentManager().getBackStackEntryCount();
		FragmentManager manager = getSupportFragmentManager();
		// count is read once before the loop; popBackStack is asynchronous, so the entries stay
		// indexable while each pop is queued, and POP_BACK_STACK_INCLUSIVE removes the named entry
		// too.
		for (int i = 0; i < count; ++i)
		{
			manager.popBackStack(getSupportFragmentManager()
			        .getBackStackEntryAt(i).getId(),
			        FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		currentFragment = targetFragment;
		transaction.replace(R.id.container_layout, targetFragment, header)
		        .commit();
	}

	/**
	 * There is no super call, so back never closes the activity here; only a SaveFragment can
	 * react, and with any other fragment the press does nothing.
	 */
	@Override
	public void onBackPressed()
	{
		if (currentFragment instanceof SaveFragment)
		{
			SaveFragment fragment = (SaveFragment) currentFragment;
			fragment.onBack();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		initAdmob(this, false, true,
		        getResources().getString(R.string.Admob_interstitial));
		LayoutUtils.setContext(this);
		// Set before the early returns below, so onDestroy still has a context after a failed
		// load.
		activity = this;

		// Load Image
		String imgPath = getIntent().getStringExtra(Constants.crop_image);
		if (imgPath == null)
		{
			Toast.makeText(activity, getString(R.string.image_not_load_photobg),
			        Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Decoded with 600 by 600 as the requested size; a null result, like a missing path, ends
		// the activity after a toast.
		image = BitmapUtils.decodeSampledBitmapFromFile(imgPath, 600,
		        600);
		if (image == null)
		{
			Toast.makeText(activity, getString(R.string.image_not_load_photobg),
			        Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		changeFragment(new SaveFragment(), getSupportFragmentManager()
		        .beginTransaction(), "cropFragment");
	}

	/**
	 * Deletes the files directly inside the temporary folder, the folder Start_Activity saves its
	 * fallback copy to; a subfolder is removed only if it is already empty.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		String path = SaveImage.getDirectoryPath(activity,
		        StaticUtils.appTempFolder);
		if (path != null)
		{
			File f = new File(path);
			if (f != null && f.isDirectory())
			{
				File[] files = f.listFiles();
				if (files != null)
				{
					for (File file : files)
					{
						file.delete();
					}
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (currentFragment instanceof SaveFragment)
		{
			SaveFragment fragment = (SaveFragment) currentFragment;
			fragment.onResume();
		}
	}
}
