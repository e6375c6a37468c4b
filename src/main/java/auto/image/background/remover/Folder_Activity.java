/*
 * Lists the images in a "Photo BG Remover" folder in a grid and lets the user view, share or
 * delete each one. onCreate uses that folder on external storage when it is mounted, or an
 * app-private one otherwise. It fills two parallel arrays from the folder listing and hands them
 * to GridViewAdapter. A grid tap passes its position to zoomImage, which indexes the same arrays.
 * Deleting restarts the activity so the folder is listed again, and the home button clears the
 * static onhomeclick flag that Start_Activity reads.
 */
package auto.image.background.remover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Folder_Activity extends Activity
{

	/**
	 * Parallel arrays: index i of each describes the same file, and a grid position is used
	 * directly as that index by zoomImage and its share and delete handlers. They start empty, so
	 * the adapter gets zero items when the folder can't be listed.
	 */
	private String PhotoPathStrings[] = {}, PhotoNameStrings[] = {};// storing path of
															// file

	GridViewAdapter adapter;
	private File[] listFile = {};
	GridView gv;
	boolean isPresent;
	File destination;
	Dialog localDialog;
	InterstitialAd interstitialAd;
	/**
	 * Static so that the static SetTEXTNOFAV can reach it; it only holds a view after onCreate has
	 * looked it up.
	 */
	static LinearLayout txt_nofavPhoto;
	boolean adshown = true;
	/**
	 * Shared with Start_Activity: the zoom dialog's home button sets it false, and
	 * Start_Activity's onCreate then requests an interstitial and sets it back to true, so one
	 * home trip gives one ad request.
	 */
	static boolean onhomeclick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.folder_activity);
		AdView mAdView = (AdView) findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Full screen Ad Start

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		// The ad is shown as soon as it loads; a failed load is ignored, so the screen works
		// without an ad.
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

		try
		{
			// When external storage is mounted, images live in "Photo BG Remover" under its root,
			// which is created here if missing; otherwise getDir returns, creating it if needed,
			// an app-private directory of that name.
			isPresent = Environment.getExternalStorageState().equals(
			        Environment.MEDIA_MOUNTED);
			if (isPresent)
			{
				destination = new File(
				        Environment.getExternalStorageDirectory()
				                .getAbsolutePath() + "/Photo BG Remover/");
				if (!destination.exists())
				{

					destination.mkdirs();
				}
			}
			else
			{
				destination = getDir("Photo BG Remover",
				        Context.MODE_PRIVATE);
			}
		}
		catch (Exception e)
		{
			e.toString();
		}

		// shown when there are no saved images
		txt_nofavPhoto = (LinearLayout) findViewById(R.id.ll_nofavPhotoPhotoBg);

		// The lists stay empty if destination is not a directory or cannot be listed.
		if (destination.isDirectory())
		{
			Log.i("in if of isdirectory", "if");
			// listFiles returns null on an I/O error, so an empty array is used instead to keep
			// the length checks below valid; every entry, subfolders included, becomes one grid
			// item.
			listFile = destination.listFiles();
			if (listFile == null)
				listFile = new File[0];
			PhotoPathStrings = new String[listFile.length];
			PhotoNameStrings = new String[listFile.length];
			for (int i = 0; i < listFile.length; i++)
			{
				PhotoPathStrings[i] = listFile[i].getAbsolutePath();
				PhotoNameStrings[i] = listFile[i].getName();
			}
		}
		// if there is no file show a text message
		if (listFile.length == 0)
		{
			Log.i("empty", "asdfasdf");
			SetTEXTNOFAV();
		}
		gv = (GridView) findViewById(R.id.gridviewPhotoPhotoBg);
		adapter = new GridViewAdapter(this, PhotoPathStrings, PhotoNameStrings);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id)
			{
				zoomImage(position);
			}
		});
	}

	/**
	 * Opens a transparent full-screen dialog with the image at position, decoded from its stored
	 * path, and wires its share, delete and home buttons; each call also starts a new interstitial
	 * request. Example: if the folder lists a.png then b.png, position 1 decodes
	 * PhotoPathStrings[1], the path of b.png.
	 */
	private void zoomImage(final int position)
	{
		localDialog = new Dialog(Folder_Activity.this);
		localDialog.getWindow().setBackgroundDrawableResource(
		        android.R.color.transparent);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.image_zoomdialog);
		final Dialog zoomDialog = localDialog;

		// Full screen Ad Start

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

		ImageView imageview = (ImageView) localDialog
		        .findViewById(R.id.SavedImagePhotoPhotoBg);
		Bitmap bmp = BitmapFactory
		        .decodeFile(PhotoPathStrings[position]);
		imageview.setImageBitmap(bmp);
		localDialog.show();
		localDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
		        WindowManager.LayoutParams.FILL_PARENT);
		ImageView share = (ImageView) localDialog
		        .findViewById(R.id.btnsharePhotoPhotoBg);
		ImageView btnhomePhotoPhotoBg = (ImageView) localDialog
		        .findViewById(R.id.btnhomePhotoPhotoBg);
		// Shares the file itself through a plain file Uri typed image/jpeg, and the user picks the
		// receiving app from a chooser.
		share.setOnClickListener(new OnClickListener()
		{

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v)
			{
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/jpeg");
				sharingIntent
				        .putExtra(
				                Intent.EXTRA_STREAM,
				                Uri.fromFile(new File(PhotoPathStrings[position])));
				startActivity(Intent.createChooser(sharingIntent,
				        "Share image using"));

			}
		});

		ImageView delete = (ImageView) localDialog
		        .findViewById(R.id.btndeletePhotoPhotoBg);
		delete.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Replaces the field holding the zoom dialog, so the dismiss calls below act on
				// this confirm dialog; zoomDialog still holds the zoom dialog.
				localDialog = new Dialog(Folder_Activity.this);
				localDialog.getWindow().setBackgroundDrawableResource(
				        android.R.color.transparent);
				localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				localDialog.setContentView(R.layout.custom_dialog);
				TextView text1 = (TextView) localDialog
				        .findViewById(R.id.txtmsgPhotoPhotoBg);
				text1.setText("Do you want to delete\nthis image");
				Button dialogButton = (Button) localDialog
				        .findViewById(R.id.btyesPhotoPhotoBg);
				dialogButton.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						localDialog.dismiss();
						zoomDialog.dismiss();
						File file = new File(PhotoPathStrings[position]);
						file.delete();
						adapter.notifyDataSetChanged();
						gv.setAdapter(adapter);
						// Restarting with the same intent reruns onCreate, which lists the folder
						// again, so the deleted file leaves the grid and the arrays shift to
						// match.
						Intent intent = getIntent();
						finish();
						startActivity(intent);
					}
				});
				Button dialogButtonNo = (Button) localDialog
				        .findViewById(R.id.btnoPhotoPhotoBg);
				dialogButtonNo.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						localDialog.dismiss();
					}
				});
				localDialog.show();
			}
		});
		
		
		// Goes home and clears onhomeclick so that Start_Activity's onCreate requests an
		// interstitial.
		btnhomePhotoPhotoBg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				onhomeclick=false;
				Intent i = new Intent(getApplicationContext(),Start_Activity.class);
                startActivity(i);
                finish();
			}
		});

	}

	/**
	 * Compresses the bitmap to JPEG at quality 100 in memory, inserts it into the system image
	 * store under the title "Title", and parses the string the store returns into a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
		        inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Only shows the empty-folder message; onCreate calls it after looking up txt_nofavPhoto,
	 * which it relies on.
	 */
	public static void SetTEXTNOFAV()
	{
		txt_nofavPhoto.setVisibility(View.VISIBLE);
	}

	/**
	 * Back goes to a new Start_Activity instead of the previous screen and finishes this one.
	 */
	public void onBackPressed()
	{
		adshown = false;
		Intent i = new Intent(getApplicationContext(),Start_Activity.class);
        startActivity(i);
        finish();
		
	}
}
