/*
 * Holds one advertised app's fields as parsed from the ad list, and starts the asynchronous
 * download of its icon by wiring a BitmapClass task to the caller's listener.
 */
package com.calvilin.adutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

public class Category 
{
	private String id ;
	private String name  ;
	private String packageName;
	private String iconUrl    ;
	private float version;
	private int priority;
	
	
	/**
	 * Wraps the caller's listener so a null one is tolerated, then starts the task; on Honeycomb
	 * and later it goes to the shared thread pool so several icons load in parallel instead of
	 * queuing on the serial default executor. Always returns null; the bitmap arrives later
	 * through the listener on the UI thread.
	 */
	public Void getBitmapIcon(final Context context, final BitmapLoadingCompleteListener listener)
  		{
  	  		BitmapClass bitmapCLass = new BitmapClass(context,this);
  	  		bitmapCLass.setListener(new BitmapLoadingCompleteListener() {
  				
  				@Override
  				public void onComplete(Bitmap result) 
  				{
  					if (listener != null)
  						listener.onComplete(result);
  				}
  			});
  	  		
  	  		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
  	  		{
  	  			bitmapCLass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
  	  		} 
  	  		else 
  	  		{
  	  			bitmapCLass.execute(new Void[] {});
  	  		}

  	  		
  			return null;
  	  		
  		}
  	
  	
	public String getIconUrl() {
		return iconUrl;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getPriority() {
		return priority;
	}
	public float getVersion() {
		return version;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	
	
}
