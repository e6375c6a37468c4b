/*
 * Static GL helpers that report the device's OpenGL ES major level, record the default display's
 * size in shared static fields, and print the pending GL error after an operation.
 */
package com.fenredex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;
import android.view.Display;
import android.view.WindowManager;

public class SetGlUtils 
{
	private static Context context;
	public static float SCREEN_HGT = 0.0f, SCREEN_WDTH = 0.0f;	
	private static boolean isDebug = true;
		
	public static int getGLSupport(Context c)
	{
		ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		
		// reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0; a 3.0
		// device (0x30000) also returns 2.
		if (configurationInfo.reqGlEsVersion >= 0x20000)
			return 2;// refers to OpenGL ES 2.0
		
		else
			return 1;// refers to OpenGL ES 1.x
	}
	
	//Set screen dimension
	public static void setScreenDimensions(Activity activity)
	{
		Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
 
		// SCREEN_WDTH and SCREEN_HGT stay 0 until this runs; a zero size is only printed, not
		// corrected.
		SCREEN_WDTH = display.getWidth();
		SCREEN_HGT = display.getHeight();
		
		if(SCREEN_WDTH == 0 || SCREEN_HGT == 0)
		{
			System.out.println("Not assigned values in Screen_wdth, Screen_hgt");
		}
	}	
	
	public static void setContext(Context c)
	{
	}
	
	//Debug utility
    public static void checkGlError(String glOperation) 
    {
        int error;
        // glGetError returns and clears one error flag per call, so only one pending error is
        // printed; it must run on the GL thread.
        if ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) 
        {
            System.out.printf("after %s() glError (0x%x)\n", glOperation, error);
        }
    }
}
