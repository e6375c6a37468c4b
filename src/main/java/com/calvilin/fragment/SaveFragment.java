/*
 * Builds an editing screen that lays the activity's image over a chosen background, adjusts it
 * with sliders, and saves or shares the result. onCreateView inflates and binds the views;
 * create() then reads the window size and runs init(), which sizes the image, uploads it to the
 * MixerRender, fills the background gallery and registers every listener, so it needs those bound
 * views. Releasing a slider sends its value to MixerNativeMethods, and getImage() copies the
 * rendered bitmap back into customView after a short delay; opacity only changes customView's
 * alpha. Backgrounds come from the gallery strip, the colour picker, the camera or a gallery pick.
 * Bottom panels slide in and out, and onBack() closes them one layer at a time.
 */
package com.calvilin.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import auto.image.background.remover.R;
import auto.image.background.remover.Save_Activity;

import com.zenrilix.tasks.ClickImageTask;
import com.telmevio.ColorPickerDialog;
import com.telmevio.OnColorNotSelectedListener;
import com.telmevio.OnColorSelectedListener;
import com.gl.utils.GlUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norbezo.HorizontalGallery;
import com.norbezo.OnCustomListener;
import com.ralnorel.FragmentGalleryCamera;
import com.ralnorel.GetUriPath;
import com.seldeto.MixerNativeMethods;
import com.lannonia.MixerRender;
import com.utils.AnimationUtils;
import com.utils.BackgroundAdapter;
import com.utils.BitmapUtils;
import com.utils.Constants;
import com.utils.CustomImageView;
import com.utils.Debug;
import com.utils.DrawableList;
import com.utils.ImageSize;
import com.utils.LayoutUtils;
import com.utils.SaveImage;
import com.utils.SaveShareAlert;
import com.utils.Sound;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Extends the GL fragment base and handles its own clicks, slider releases, colour picker results
 * and background gallery taps, so one instance is passed as the listener everywhere.
 */
@SuppressWarnings("deprecation")
public class SaveFragment extends OrthoGLFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        OnColorNotSelectedListener, OnColorSelectedListener, OnCustomListener {

    /*** Declaration Of Variables***/
    ArrayList<View> viewLists;
    /**
     * Tag for every Debug log in this class.
     */
    String TAG = "MixerFragment";
    /**
     * Last photo picked from the camera or gallery; checkExif() rotates it before it becomes the
     * background.
     */
    Bitmap backgroundImage;

    /*** Declaration Of Layouts***/
    RelativeLayout bgLayout, seekBarLayout;
    /**
     * bottomLayout and effectLayout are both set to 12% of the window height in setLayout(); the
     * five seek layouts sit inside seekBarLayout, and only one is meant to be visible at a time.
     */
    LinearLayout bottomLayout, effectLayout, smoothSeekLayout, brightSeekLayout, contrastSeekLayout,
            saturationSeekLayout, opacitySeekLayout;

    /*** Declaration Of Custom Classes***/
    Sound sound;
    /**
     * Kept in a field so the button handlers inside onBack() can dismiss it.
     */
    Dialog localDialog;
    Save_Activity activity;
    /**
     * Renderer bound to this fragment; it holds the image texture and returns the processed bitmap
     * used by getImage().
     */
    MixerRender nativeDemoRender;

    /*** Declaration Of Gallery***/
    HorizontalGallery bgGallery;

    /*** Declaration Of SeekBar***/
    SeekBar smoothSeekBar, brightSeekBar, contrastSeekBar, saturationSeekBar, opacitySeekBar;

    /*** Declaration Of TextViews***/
    TextView effectText;

    /*** Declaration Of Custom View***/
    CustomImageView customView;

    /*** Declaration Of Ads Network***/
    InterstitialAd interstitialAd;

    /*** Declaration Of Image Pick***/
    Fragment fragment;
    /**
     * Device maker and model, read in setLayout(); the camera request sends them, and
     * onActivityResult checks them to choose how the photo path is found.
     */
    String manufacturer, model;

