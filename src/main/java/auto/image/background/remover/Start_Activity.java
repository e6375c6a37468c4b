/*
 * Home screen: its rate, pick and folder buttons go through onClick, and an image picked from the
 * gallery becomes a file path handed to Crop_Activity. onActivityResult first asks GetUriPath for
 * the picked image's real path. If that throws, it decodes the content stream, saves a temporary
 * PNG through SaveImage and uses the path SaveImage records. onCreate also requests an
 * interstitial when the static onhomeclick flag of Folder_Activity or of SaveShareAlert is false,
 * and resets that flag so the request happens once per home trip.
 */
package auto.image.background.remover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norbezo.HorizontalGallery;
import com.norbezo.OnCustomListener;
import com.ralnorel.GetUriPath;
import com.ralnorel.ImagePick;
import com.calvilin.adutils.Category;
import com.utils.AUtils;
import com.utils.Constants;
import com.utils.Debug;
import com.utils.LayoutUtils;
import com.utils.SaveImage;
import com.utils.SaveShareAlert;
import com.utils.Sound;
import com.utils.StaticUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class Start_Activity extends Activity implements View.OnClickListener,
        OnCustomListener
{
	Sound sound;
	Activity activity;
	HorizontalGallery featuredGallery;
	InterstitialAd interstitialAd;
	/**
	 * Buttons that onCreate routes to onClick; an id without a case there falls to default and
	 * does nothing beyond the click sound.
	 */
	int btnIds[] = { R.id.rate_btnPhotoBg, R.id.tap_btnPhotoBg,
	        R.id.share_app_btnPhotoBg };
	String imagePath = null;
	boolean isDebug = false;

	/**
	 * Uses the imagePath set by onActivityResult: with null it only shows a toast, otherwise the
	 * path goes to Crop_Activity under Constants.image.
	 */
	private void moveToCropActivity()
	{
		if (imagePath == null)
		{
			Toast.makeText(activity,
			        getString(R.string.bank_image_text_photobg), Toast.LENGTH_SHORT)
			        .show();
		}
		else
		{
			Intent in = new Intent(activity, Crop_Activity.class);
			in.putExtra(Constants.image, imagePath);
			startActivity(in);
		}
	}

	public void onActivityResult(final int reqCode, final int resultCode,
	        final Intent imageReturnedIntent)
	{
		super.onActivityResult(reqCode, resultCode, imageReturnedIntent);
		// Only gallery picks returned with RESULT_OK are handled; a cancel or another request code
		// leaves imagePath as it was.
		if (reqCode == Constants.FROM_GALLERY)
		{
			if (resultCode == RESULT_OK)
			{
				Uri uri = imageReturnedIntent.getData();
				// The catch covers both the path lookup and the launch of the crop screen, so an
				// exception from either leads to the stream fallback.
				try
				{
					// try to get path from Gallery
					imagePath = GetUriPath.getRealPathFromURI(activity, uri);
					moveToCropActivity();
				}
				catch (Exception e)
				{
					// fall back to decoding the stream and saving a temporary copy
					Bitmap bmp = null;
					try
					{
						BitmapFactory.Options options = new BitmapFactory.Options();
						InputStream is = getContentResolver()
						        .openInputStream(uri);

						// Decoded at full size with default options; a null bitmap means the
						// stream did not hold a readable image.
						bmp = BitmapFactory.decodeStream(is, null, options);
						if (bmp == null)
						{
							Toast.makeText(activity,
							        getString(R.string.bank_image_text_photobg),
							        Toast.LENGTH_SHORT).show();
						}
						else
						{
							try
							{
								// A failed save leaves SaveImage.imagePath null, which
								// moveToCropActivity reports.
								SaveImage.saveTemporaryImage(activity, bmp,
								        "bg_remover",
								        StaticUtils.appTempFolder, "png",
								        Bitmap.CompressFormat.PNG, 100, false);
							}
							catch (Exception e1)
							{
							}
							imagePath = SaveImage.imagePath;
							moveToCropActivity();
						}
						is.close();
					}
					catch (Exception e3)
					{

						e3.toString();
						Toast.makeText(activity,
						        getString(R.string.bank_image_text_photobg),
						        Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * Back opens Exit_Activity and finishes this screen instead of returning to the previous one.
	 */
	public void onBackPressed()
	{

		Intent it = new Intent(getApplicationContext(),Exit_Activity.class);
		startActivity(it);
		Start_Activity.this.finish();

	}

	@Override
	public void onClick(View view)
	{
		// The click sound plays for every view routed here, before the switch.
		sound.PlaySoundPool();
		switch (view.getId())
		{
		case R.id.rate_btnPhotoBg:
			AUtils.rate(activity);
			break;
		case R.id.tap_btnPhotoBg:

			ImagePick.pickFromGallery(activity, Constants.FROM_GALLERY);
			break;
		case R.id.share_app_btnPhotoBg:
			// Opens the saved-images screen and finishes this one; Folder_Activity's back and home
			// buttons each start a new Start_Activity.
			Intent it = new Intent(getApplicationContext(),Folder_Activity.class);
			startActivity(it);
			Start_Activity.this.finish();
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(View v, View clickview, int position)
	{
	}

	public void onCompleteFetching(ArrayList<Category> featuredCategoryList)
	{
		System.out.println("download");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		activity = this;

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		LayoutUtils.setContext(this);
		Debug.isDebug = isDebug;
		sound = new Sound(this);
		featuredGallery = (HorizontalGallery) findViewById(R.id.featured_galleryPhotoBg);

		int drawable[] = new int[10];
		String name[] = new String[10];
		for (int i = 0; i < name.length; i++)
		{
			drawable[i] = R.drawable.ic_launcher;
			name[i] = Integer.toString(i);
		}
		featuredGallery.setCustomClickListner(this);
		for (int i : btnIds)
		{
			findViewById(i).setOnClickListener(this);
		}

		// Full screen Ad Start

		if (Folder_Activity.onhomeclick == false)
		{

			// Reached when Folder_Activity's home button left the flag false: the interstitial is
			// shown once loaded, and the flag is reset so that later visits don't request another.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
			interstitialAd.setAdListener(new AdListener()
			{
				public void onAdLoaded()
				{
					interstitialAd.show();
				}

				public void onAdFailedToLoad(int errorCode)
				{

				}
			});
			interstitialAd.loadAd(new AdRequest.Builder().build());

			Folder_Activity.onhomeclick = true;
		}

		// full screen Ad End

		if (SaveShareAlert.onhomeclick == false)
		{
			// Full screen Ad Start

			interstitialAd = new InterstitialAd(this);
			// The same one-shot request, keyed to SaveShareAlert's flag and reset the same way.
			interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
			interstitialAd.setAdListener(new AdListener()
			{
				public void onAdLoaded()
				{
					interstitialAd.show();
				}

				public void onAdFailedToLoad(int errorCode)
				{

				}
			});
			interstitialAd.loadAd(new AdRequest.Builder().build());
			SaveShareAlert.onhomeclick = true;
		}

		// full screen Ad End

	}
}
