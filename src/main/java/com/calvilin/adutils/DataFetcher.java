/*
 * Parses the JSON ad list into Category objects, and stores two float version numbers in the app's
 * default SharedPreferences. The version accessors all go through the Activity passed to the
 * constructor. getListCategory is static and needs no instance.
 */
package com.calvilin.adutils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataFetcher
{
	public static String FolderName = ".nexo";
	public static String FileName   = "file";
	public static String SubImageFolder = "/"+"Image";
	boolean isUpdateNew = false;
	Activity activity;
	
	

	public String mainURL = "http://pastebin.com/raw.php?i=ziPUVZDQ";
	
	/**
	 * Both getters return 0.0 until the matching setter has stored a value.
	 */
	public float getResetVersion()
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		
		return settings.getFloat("resetvision", 0.0f);
	}
	
	public float getVersion()
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		
		return settings.getFloat("vision", 0.0f);		
	}
	
	/**
	 * commit writes synchronously and blocks the calling thread until the value is saved.
	 */
	public void setResetVersion(float resetVersion)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat("resetvision", resetVersion);
		editor.commit();
	}
	
	public void setVersion(float version)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat("vision", version);
		editor.commit();
	}
	
	
	ArrayList<Category> listCategory;
	DateFetcherListener listener;
	ConnectionDetector internet ;
	
	public DataFetcher(Activity activity) 
	{
		this.activity  = activity;
		listCategory = new ArrayList<Category>();
		
		internet = new ConnectionDetector(activity);
	}
	
	
	/**
	 * Each entry needs app_name, app_package, app_thumb, unique_id and an integer priority. A
	 * missing or wrong-typed key throws JSONException, which ends parsing and returns the entries
	 * read so far: for three entries whose second lacks app_package, the list holds only the
	 * first. Text that is not a JSON array returns an empty list.
	 */
	public static ArrayList<Category> getListCategory(String dataJson)
	{
		ArrayList<Category> list = new ArrayList<Category>();
		try 
		{
			JSONArray menuList = new JSONArray(dataJson);

			for (int i = 0; i <menuList.length(); i++) 
			{
				JSONObject jsonObject = menuList.getJSONObject(i);
				Category category = new Category();
				
				category.setName(jsonObject.getString(ConstantUtils.NAME));
				category.setPackageName(jsonObject.getString(ConstantUtils.PACKAGE_NAME));
				category.setIconUrl(jsonObject.getString(ConstantUtils.ICON_URL));
				category.setId(jsonObject.getString(ConstantUtils.ID));
				category.setPriority(jsonObject.getInt(ConstantUtils.PRIORITY));

				
				list.add(category);
			}

			return list;
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return list;
	}

	public void fetch(DateFetcherListener listener)
	{
		this.listener = listener;
	}
	public interface DateFetcherListener
	{
		public void onCompleteFetching(ArrayList<Category> listCategory,boolean isCompleted);
	}
	
	
}