    /*** Declaration Of Integers***/
    public int width, height;
    /**
     * Buttons that get this fragment as click listener in lisners(); each id must have a case in
     * onClick or the press only plays the sound.
     */
    int[] btnIDs = {R.id.smooth_btnPhotoBg, R.id.bright_btnPhotoBg, R.id.opacity_btnPhotoBg,
            R.id.contrast_btnPhotoBg, R.id.saturation_btnPhotoBg, R.id.effect_btnPhotoBg,
            R.id.bg_btnPhotoBg, R.id.camera_btnPhotoBg, R.id.gallery_btnPhotoBg,
            R.id.done_save_btnPhotoBg, R.id.color_btnPhotoBg};
    /**
     * Full-size background resources matching gallery positions 1 and up; position 0 is the blank
     * entry, so onItemClick reads bgList[position - 1].
     */
    int[] bgList;
    /**
     * Starting slider values: saturation and opacity start at their maximum of 100, the other
     * three at 0. lisners() applies them after setting each max.
     */
    int saturationProgress = 100, opacityProgress = 100, contrastPorgress = 0, brightProgress = 0,
            smoothProgress = 0;
    /**
     * Colour the picker opens with; onColorSelected stores each choice here, so the next dialog
     * starts on the last picked colour.
     */
    int initialColor = Color.RED;

    /*** Declaration Of Strings***/
    String imagePath = null;

