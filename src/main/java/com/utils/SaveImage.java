/*
 * Saves bitmaps as image files, deletes them, and shares them by path. Files go under external
 * storage when it is mounted writable, and otherwise under an app-private folder from
 * Context.getDir. The three save entry points build a name (timestamp suffix, running counter, or
 * the bare name), prefix it with a separator and hand it to SaveImageFile. SaveImageFile
 * compresses and writes the bitmap, stores the path in the static imagePath, and, for folders
 * other than "temp", asks the media scanner to index the file. Each path helper repeats the same
 * storage check, so a path resolved while storage is writable can differ from one resolved later
 * when it is not.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImage {
	String saveFilePath;
	String dirName;
	/**
	 * Path of the last file SaveImageFile wrote, or null after a failed save; static, so every
	 * caller sees the same value.
	 */
	public static String imagePath;
	/**
	 * Holds the suffix of the latest gallery save, with second resolution.
	 */
	static String timeStamp;
	
	/**
	 * Writes bmp to the path built from imageName, imageExtention and folder, replacing any
	 * existing file; every exception is caught and printed, and leaves imagePath null, which is
	 * how callers see a failure. imagePath is set only after the bytes are written.
	 */
	public static void SaveImageFile(Context context,
			Bitmap bmp, String imageName, String folder,
			String imageExtention, CompressFormat form, int cmplvl,
			boolean recycle) {
		try {
			// This File is only used to remove a previous file at the same path.
			File f = new File(getFilePath(context, imageName,
					imageExtention, folder));
			
			if (f.exists())
				f.delete();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Compresses fully into memory first, so the file is opened only once the encoded
			// bytes are ready.
			bmp.compress(form, cmplvl, bytes);

			// try-with-resources closes the stream even when write throws; the exception still
			// reaches the catch below.
			try (FileOutputStream fo = new FileOutputStream(getFilePath(context,
					imageName, imageExtention, folder))) {
				fo.write(bytes.toByteArray());
			}
			
			// Images in "temp" are not sent to the media scanner, so they do not appear in the
			// gallery.
			if(folder.equals("temp")) {
				imagePath=getFilePath(context,
						imageName, imageExtention, folder);
			}else {
				File file = new File(getFilePath(context, imageName,imageExtention,folder));
				imagePath= getFilePath(context,
						imageName, imageExtention, folder);
				galleryIntent(file, context);	
			}
		} catch (Exception e) {
			e.printStackTrace();
			imagePath = null;
		}
		// Runs after success and failure alike, so when recycle is true the caller must not use
		// bmp again.
		if (recycle) {
			bmp.recycle();
		}
	}
	
	public static void saveInGalleryImage(Context ctx, Bitmap bmp,
			String imageName, String folder, String imageExtention,
			CompressFormat form, int cmplvl, boolean recycle)
			throws IOException {

		
		// Two saves with the same name within one second get the same path, and the second
		// replaces the first.
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		SaveImageFile(ctx, bmp, File.separator + imageName+"_"+timeStamp, folder,
				imageExtention,
				form, cmplvl, recycle);
		
	}

	/**
	 * Broadcasts the file URI so the media scanner adds the file to the media store.
	 */
	private static void galleryIntent(File file, Context context) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
         Uri contentUri = Uri.fromFile(file); 
         mediaScanIntent.setData(contentUri);
         context.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Suffix for saveTemporaryImage names, starting at 1, shared by all callers for the life of
	 * the process. For imageName "img" the calls produce "img1", then "img2".
	 */
	static int count = 1;

	public static void saveTemporaryImage(Context context, Bitmap bmp, final String imageName, String folder, String imageExtention, CompressFormat form, int cmplvl, boolean recycle) throws IOException {
		
		SaveImageFile(context, bmp, File.separator + imageName + count, folder, imageExtention, form, cmplvl, recycle
				);
		// Increments even when the save fails, because SaveImageFile catches its own exceptions.
		count++;
	}
	
	/**
	 * Uses the same name on every call, so each call replaces the previous file.
	 */
	public static void saveTemporaryImage1(Context context, Bitmap bmp, final String imageName, String folder, String imageExtention, CompressFormat form, int cmplvl, boolean recycle) throws IOException {
		
		SaveImageFile(context, bmp, File.separator + imageName, folder, imageExtention, form, cmplvl, recycle
				);
	}

	
	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		// True only for MEDIA_MOUNTED, because a read-only mount sets just one of the two flags.
		return (mExternalStorageAvailable && mExternalStorageWriteable);
	}

	/**
	 * fileName must include its extension, since none is added here. In the private branch
	 * Context.getDir creates the folder, so the exists check passes there.
	 */
	public static void deleteFile(Context cont, String fileName, String dir) {
		File imagesFolder;
		if (SaveImage.isExternalStorageAvailable()) {
			imagesFolder = new File(Environment.getExternalStorageDirectory()
					.getPath(), dir);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			imagesFolder = contwrap
					.getDir(dir, Context.MODE_PRIVATE);
		}

		if (imagesFolder.exists()) {
			File file = new File(imagesFolder, fileName);
			file.delete();
		}

	}

	/**
	 * Deletes the folder dir with everything in it.
	 */
	public static void deleteDirectory(Context cont, String dir) {
		File imagesFolder;
		if (SaveImage.isExternalStorageAvailable()) {
			imagesFolder = new File(Environment.getExternalStorageDirectory()
					.getPath(), dir);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			imagesFolder = contwrap
					.getDir(dir, Context.MODE_PRIVATE);
		}

		if (imagesFolder.exists()) {
			deleteDirectory(imagesFolder);
		}

	}

	/**
	 * Deletes depth-first, because File.delete fails on a non-empty directory. Failed deletes are
	 * not reported.
	 */
	public static void deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			// listFiles() returns null for plain files and unreadable directories
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		}
		path.delete();
	}
	
	/**
	 * Creates the folder as a side effect. For filename "a", extension "png" and dir "temp" the
	 * result is "<folder>/temp/a.png".
	 */
	public static String getFilePath(Context cont, String filename,
			String extension, String dir) {

		File imagesFolder;
		if (SaveImage.isExternalStorageAvailable()) {
			imagesFolder = new File(Environment.getExternalStorageDirectory()
					.getPath(), dir);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			imagesFolder = contwrap
					.getDir(dir, Context.MODE_PRIVATE);
		}
		if (!imagesFolder.exists()) {
			imagesFolder.mkdirs();
		}
		String path = imagesFolder.getAbsolutePath() + "/" + filename + "."
				+ extension;

		return path;
	}
	
	/**
	 * In the private branch getDir creates the folder, so this returns true there.
	 */
	public static Boolean getDirectory(Context cont, String dir) {

		File imagesFolder;
		if (SaveImage.isExternalStorageAvailable()) {
			imagesFolder = new File(Environment.getExternalStorageDirectory()
					.getPath(), dir);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			imagesFolder = contwrap
					.getDir(dir, Context.MODE_PRIVATE);
		}
		return imagesFolder.exists() ? true : false;

	}
	
	/**
	 * The private branch uses a subfolder of getFilesDir, not getDir, so its path differs from the
	 * other helpers'. Nothing is created here.
	 */
	public static File getDirectory1(Context cont, String dir) {

		File imagesFolder;
		if (SaveImage.isExternalStorageAvailable()) {
			imagesFolder = new File(Environment.getExternalStorageDirectory()
					.getPath(), dir);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			imagesFolder = new File(contwrap.getFilesDir().getAbsolutePath(), dir);
					
		}
		return imagesFolder;

	}
	

	public static String getDirectoryPath(Context cont, String dir) {

		File imagesFolder;
		if (SaveImage.isExternalStorageAvailable()) {
			imagesFolder = new File(Environment.getExternalStorageDirectory()
					.getPath(), dir);
		} else {
			ContextWrapper contwrap = new ContextWrapper(cont);
			imagesFolder = contwrap
					.getDir(dir, Context.MODE_PRIVATE);
		}

		if (!imagesFolder.exists()) {
			imagesFolder.mkdirs();
		}
		return imagesFolder.getAbsolutePath();

	}
	
	public static void commonShareImage(Activity context, String url, String subject, String shareText){
	    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	    sharingIntent.setType("image/*");
	    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	    sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file:///"+url));
	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
	    context.startActivity(Intent.createChooser(sharingIntent, "Share image using"));
	}
}
