/*
 * Reads and writes text files whose paths come from SaveImage.getFilePath with a "txt" extension.
 * Reader and writers use the platform default charset. Append and overwrite differ only in the
 * FileOutputStream append flag, and I/O failures are logged rather than thrown.
 */
package com.calvilin.adutils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils 
{
	
	 /**
	  * Opens with append set, so data goes after existing content; nothing, not even a newline, is
	  * inserted between successive calls.
	  */
	 public static void appendToFile(String data,Context context,String fileName,String folderName) 
	 {
		String filepath= SaveImage.getFilePath(context,folderName, "txt", fileName);
		   try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(filepath,true)))
		   {
		      out.write(data);
		   }
		   catch (IOException e)
		   {
		       Log.e("Exception", "File write failed: " + e.toString());
		   } 
	}    
	/**
	 * Truncates any existing file before writing.
	 */
	public static void writeToFile(String str, Context context,String fileName,String folderName)
	{
		String filepath= SaveImage.getFilePath(context, folderName, "txt", fileName);
	 	
	   try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(filepath)))
	   {
	      outputStreamWriter.write(str);
	   }
	   catch (IOException e)
	   {
	       Log.e("Exception", "File write failed: " + e.toString());
	   } 
	} 
	/**
	 * Returns null when the file is missing or cannot be read, and an empty string for an empty
	 * file. readLine strips line ends, so lines are joined with nothing between them: a file
	 * holding "a\nb" returns "ab".
	 */
	public static String readFromFile(Context context,String fileName,String folderName) 
	{
		String filepath= SaveImage.getFilePath(context,folderName, "txt", fileName);
	 	
		   String ret = null;

		   try (FileInputStream inputStream = new FileInputStream(filepath))
		   {
		      if ( inputStream != null ) 
		      {
		         BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		         String receiveString = "";
		         StringBuilder stringBuilder = new StringBuilder();

		         while ( (receiveString = bufferedReader.readLine()) != null ) 
		         {
		            stringBuilder.append(receiveString);
		         }

		         ret = stringBuilder.toString();
		      }
		   }
		   catch (FileNotFoundException e) 
		   {
		      Log.e("login activity", "File not found: " + e.toString());
		   } 
		   catch (IOException e) 
		   {
		      Log.e("login activity", "Can not read file: " + e.toString());
		   }

		   return ret;
	  }
	/**
	 * Returns an open stream that the caller must close, or null when the file does not exist.
	 */
	public static InputStream getInputStream(Context context,String fileName,String folderName) 
	{
		 String filepath= SaveImage.getFilePath(context,folderName, "txt", fileName);
		 InputStream inputStream=null;
		 try 
		 {
		      inputStream = new FileInputStream(filepath);
		      		      
		 }
		 catch (FileNotFoundException e) 
		 {
		      Log.e("login activity", "File not found: " + e.toString());
		 } 
		 return inputStream;  
	  }
}
