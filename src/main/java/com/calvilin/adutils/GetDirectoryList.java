/*
 * Resolves the storage root for saved files and lists a directory's files by extension.
 * getDirectoryPath prefers external storage when SaveImage reports it available and falls back to
 * the app's internal files directory. The list methods differ only in the suffix they match.
 */
package com.calvilin.adutils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;

public class GetDirectoryList 
{	
	/**
	 * Resolves fileName against the external storage root whatever the availability check returns.
	 */
	public static File getDirectory(Activity activity,String fileName)
	{
		if(SaveImage.isExternalStorageAvailable())
		{
			
		}
		
		String filePath = Environment.getExternalStorageDirectory().getPath();		
		return new File(filePath,fileName);	
	}
	
	/**
	 * The returned path has no trailing slash, so callers append "/" themselves, as getImageFolder
	 * does.
	 */
	public static String getDirectoryPath(Context context)
	{
		String filePath = null;
		if(SaveImage.isExternalStorageAvailable())
		{
			filePath = Environment.getExternalStorageDirectory().getPath();		
		}
		else
		{
			ContextWrapper wrapper = new ContextWrapper(context);
			filePath = wrapper.getFilesDir().getPath();
		}

		
		return filePath;
	}
	
	/**
	 * Matching is case-sensitive on the full suffix, so "a.cjpg" matches and "a.CJPG" or "a.jpg"
	 * do not. File.list returns null, not an empty array, when f is not a directory or cannot be
	 * read; the same holds for the other list methods.
	 */
	public static String[] getJPGFileList(File f)
	{
	    FilenameFilter filter = new FilenameFilter() 
	    {
            @Override
            public boolean accept(File dir, String name) 
            {
                return name.endsWith(".cjpg");
            }
        };

        String[] children = f.list(filter);
        return  children;
	}
	
	public static String[] getCFDFileList(File f)
	{
	    FilenameFilter filter = new FilenameFilter() 
	    {
           @Override
           public boolean accept(File dir, String name) 
           {
               return name.endsWith(".cd");
           }
       };

       String[] children = f.list(filter);
       return  children;
	}
	
	public static String[] getBINFileList(File f)
	{
	    FilenameFilter filter = new FilenameFilter() 
	    {
	        @Override
	        public boolean accept(File dir, String name) 
	        {
	            return name.endsWith(".bin");
	        }
       };

       String[] children = f.list(filter);
       return  children;
	}
	
	/**
	 * A dot is prepended to fileType, so "png" matches "x.png" but not "xpng", and passing ".png"
	 * would look for "..png".
	 */
	public static String[] getFileList(File f,final String fileType)
	{
	       FilenameFilter filter = new FilenameFilter() 
	    {
	        @Override
	        public boolean accept(File dir, String filename) 
	        {
	            return filename.endsWith("."+fileType);
	        }
	    };

	    String[] children  = f.list(filter);
	    return  children;
	}
	
}