    /**
     * Ad listener that ignores the loaded callback.
     */
    class EmptyAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
        }
    }

    /**
     * Creates the renderer with this fragment and registers it before any GL work, because init()
     * later uploads the image texture through the same renderer.
     */
    public SaveFragment() {
        activity = (Save_Activity) getActivity();
        nativeDemoRender = new MixerRender(this);
        setRenderer(nativeDemoRender);
    }

    /**
     * Stores the window size in the public width and height fields and gives GlUtils the activity
     * as context. create() must set activity before this runs.
     */
    private void initGL() {
        width = LayoutUtils.getWindowWidth();
        height = LayoutUtils.getWindowHeight();
        GlUtils.setContext(activity);
    }

    @Override
    public void create() {
        // Fetches the activity again now that create() runs; init() and everything after it use
        // this value.
        activity = (Save_Activity) getActivity();
        fragment = this;
        initGL();
        init();
    }

    @Override
    public void dispose() {
        // Releases the native mixer state; pause() and resume() below do no GL work.
        MixerNativeMethods.appDeInit();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /** Initialize The Variables***/
    private void init() {
        // Sound plays on every onClick.
        sound = new Sound(activity);
        viewLists = new ArrayList<View>();
        // Must run before playAnim(), which animates the views that randomAnim() collects in
        // viewLists.
        randomAnim();

        // Resized copy of the activity's image; the same bitmap feeds the GL texture, customView,
        // and the GL surface's size below.
        Bitmap mImage = ImageSize.changeBitmapSize(activity.image);

        // The bitmap must be set before initTexture() so the texture is built from it.
        nativeDemoRender.setFboBitmap(mImage);
        nativeDemoRender.initTexture();

        // Makes customView a square as wide as the window before the image goes into it.
        setMoveViewToWidthParam();

        customView.setImageView(mImage);

        // Sizes the GL surface to the resized image in pixels, for example a 720x960 bitmap gives
        // a 720x960 surface.
        RelativeLayout.LayoutParams prams = (RelativeLayout.LayoutParams) mGLSurfaceView.getLayoutParams();
        prams.width = mImage.getWidth();
        prams.height = mImage.getHeight();
        mGLSurfaceView.setLayoutParams(prams);

        /** Set Gallery Images ***/
        int[] drawableArray = DrawableList.getImgListFromDrawble(activity, 21, "bgt", false);
        // The adapter shows the "bgt" list of 21 entries, and taps index into this "bg" list of
        // 20, one less, because gallery position 0 is the blank background.
        bgList = DrawableList.getImgListFromDrawble(activity, 20, "bg", false);
        bgGallery.setAdapter(new BackgroundAdapter(activity, drawableArray));

        // Sizes the bottom bars and records the device info first; lisners() then wires the
        // buttons and sliders.
        setLayout();
        lisners();
    }

    /**
     * Sets customView to a square of window width by window width. This undoes the size that
     * setBackgroundOfMovingView() gives it from a bitmap.
     */
    private void setMoveViewToWidthParam() {
        RelativeLayout.LayoutParams prams2 = (RelativeLayout.LayoutParams) customView.getLayoutParams();
        prams2.width = LayoutUtils.getWindowWidth();
        prams2.height = LayoutUtils.getWindowWidth();
        customView.setLayoutParams(prams2);
    }

    /**
     * Setting Height Of Bottom Layout
     **/
    private void setLayout() {
        // Read here rather than at camera time, so onActivityResult can compare them against the
        // LG-P970 case.
        manufacturer = android.os.Build.MANUFACTURER;
        model = android.os.Build.MODEL;

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        // Twelve percent of the window height in integer math, for example 1920 * 12 / 100 = 230
        // pixels.
        p.height = LayoutUtils.getWindowHeight() * 12 / 100;
        bottomLayout.setLayoutParams(p);

        RelativeLayout.LayoutParams effectlayoutParams = (RelativeLayout.LayoutParams) effectLayout
                .getLayoutParams();
        effectlayoutParams.height = LayoutUtils.getWindowHeight() * 12 / 100;
        effectLayout.setLayoutParams(effectlayoutParams);
    }

    /**
     * Register Listeners
     **/
    private void lisners() {
        // Buttons are found through the activity, so the fragment's layout must already be
        // attached when this runs.
        for (int click : btnIDs) {
            activity.findViewById(click).setOnClickListener(this);
        }
        bgGallery.setCustomClickListner(this);
        smoothSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar.setOnSeekBarChangeListener(this);
        brightSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);

        // Each max is set before its progress so the starting value is not clamped. The listeners
        // are already attached, but onProgressChanged does nothing, so these calls trigger no
        // rendering.
        saturationSeekBar.setMax(100);
        saturationSeekBar.setProgress(saturationProgress);

        opacitySeekBar.setMax(100);
        opacitySeekBar.setProgress(opacityProgress);

        brightSeekBar.setMax(100);
        brightSeekBar.setProgress(brightProgress);

        contrastSeekBar.setMax(100);
        contrastSeekBar.setProgress(contrastPorgress);

        smoothSeekBar.setMax(100);
        smoothSeekBar.setProgress(smoothProgress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view field used later; init() and the click handlers assume this ran first,
        // and each field is null until it has.
        View v = inflater.inflate(R.layout.mixer_fragment, container, false);
        AdView mAdView = (AdView) v.findViewById(R.id.adView4);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts the banner ad request as soon as the layout is inflated.
        mAdView.loadAd(adRequest);

        seekBarLayout = (RelativeLayout) v.findViewById(R.id.seek_bar_layoutPhotoBg);

        smoothSeekBar = (SeekBar) v.findViewById(R.id.smooth_seekbarPhotoBg);
        saturationSeekBar = (SeekBar) v.findViewById(R.id.saturation_seekbarPhotoBg);
        brightSeekBar = (SeekBar) v.findViewById(R.id.bright_seekbarPhotoBg);
        contrastSeekBar = (SeekBar) v.findViewById(R.id.contrast_seekbarPhotoBg);
        opacitySeekBar = (SeekBar) v.findViewById(R.id.opacity_seekbarPhotoBg);

        effectText = (TextView) v.findViewById(R.id.effect_textPhotoBg);

        bgLayout = (RelativeLayout) v.findViewById(R.id.bg_layoutPhotoBg);

        bgGallery = (HorizontalGallery) v.findViewById(R.id.bg_galleryPhotoBg);

        bottomLayout = (LinearLayout) v.findViewById(R.id.btn_layoutPhotoBg);
        effectLayout = (LinearLayout) v.findViewById(R.id.effect_btn_layoutPhotoBg);

        smoothSeekLayout = (LinearLayout) v.findViewById(R.id.smooth_layoutPhotoBg);
        brightSeekLayout = (LinearLayout) v.findViewById(R.id.bright_layoutPhotoBg);
        opacitySeekLayout = (LinearLayout) v.findViewById(R.id.opacity_layoutPhotoBg);
        contrastSeekLayout = (LinearLayout) v.findViewById(R.id.contrast_layoutPhotoBg);
        saturationSeekLayout = (LinearLayout) v.findViewById(R.id.saturation_layoutPhotoBg);

        customView = (CustomImageView) v.findViewById(R.id.moving_viewPhotoBg);

        return v;
    }

    /**
     * Builds a new interstitial on each call and shows it from onAdLoaded, so it appears as soon
     * as it arrives. A failed load is ignored and the screen goes on.
     */
    public void loadingAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show interstitialAd ad when loaded
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Slides the current seek layout down over 250 ms, then raises the new one after the same 250
     * ms delay, so the two animations never overlap.
     */
    private void changeEffectSeek(final View goingDownView, final View goingUpView) {
        AnimationUtils.slideAnimationPositionToBottom(goingDownView, 250);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationUtils.slideAnimationBottomToPosition(goingUpView, 250);
            }
        }, 250);
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every view routed here, including ids that hit the default
        // case.
        sound.PlaySoundPool();
        switch (v.getId()) {
            case R.id.color_btnPhotoBg:
                showColorPickerDialog(initialColor);
                break;
            case R.id.smooth_btnPhotoBg:
                // If the slider area is hidden, only the chosen seek layout is made visible and
                // the whole area slides in from the right over 280 ms. Otherwise the visible
                // layout is swapped for the chosen one.
                if (seekBarLayout.getVisibility() != View.VISIBLE) {
                    smoothSeekLayout.setVisibility(View.VISIBLE);
                    brightSeekLayout.setVisibility(View.GONE);
                    contrastSeekLayout.setVisibility(View.GONE);
                    opacitySeekLayout.setVisibility(View.GONE);
                    saturationSeekLayout.setVisibility(View.GONE);
                    AnimationUtils.slideAnimationRightToPosition(seekBarLayout, 280);
                } else {
                    // Nothing happens when this slider is already showing. Otherwise the checks
                    // find the visible layout, and saturation is taken when none of the others
                    // matched.
                    if (smoothSeekLayout.getVisibility() != View.VISIBLE) {
                        final View view;
                        if (brightSeekLayout.getVisibility() == View.VISIBLE) {
                            view = brightSeekLayout;
                        } else if (opacitySeekLayout.getVisibility() == View.VISIBLE) {
                            view = opacitySeekLayout;
                        } else if (contrastSeekLayout.getVisibility() == View.VISIBLE) {
                            view = contrastSeekLayout;
                        } else {
                            view = saturationSeekLayout;
                        }
                        changeEffectSeek(view, smoothSeekLayout);
                    }
                }
                break;
            case R.id.bright_btnPhotoBg:
                if (seekBarLayout.getVisibility() != View.VISIBLE) {
                    brightSeekLayout.setVisibility(View.VISIBLE);
                    smoothSeekLayout.setVisibility(View.GONE);
                    contrastSeekLayout.setVisibility(View.GONE);
                    opacitySeekLayout.setVisibility(View.GONE);
                    saturationSeekLayout.setVisibility(View.GONE);
                    AnimationUtils.slideAnimationRightToPosition(seekBarLayout, 280);
                } else {
                    // Same swap as for smooth: find the visible layout, falling back to
                    // saturation, then animate it down and bright up.
                    if (brightSeekLayout.getVisibility() != View.VISIBLE) {
                        final View view;
                        if (smoothSeekLayout.getVisibility() == View.VISIBLE) {
                            view = smoothSeekLayout;
                        } else if (opacitySeekLayout.getVisibility() == View.VISIBLE) {
                            view = opacitySeekLayout;
                        } else if (contrastSeekLayout.getVisibility() == View.VISIBLE) {
                            view = contrastSeekLayout;
                        } else {
                            view = saturationSeekLayout;
                        }
                        changeEffectSeek(view, brightSeekLayout);
                    }
                }
                break;
            case R.id.opacity_btnPhotoBg:
                if (seekBarLayout.getVisibility() != View.VISIBLE) {
                    opacitySeekLayout.setVisibility(View.VISIBLE);
                    smoothSeekLayout.setVisibility(View.GONE);
                    contrastSeekLayout.setVisibility(View.GONE);
                    brightSeekLayout.setVisibility(View.GONE);
                    saturationSeekLayout.setVisibility(View.GONE);
                    AnimationUtils.slideAnimationRightToPosition(seekBarLayout, 280);
                } else {
                    // Same swap for opacity, falling back to saturation as the layout to hide.
                    if (opacitySeekLayout.getVisibility() != View.VISIBLE) {
                        final View view;
                        if (smoothSeekLayout.getVisibility() == View.VISIBLE) {
                            view = smoothSeekLayout;
                        } else if (brightSeekLayout.getVisibility() == View.VISIBLE) {
                            view = brightSeekLayout;
                        } else if (contrastSeekLayout.getVisibility() == View.VISIBLE) {
                            view = contrastSeekLayout;
                        } else {
                            view = saturationSeekLayout;
                        }
                        changeEffectSeek(view, opacitySeekLayout);
                    }
                }
                break;
            case R.id.contrast_btnPhotoBg:
                if (seekBarLayout.getVisibility() != View.VISIBLE) {
                    contrastSeekLayout.setVisibility(View.VISIBLE);
                    smoothSeekLayout.setVisibility(View.GONE);
                    opacitySeekLayout.setVisibility(View.GONE);
                    brightSeekLayout.setVisibility(View.GONE);
                    saturationSeekLayout.setVisibility(View.GONE);
                    AnimationUtils.slideAnimationRightToPosition(seekBarLayout, 280);
                } else {
                    // Same swap for contrast, falling back to saturation as the layout to hide.
                    if (contrastSeekLayout.getVisibility() != View.VISIBLE) {
                        final View view;
                        if (smoothSeekLayout.getVisibility() == View.VISIBLE) {
                            view = smoothSeekLayout;
                        } else if (brightSeekLayout.getVisibility() == View.VISIBLE) {
                            view = brightSeekLayout;
                        } else if (opacitySeekLayout.getVisibility() == View.VISIBLE) {
                            view = opacitySeekLayout;
                        } else {
                            view = saturationSeekLayout;
                        }
                        changeEffectSeek(view, contrastSeekLayout);
                    }
                }
                break;
            case R.id.saturation_btnPhotoBg:
                if (seekBarLayout.getVisibility() != View.VISIBLE) {
                    saturationSeekLayout.setVisibility(View.VISIBLE);
                    smoothSeekLayout.setVisibility(View.GONE);
                    opacitySeekLayout.setVisibility(View.GONE);
                    brightSeekLayout.setVisibility(View.GONE);
                    contrastSeekLayout.setVisibility(View.GONE);
                    AnimationUtils.slideAnimationRightToPosition(seekBarLayout, 280);
                } else {
                    // Same swap for saturation; here contrast is the fallback, since saturation is
                    // the target.
                    if (saturationSeekLayout.getVisibility() != View.VISIBLE) {
                        final View view;
                        if (smoothSeekLayout.getVisibility() == View.VISIBLE) {
                            view = smoothSeekLayout;
                        } else if (brightSeekLayout.getVisibility() == View.VISIBLE) {
                            view = brightSeekLayout;
                        } else if (opacitySeekLayout.getVisibility() == View.VISIBLE) {
                            view = opacitySeekLayout;
                        } else {
                            view = contrastSeekLayout;
                        }
                        changeEffectSeek(view, saturationSeekLayout);
                    }
                }
                break;
            case R.id.effect_btnPhotoBg:
                /** Loading Interstitial Ad **/
                loadingAd();

                // The background panel and the effect panel share the bottom area, so the
                // background panel is lowered first and the effect panel rises 250 ms later.
                if (bgLayout.getVisibility() == View.VISIBLE) {
                    AnimationUtils.slideAnimationPositionToBottom(bgLayout, 250);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnimationUtils.slideAnimationBottomToPosition(effectLayout, 250);
                        }
                    }, 250);
                } else {
                    // With no panel open, the effect panel rises over 300 ms, unless it is already
                    // up.
                    if (effectLayout.getVisibility() != View.VISIBLE) {
                        AnimationUtils.slideAnimationBottomToPosition(effectLayout, 300);
                    }
                }
                break;
            case R.id.bg_btnPhotoBg:
                // Lowers the effect panel, and the slider area if it is open, before raising the
                // background panel 250 ms later.
                if (effectLayout.getVisibility() == View.VISIBLE) {
                    AnimationUtils.slideAnimationPositionToBottom(effectLayout, 250);
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        AnimationUtils.slideAnimationPositionToBottom(seekBarLayout, 250);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnimationUtils.slideAnimationBottomToPosition(bgLayout, 250);
                        }
                    }, 250);
                } else {
                    if (bgLayout.getVisibility() != View.VISIBLE) {
                        AnimationUtils.slideAnimationBottomToPosition(bgLayout, 300);
                    }
                }
                break;
            case R.id.camera_btnPhotoBg:
                // The camera result comes back through onActivityResult with
                // Constants.FROM_CAMERA.
                FragmentGalleryCamera.clickCameraAccept(fragment, manufacturer, model,
                        Constants.FROM_CAMERA);
                break;
            case R.id.gallery_btnPhotoBg:
                FragmentGalleryCamera.pickFromGallery(fragment, Constants.FROM_GALLERY);
                break;
            case R.id.done_save_btnPhotoBg:
                // The alert gets this fragment, which has saveMethod() and shareMethod() for the
                // two outcomes.
                new SaveShareAlert(activity, this).show();
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 gives a new 10x10 ARGB_8888 bitmap, which starts fully transparent. Any other
     * position decodes bgList[position - 1] sampled for 600x600, for example position 3 loads
     * bgList[2].
     */
    public void onItemClick(View parent, View view, int position) {
        if (position == 0) {
            setBackgroundOfMovingView(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        } else {
            setBackgroundOfMovingView(BitmapUtils.decodeSampledBitmapFromResource(
                    activity, bgList[position - 1], 600, 600));
        }
    }

    @SuppressLint("NewApi")
    private void setBackgroundOfMovingView(Bitmap bmp) {
        // Scales the bitmap to the window width and then sizes customView to that bitmap, so the
        // background is not stretched by the earlier square size.
        Bitmap bitmap = BitmapUtils.scaleBitmapWidth(bmp, LayoutUtils.getWindowWidth());
        Drawable d = new BitmapDrawable(getResources(), bitmap);
        // setBackground exists only from Jelly Bean (API 16), so older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            customView.setBackgroundDrawable(d);
        } else {
            customView.setBackground(d);
        }
        RelativeLayout.LayoutParams prams2 = (RelativeLayout.LayoutParams) customView.getLayoutParams();
        prams2.width = bitmap.getWidth();
        prams2.height = bitmap.getHeight();
        customView.setLayoutParams(prams2);
    }

    /**
     * Asks the native side to produce a save image on the next frame and forces that frame. After
     * 300 ms it puts the renderer's save image into customView; the delay gives the GL thread time
     * to finish.
     */
    void getImage() {
        MixerNativeMethods.effectImageSave(true);
        requestRender();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                customView.setImageView(nativeDemoRender.getSaveImage());
            }
        }, 300);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Values are applied only when the finger lifts, since onProgressChanged does nothing.
        // Native effects re-render through getImage(); opacity only sets customView's alpha, for
        // example progress 40 gives 40 / 100 = 0.4.
        if (seekBar == smoothSeekBar) {
            MixerNativeMethods.setSmooth(smoothSeekBar.getProgress());
            getImage();
        } else if (seekBar == brightSeekBar) {
            MixerNativeMethods.setBright(brightSeekBar.getProgress());
            getImage();
        } else if (seekBar == opacitySeekBar) {
            customView.changeAlpha((float) opacitySeekBar.getProgress() / 100);
        } else if (seekBar == contrastSeekBar) {
            MixerNativeMethods.setContrast(contrastSeekBar.getProgress());
            getImage();
        } else if (seekBar == saturationSeekBar) {
            MixerNativeMethods.setSaturation(saturationSeekBar.getProgress());
            getImage();
        }
        // Requests one more frame after any slider, including opacity.
        requestRender();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * On Activity Result
     **/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode == Activity.RESULT_OK) {
            Debug.showLogWithCustomTag(TAG, "requestCode", requestCode);
            if (requestCode == Constants.FROM_CAMERA) {
                // For the LG-P970 the photo path is read from the returned intent; every other
                // device uses the fixed temp file path that SaveImage builds for the camera.
                if (manufacturer.equals("LGE") && model.equals("LG-P970")) {
                    imagePath = GetUriPath.getRealPathFromURI(activity, data.getData());
                } else {
                    imagePath = SaveImage.getFilePath(activity, "temp", "jpg", "temp");
                }
                // Decoded with sampling for a 600x600 target to limit memory; checkExif() handles
                // a null result.
                backgroundImage = BitmapUtils.decodeSampledBitmapFromFile(imagePath, 600, 600);
                checkExif();
            } else if (requestCode == Constants.FROM_GALLERY) {
                // A gallery result with no intent cannot give a URI, so it returns without
                // touching the background.
                if (data == null) {
                    Debug.showLogWithCustomTag(TAG, "data null");
                    return;
                }
                Uri imageUri = data.getData();
                try {
                    imagePath = GetUriPath.getRealPathFromURI(activity, imageUri);
                    Debug.showLogWithCustomTag(TAG, "imagePath", imagePath);
                    // First path: resolve the URI to a file path and decode it sampled for
                    // 600x600.
                    backgroundImage = BitmapUtils.decodeSampledBitmapFromFile(imagePath, 600, 600);
                    if (backgroundImage == null) {
                        Debug.showLogWithCustomTag(TAG, "bitmap null before try catch");
                    }
                } catch (Exception e) {
                    Debug.showLogWithCustomTag(TAG, "in catch");
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        if (imageUri == null) {
                            Debug.showLogWithCustomTag(TAG, "image uri null");
                        }
                        // Fallback if the path route throws: decode straight from the content
                        // stream with default options, so no sampling is done here.
                        InputStream is = activity.getContentResolver().openInputStream(imageUri);
                        if (is == null) {
                            Debug.showLogWithCustomTag(TAG, "input stream null");
                        }
                        backgroundImage = BitmapFactory.decodeStream(is, null, options);
                        is.close();
                        if (backgroundImage == null) {
                            Debug.showLogWithCustomTag(TAG, "bitmap null in catch");
                        }
                    } catch (Exception e1) {
                        Debug.showLogWithCustomTag(TAG, "in catch in catch");
                        // When both routes fail, backgroundImage is null, and checkExif() shows
                        // the "not loaded" toast.
                        backgroundImage = null;
                    }
                }
                checkExif();
            }
        }
    }

    /**
     * EXIF orientation 6 needs a 90 degree rotation and 8 needs -90 degrees. Other values leave
     * the bitmap as decoded. A path that cannot be read skips rotation but still sets the
     * background; no bitmap at all leaves the background as it is and says so.
     */
    private void checkExif() {
        if (backgroundImage == null) {
            showToast(getString(R.string.image_not_load_photobg));
            return;
        }
        if (imagePath != null) {
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Both checks read the same tag, so at most one rotation applies.
            if (exif != null && "6".equalsIgnoreCase(exif.getAttribute("Orientation"))) {
                backgroundImage = BitmapUtils.rotateBitmap(backgroundImage, 90);
            }
            if (exif != null && "8".equalsIgnoreCase(exif.getAttribute("Orientation"))) {
                backgroundImage = BitmapUtils.rotateBitmap(backgroundImage, -90);
            }
        } else {
            Debug.showLogWithCustomTag(TAG, "image path null for exif");
        }
        // The rotated or unrotated bitmap becomes customView's background and sets its size.
        setBackgroundOfMovingView(backgroundImage);
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Save and share run the same task on customView; only the boolean, true for share, and the
     * progress dialog text differ.
     */
    public void saveMethod() {
        new ClickImageTask(activity, this, manufacturer, model, customView, false,
                getString(R.string.saving_dialog_text_photobg)).execute();
    }

    public void shareMethod() {
        new ClickImageTask(activity, this, manufacturer, model, customView, true,
                getString(R.string.share_dialog_text_photobg)).execute();
    }

    /**
     * Custom Dialog
     **/
    @SuppressWarnings("deprecation")
    public void onBack() {
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        localDialog = new Dialog(activity);
        localDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // It must be requested before setContentView or the call throws.
        localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        localDialog.setContentView(R.layout.custom_dialog);
        ((TextView) localDialog.findViewById(R.id.txtmsgPhotoPhotoBg))
                .setText("Do You Want to Edit This Image");
        ((Button) localDialog.findViewById(R.id.btyesPhotoPhotoBg))
                .setOnClickListener(new View.OnClickListener() {
                    // "Yes" closes the top open layer step by step: the slider area and then the
                    // effect panel, else the effect panel alone, else the background panel. The
                    // activity finishes only when nothing is open.
                    public void onClick(View v) {
                        localDialog.dismiss();
                        if (seekBarLayout.getVisibility() == View.VISIBLE) {
                            AnimationUtils.slideAnimationPositionToRight(seekBarLayout, 250);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    AnimationUtils.slideAnimationPositionToBottom(effectLayout, 250);
                                }
                            }, 250);
                        } else if (effectLayout.getVisibility() == View.VISIBLE) {
                            AnimationUtils.slideAnimationPositionToBottom(effectLayout, 250);
                        } else if (bgLayout.getVisibility() == View.VISIBLE) {
                            AnimationUtils.slideAnimationPositionToBottom(bgLayout, 250);
                        } else
                            activity.finish();
                    }
                });
        ((Button) localDialog.findViewById(R.id.btnoPhotoPhotoBg))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // "No" only closes the dialog and leaves every panel as it is.
                        localDialog.dismiss();
                    }
                });

        localDialog.show();
    }

    public void showColorPickerDialog(int color) {
        // This fragment is passed twice, as the listener for both the selected and the
        // not-selected result.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(activity, color, this, this);
        colorPickerDialog.setTitle("Pick Color");
        colorPickerDialog.show();
    }

    @Override
    public void onColorNotSelected() {
    }

    @Override
    public void onColorSelected(int color) {
        // A plain colour replaces any bitmap background, and customView goes back to its
        // window-width square, since a bitmap background may have given it that bitmap's size.
        initialColor = color;
        customView.setBackgroundColor(color);
        setMoveViewToWidthParam();
    }

    /**
     * Puts the five main buttons into viewLists in random order without repeats. The loop draws an
     * index from 0 to 4 and adds the view only if it is not already in the list, stopping once all
     * five are in.
     */
    private void randomAnim() {
        int[] mBtnId = {R.id.effect_btnPhotoBg, R.id.bg_btnPhotoBg, R.id.camera_btnPhotoBg,
                R.id.gallery_btnPhotoBg, R.id.done_save_btnPhotoBg};
        int min = 0;
        int max = mBtnId.length - 1;

        while (viewLists.size() < mBtnId.length) {
            Random random = new Random();
            int randomIndex = random.nextInt(max - min + 1) + min;
            if (!viewLists.contains(activity.findViewById(mBtnId[randomIndex]))) {
                viewLists.add(activity.findViewById(mBtnId[randomIndex]));
                Debug.showLogWithCustomTag(TAG, "not contain-->", viewLists.size());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the button entry animation on each resume, using the order randomAnim() stored.
        playAnim();
    }

    public void playAnim() {
        // Builds one animator per view in viewLists with 500 and 100 as timing values and 0 to 1
        // as the range, then starts them all together.
        ArrayList<Animator> animList = AnimationUtils.sequenceAnimation(viewLists, 500, 100, 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animList);
        set.start();
    }
}
