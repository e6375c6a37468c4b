/*
 * Downloads a category's icon off the UI thread and hands the decoded Bitmap to a listener.
 * Category creates the task with itself, sets a listener and runs it. doInBackground fetches the
 * category's icon URL through getBitmapFromURL, and onPostExecute passes the result to the
 * listener on the UI thread; the result is null when loading failed. A second static loader,
 * getBitmapFromUrl, fetches through the Apache HTTP client instead, and getImageFolder builds a
 * local image path under the directory given by GetDirectoryList.
 */
package com.calvilin.adutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class BitmapClass  extends AsyncTask<Void, Void, Bitmap>
{
	Category category;
	Context context;
	/**
	 * Set through setListener before execution; if it is never set, onPostExecute drops the
	 * result.
	 */
	BitmapLoadingCompleteListener listener;
	
	public BitmapClass(Context context,Category category)
	{
		this.category=category;
		this.context=context;
	}
    /**
     * Opens an HttpURLConnection, decodes the response body with BitmapFactory, and disconnects in
     * the finally block even if decoding throws. A malformed URL or any other IOException leaves
     * bitmap null, so the caller gets null on failure as well as when the body is not a decodable
     * image.
     */
    public static Bitmap getBitmapFromURL(String imageUrl) 
    {
    	Bitmap bitmap = null;
    	
	    try 
	    {
	        URL url = new URL(imageUrl);
	        HttpURLConnection connection;
	        connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        try (InputStream input = connection.getInputStream())
	        {
	        	bitmap = BitmapFactory.decodeStream(input);
	        }
	        finally
	        {
	        	connection.disconnect();
	        }
	    } 
	    catch (IOException e)
	    {
	    	

		}
		return bitmap; 
    }
    
    /**
     * The entity is wrapped in a BufferedHttpEntity so the whole body is read before decoding.
     * Null is returned when the request throws, when buffering throws, or when the body does not
     * decode to an image.
     */
    public static Bitmap getBitmapFromUrl(String url)
    {
    	DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpUriRequest request = new HttpGet(url);

        HttpResponse response = null;
        try 
        {
            response = httpClient.execute(request);
        } 
        catch (ClientProtocolException e) 
        {
            e.printStackTrace();
        } 
        catch (IOException e)
        {
            e.printStackTrace();
        }

        Bitmap bmp = null;

        if (response != null) 
        {
            InputStream is = null;

            //Get the data in bytes
            BufferedHttpEntity bufferedEntity = null;
           
     	   try 
     	   {
     		   bufferedEntity = new BufferedHttpEntity(response.getEntity());
     	   } 
     	   catch (IOException e3)
     	   {
     		  
     		   e3.printStackTrace();
     		   return null;
     	   }
     	   
     	  try 
 		   {
 			   is = bufferedEntity.getContent();
 		   } 
 		   catch (IOException e2) 
 		   {
 			   e2.printStackTrace();
 		   }

            bmp = BitmapFactory.decodeStream(is);
        }
        return bmp;
    }
    
	/**
	 * Builds <storage dir>/<folderName><imageFolder>/<imageName>.<ext> and returns null when no
	 * such file exists; no separator is added between folderName and imageFolder, so imageFolder
	 * must begin with "/", e.g. ".nexo", "/Image", "icon", "png" gives <dir>/.nexo/Image/icon.png.
	 */
	private String getImageFolder(String folderName, String imageFolder,String imageName,String imageExtention)
  	{
  		String iconImagePathSDCard = GetDirectoryList.getDirectoryPath(context)+"/"+folderName+imageFolder+"/"+imageName+"."+imageExtention;
  		File f = new File(iconImagePathSDCard);
  		if(!f.exists()) 
  		{
  			iconImagePathSDCard =null;
		}
  		
  		return iconImagePathSDCard;
  			
  	}
  	@Override
  	protected Bitmap doInBackground(Void... params) 
  	{
  		// Runs on a background thread; if the category's icon URL is unset, the URL constructor
  		// throws a MalformedURLException, which is caught, so the result is null.
  		return getBitmapFromURL(category.getIconUrl());
  	}
  	@Override
  	protected void onPostExecute(Bitmap result) 
  	{
  		if(listener!=null)
  			listener.onComplete(result);
  	}
  	
  	@Override
  	protected void onPreExecute() 
  	{
  		super.onPreExecute();
  	}
  	 
  	 public void setListener(BitmapLoadingCompleteListener listener)
  	 {
  		 this.listener = listener;
  	 }
 }
