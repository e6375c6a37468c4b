/*
 * An abstract Fragment that drives a GLSurfaceView found in the host activity, using a GLRenderer
 * given through setRenderer. onViewCreated configures the view for OpenGL ES 2 when the device
 * reports support, then calls create. onResume, onPause and onDestroy forward to resume, pause and
 * dispose so that subclasses can manage their GL resources. setRenderer and setRenderMode must be
 * called before onViewCreated, because initGLSurfaceView reads both only then.
 */
package com.calvilin.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.VelocityTracker;
import android.view.View;

import auto.image.background.remover.R;

import com.fenredex.utils.GLRenderer;
import com.fenredex.utils.MultisampleConfigChooser;
import com.fenredex.utils.SetGlUtils;

public abstract class OrthoGLFragment extends Fragment{

    public GLSurfaceView mGLSurfaceView;
       
    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    public Context getContext(){
        return getActivity();
    }
    
    private GLRenderer renderer;
    public void setRenderer(GLRenderer renderer) {
        this.renderer = renderer;
    }
    
    private MultisampleConfigChooser mConfigChooser;
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGLSurfaceView();    
        create();
    }

    private void initGLSurfaceView() {
        
        // The view is looked up in the activity rather than in this fragment's view, so the id
        // must already be in the activity's layout.
        mGLSurfaceView = (GLSurfaceView)getActivity().findViewById(R.id.glsurfaceViewPhotoBg);
        final ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = 
                activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so this test passes for ES
        // 2.0 and later.
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
        
        if (supportsEs2) {
            
            mGLSurfaceView.setEGLContextClientVersion(2);
            mConfigChooser = new MultisampleConfigChooser();
            mGLSurfaceView.setEGLConfigChooser(mConfigChooser);
            // renderer must already be set; the view requires its renderer to be given before the
            // surface starts.
            mGLSurfaceView.setRenderer(renderer);
            mGLSurfaceView.setRenderMode(renderMode);
            // Keeps the EGL context across pause, so textures created by the renderer can survive
            // onPause.
            preserveEGLcontext(true);
            renderer.setContext(getActivity());

        }
        // This runs whether or not ES 2 is supported.
        SetGlUtils.setScreenDimensions(getActivity());
    }
    @SuppressLint("NewApi")
    private void preserveEGLcontext(boolean is) {
        mGLSurfaceView.setPreserveEGLContextOnPause(is);
        
    }
    
    public void setOnGLtouchListener(View.OnTouchListener touchListenr){
        
        mGLSurfaceView.setOnTouchListener(touchListenr);
    }
    
    /**
     * Under RENDERMODE_WHEN_DIRTY, a new frame is drawn only after this call.
     */
    public synchronized void requestRender(){
        mGLSurfaceView.requestRender();
    }
    
    @Override
    public void onDestroy() {
        
        dispose();
        super.onDestroy();
    }
    
    @Override
    public void onResume() {
        // The activity must call the GL surface view's 
        // onResume() on activity onResume().
        mGLSurfaceView.onResume();
       
        // Runs after the view resumes, so the GL thread is running again when the subclass hook
        // executes.
        resume();
        super.onResume();
       
    }
    @Override
    public void onPause() {
        // The activity must call the GL surface view's
        // onPause() on activity onPause().
        mGLSurfaceView.onPause();
        // Runs after the GL view has paused its rendering thread.
        pause();
        super.onPause();
    }

    boolean isOnClick = false;

    private static final int MIN_CLICK_DURATION = 800;
    private long startClickTime;
    
    boolean longClickActive;
    long timediff, downtime;
    float mDownX, mDownY;
    private final float SCROLL_THRESHOLD = 15.0f;

    private VelocityTracker vTracker = null;


    /**
     * The default draws only on request. The value is applied only in initGLSurfaceView, so a
     * later setRenderMode does not change the view.
     */
    private int renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    private String TAG= "OrthoGLFragment";
    
    public void setRenderMode(int mode){
        
        this.renderMode = mode;
    }
    
    public GLSurfaceView getGlsurfaceView(){
        return mGLSurfaceView;
    }
    /**
     *  Method called after the opengl surface has been initialized.
     */
    public abstract void create();
    
    /**
     *  Method called when the fragment is paused.
     */
    public abstract void pause();
    
    /**
     * Method called when the fragment is resumed.
     */
    public abstract void resume();
    
    /**
     *  Method called on destroy and junk variables can be cleared and recycled .
     */
    public abstract void dispose();

}
