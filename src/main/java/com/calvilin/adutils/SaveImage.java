/*
 * Compresses Bitmaps into image files and offers helpers to find, test, delete and share files and
 * folders. Every folder is resolved under external storage when it is mounted writable, and
 * otherwise under an app-private directory taken from the Context. The save wrappers build a file
 * name from the caller's name plus a timestamp, a running counter, the current milliseconds or
 * nothing, then pass it to SaveImageFile or SaveImageFile1. Those methods report their result
 * through the static imagePath rather than a return value, so every save overwrites it and a
 * caller must read it straight after its own call.
 */
package com.calvilin.adutils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImage {
	
	/**
	 * Holds the absolute path of the last file written by SaveImageFile or SaveImageFile1; it
	 * is null if a save fails.
	 */
	public static String imagePath;
	/**
	 * Set by saveInGalleryImage just before it is used; the field is static, so all callers share
	 * it.
	 */
	static String timeStamp ;
	/**
	 * Suffix for saveTemporaryImage, starting at 1 and shared by every caller; nothing in this
	 * class ever resets it.
	 */
	static int count = 1;
	String dirName;
	String saveFilePath;
	
	/*
	 * Wrapper method for saving Image in gallery
	 */
	public static void saveInGalleryImage(Context ctx, Bitmap bitmap, String newfolderName, String subDirectory, String fileExt, Bitmap.CompressFormat compressFormat, int compressLevel, boolean isRecycle) throws IOException {
		  // The pattern has one-second resolution, so two calls with the same folder name in the
		  // same second produce the same file name, and the second save deletes and replaces the
		  // first.
		  timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		  SaveImageFile(ctx, bitmap, File.separator + newfolderName+"_"+timeStamp,subDirectory, fileExt, compressFormat, compressLevel, isRecycle);
	}
	
	/*
	 * Wrapper method for saving temporary Image
	 */
	public static void saveTemporaryImage(Context ctx, Bitmap bitmap, String newfolderName,String subDirectory, String fileExt, Bitmap.CompressFormat compressFormat, int compressLevel, boolean isRecycle) 
			throws IOException {
		// With newfolderName "img", the first call writes "/img1" and the next writes "/img2".
		SaveImageFile(ctx, bitmap, File.separator + newfolderName+count,subDirectory, fileExt, compressFormat, compressLevel, isRecycle);
		// SaveImageFile catches its own exceptions, so the counter advances even when the save
		// failed.
		count++;
	}
	

	/*
	 * Wrapper method for saving temporary Image
	 */
	public static void saveTemporaryImage1(Context ctx, Bitmap bitmap, String newfolderName,String subDirectory, String fileExt, Bitmap.CompressFormat compressFormat, int compressLevel, boolean isRecycle) 
			throws IOException {
		// There is no suffix, so repeated calls with the same name replace one file.
		// SaveImageFile1 sends no media scan.
		SaveImageFile1(ctx, bitmap, File.separator + newfolderName,subDirectory, fileExt, compressFormat, compressLevel, isRecycle);
	}
	
	/*
	 * Wrapper method for saving temporary Image
	 */
	public static void saveTemporaryImage2(Context ctx, Bitmap bitmap, String newfolderName,String subDirectory, String fileExt, Bitmap.CompressFormat compressFormat, int compressLevel, boolean isRecycle) 
			throws IOException {
		// A name "pic" becomes "/pic_" followed by the epoch milliseconds, so calls in different
		// milliseconds do not collide.
		SaveImageFile(ctx, bitmap, File.separator + (newfolderName+"_"+System.currentTimeMillis()),subDirectory, fileExt, compressFormat, compressLevel, isRecycle);
	}
	
	/*
	 * Wrapper method for saving temporary Image
	 */
	public static void saveTemporary(Context ctx, Bitmap bitmap, String newfolderName,String subDirectory, String fileExt, Bitmap.CompressFormat compressFormat, int compressLevel, boolean isRecycle) 
			throws IOException {
		// The name is used as given, so each call replaces the previous file of that name.
		SaveImageFile(ctx, bitmap, File.separator + (newfolderName),subDirectory, fileExt, compressFormat, compressLevel, isRecycle);
	}
	
	/**
	 * Writes bm as filename newName plus "." plus fileExt in subDirectory, deleting any old file
	 * first. Every failure is printed and leaves imagePath null, which is how callers tell if the
	 * save worked.
	 */
	public static void SaveImageFile(Context ctx, Bitmap bm, String newName, String subDirectory, String fileExt, Bitmap.CompressFormat compressFormat, int compressLevel, boolean isRecycle){		
		try{
			// getFilePath also creates the folder if it is missing, so the folder exists before
			// the output stream opens.
			File f = new File(getFilePath(ctx, newName,fileExt,subDirectory));
			if(f.exists())
			{
				// The result of delete is ignored; opening a FileOutputStream on an existing file
				// truncates it in any case.
				f.delete();
			}	
		    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		    // The whole image is compressed into memory before the file is opened. Bitmap.compress
		    // ignores the quality value for lossless formats such as PNG.
		    bm.compress(compressFormat, compressLevel, bytes);
		    // Try-with-resources closes the stream even when write throws; that exception then
		    // reaches the outer catch.
		    try (FileOutputStream fo = new FileOutputStream(getFilePath(ctx, newName,fileExt,subDirectory))) {
		    	fo.write(bytes.toByteArray());
		    }
		    // Only the folder named exactly "temp" skips the media scan; any other folder is
		    // announced to the gallery. A null subDirectory throws here and is caught.
		    if(subDirectory.equals("temp"))
		    {
		    	imagePath=getFilePath(ctx, newName,fileExt,subDirectory);
		    }else
		    {
		    	// Any folder other than "temp" is announced to the media scanner, so the image can
		    	// appear in the gallery.
		    	galleryIntent(new File(getFilePath(ctx, newName, fileExt, subDirectory)), ctx);
		    }
		    // This is reached only after the write and the scan request succeeded.
		    imagePath=f.getAbsolutePath();
		  } 
		  catch (Exception e) {               
		    e.printStackTrace();
		    imagePath = null;
		  }
		// This runs on success and on failure alike; once isRecycle is true, the caller must not
		// draw or reuse bm.
		if(isRecycle){
			bm.recycle();
  		}
	}
	

	
	/**
	 * Writes the file the same way as SaveImageFile but never looks at subDirectory and never asks
	 * for a media scan, so the file is not announced to the gallery index.
	 */
	public static void SaveImageFile1(Context ctx, Bitmap bm, String newName, String subDirectory, String fileExt, Bitmap.CompressFormat compressFormat, int compressLevel, boolean isRecycle){		
		try{
			File f = new File(getFilePath(ctx, newName,fileExt,subDirectory));
			if(f.exists())
			{
				f.delete();
			}	
		    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		    bm.compress(compressFormat, compressLevel, bytes);
		    try (FileOutputStream fo = new FileOutputStream(getFilePath(ctx, newName,fileExt,subDirectory))) {
		    	fo.write(bytes.toByteArray());
		    }
		    imagePath=getFilePath(ctx, newName,fileExt,subDirectory);
		    imagePath=f.getAbsolutePath();
		  } 
		  catch (Exception e) {               
		    e.printStackTrace();
		    imagePath = null;
		  }
		if(isRecycle){
			bm.recycle();
  		}
	}
	/**
	 * File.delete removes only a plain file or an empty directory; the boolean result is dropped.
	 */
	public static void deleteFile(File path){
	    if(path.exists()){
	        path.delete();
	    }
	}
	/**
	 * Same as the File overload, but takes the path as a string.
	 */
	public static void deleteFile(String path){
	    File f=new File(path);
	    if(f.exists()){
	        f.delete();
	    }
	}
	/*
	 * Asks the media scanner to index the saved Image
	 */
	private static void galleryIntent(File file, Context context) {		
	    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    Uri contentUri = Uri.fromFile(file);
	    mediaScanIntent.setData(contentUri);
	    context.sendBroadcast(mediaScanIntent);
	}
	
	/*
	 * Returns true if external storage is available in device 
	 */
	public static boolean isExternalStorageAvailable() {	
	    boolean mExternalStorageAvailable = false;
	    boolean mExternalStorageWriteable = false;
	    String state = Environment.getExternalStorageState();

	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        mExternalStorageAvailable = mExternalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        mExternalStorageAvailable = true;
	        mExternalStorageWriteable = false;
	    } else {
	        mExternalStorageAvailable = mExternalStorageWriteable = false;
	    }
	    // A read-only mount counts as unavailable, so only MEDIA_MOUNTED returns true and sends
	    // every caller to external storage.
	    return (mExternalStorageAvailable && mExternalStorageWriteable)? true:false;
	}	
	
	/*
	 * Deletes File in storage
	 */
	public static void deleteFile(Context cont, String filename, String directoryName){
		File file = null;
		// This is the same base choice as getFilePath, so a name resolves to the file written
		// earlier only while the storage state is unchanged.
		if(isExternalStorageAvailable()){
			file = new File(Environment.getExternalStorageDirectory().getPath(), directoryName);
		}else{
			//using internal storage
			ContextWrapper contwrap = new ContextWrapper(cont);
			// Context.getDir creates the directory if it is absent, so on this branch the exists
			// check below always passes.
			file = contwrap.getDir(directoryName, Context.MODE_PRIVATE);
		}
		
		if(file.exists()){	
			File fileToDelete = new File(file, filename);
			// Only a plain file or an empty directory is removed; use deleteDirectory for a folder
			// with contents.
			fileToDelete.delete();
		}
	}
	
	/*
	 * Deletes Directory in storage
	 */
	public static void deleteDirectory(Context cont, String directoryName){
		File file = null;
		if(isExternalStorageAvailable()){
			file = new File(Environment.getExternalStorageDirectory().getPath(), directoryName);
		}else{
			//using internal storage
			ContextWrapper contwrap = new ContextWrapper(cont);
			file = contwrap.getDir(directoryName, Context.MODE_PRIVATE);
		}
		
		if(file.exists()){
			// The recursive overload empties the tree before it removes the folder itself.
			deleteDirectory(file);
		}
	}
	
	/**
	 * Deletes children depth first so each directory is empty by the time it is deleted. listFiles
	 * returns null when the path is a plain file, which then has no children to delete.
	 */
	public static void deleteDirectory(File path) {
	    if( path.exists() ) {
	      File[] files = path.listFiles();
	      for(int i=0; files != null && i<files.length; i++) {
	         if(files[i].isDirectory()) {
	           deleteDirectory(files[i]);
	         }
	         else {
	           files[i].delete();
	         }
	      }
	   }
	 
	    // This runs even when path never existed, in which case delete simply returns false.
	    path.delete();
	}
	
	/*
	 * Returns path of the file if its folder exists, otherwise null
	 */
	public static String getFilePathIFExist(Context cont, String filename, String extension, String imageFolder){
		File file = null;
		if(isExternalStorageAvailable()){				
			file = new File(Environment.getExternalStorageDirectory().getPath(), imageFolder);
		}else{
			ContextWrapper contwrap = new ContextWrapper(cont);
			file = contwrap.getDir(imageFolder, Context.MODE_PRIVATE);
		}
		// getDir creates the folder on the internal branch, so null can only come back when
		// external storage is in use.
		if(!file.exists()){
			return null;
		}
		// filename "a" with extension "png" gives the absolute folder path followed by "/a.png".
		String filepath = file.getAbsolutePath()+"/"+filename+"."+extension;
		return filepath;
	}
	
	/**
	 * Like getFilePathIFExist, except that it creates the folder instead of returning null.
	 * Callers that write rely on this.
	 */
	public static String getFilePath(Context cont, String filename, String extension, String imageFolder){
		File file = null;
		if(isExternalStorageAvailable()){				
			file = new File(Environment.getExternalStorageDirectory().getPath(), imageFolder);
		}else{
			ContextWrapper contwrap = new ContextWrapper(cont);
			file = contwrap.getDir(imageFolder, Context.MODE_PRIVATE);
		}
		
		if(!file.exists()){
			// The result of mkdirs is ignored; a failure shows up later when the stream fails to
			// open.
			file.mkdirs();
		}

		String filepath = file.getAbsolutePath()+"/"+filename+"."+extension;
		return filepath;
	}
	
	/*
	 * Returns File Reference
	 */
	public static File getFile(Context cont, String filename, String extension, String imageFolder){
		File file = null;
		if(isExternalStorageAvailable()){
			file = new File(Environment.getExternalStorageDirectory().getPath(), imageFolder);
		}else{
			ContextWrapper contwrap = new ContextWrapper(cont);
			file = contwrap.getDir(imageFolder, Context.MODE_PRIVATE);
		}
		
		
		if(!file.exists()){
			file.mkdirs();
		}
		
		// Builds the same location that getFilePath would return, as a File, and creates its
		// folder.
		File pic = new File(file, filename+"."+extension);
		return pic;
	}
	
	/*
	 * Returns true is directory exists.
	 */
	public static Boolean getDirectory(Context cont, String FolderName){
		Boolean dirExist = false;
		File file = null;		
		if(isExternalStorageAvailable()){
			file = new File(Environment.getExternalStorageDirectory().getPath(), FolderName);
		}else{
			ContextWrapper contwrap = new ContextWrapper(cont);
			// getDir creates the folder, so on internal storage this method always reports true.
			file = contwrap.getDir(FolderName, Context.MODE_PRIVATE);
		}
		
		if(file.exists()){
			dirExist = true;
		}else{
			dirExist = false;
		}		
		return dirExist;
		
	}
	
	/*
	 * Returns File Reference
	 */
	public static File getDirectory(Context cont, String FolderName, String SubFolder){
		File file = null;
		if(isExternalStorageAvailable()){
			// The two names are joined with no separator, so the caller supplies one, for example
			// "App" and "/thumbs".
			file = new File(Environment.getExternalStorageDirectory().getPath(), FolderName+SubFolder);
		}else{
			ContextWrapper contwrap = new ContextWrapper(cont);
			// This uses getFilesDir rather than getDir, so nothing is created and a missing folder
			// yields null.
			file = new File(contwrap.getFilesDir().getAbsolutePath(), FolderName+SubFolder);
		}
		
		if(!file.exists()){
			file = null;
		}
		
		return file;
	}
	
	/*
	 * Returns File Reference
	 */
	public static File getMainDirectory(Context cont, String FolderName){
		File file = null;
		if(isExternalStorageAvailable()){
			file = new File(Environment.getExternalStorageDirectory().getPath(), FolderName);
		}else{
			ContextWrapper contwrap = new ContextWrapper(cont);
			// Same resolution as the three-argument getDirectory; the folder is not created here,
			// and null means it is absent.
			file = new File(contwrap.getFilesDir().getAbsolutePath(), FolderName);
		}
		
		if(!file.exists()){
			file = null;
		}
		
		return file;
	}
	
	
	/*
	 * Deletes Files and Directories recursively
	 */
	public static void DeleteRecursiveAll(File dir) {	    
	    if (dir.isDirectory())
	    {
	        // list returns bare names, which are resolved against dir so that each child is
	        // deleted at its real location.
	        String[] children = dir.list();
	        for (String file : children) {
	            File temp = new File(dir, file);
	            if (temp.isDirectory()) {	                
	            	DeleteRecursiveAll(temp);
	            }else{
	                temp.delete();
	            }
	        }

	    }
	    // By this point the children are gone, so a directory can be removed; a plain file passed
	    // in is deleted directly.
	    dir.delete();
	}
	
	public static void shareImage(Activity context,String filePath) {
		// Opens a chooser for ACTION_SEND with a fixed subject that includes the package name; the
		// image Uri is built from the path as a plain file Uri string.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/jpg");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "I have created this Collage via Collage App ["+context.getPackageName() +"]");
		sharingIntent.putExtra(
				Intent.EXTRA_STREAM,
				Uri.parse("file:///"+filePath));
		context.startActivity(Intent.createChooser(sharingIntent,
				"Share image using"));
	}

}
