/*
 * A layout holding one full-size image view whose picture the user drags with one finger and
 * scales and rotates with two, by changing a Matrix that is applied to the image view. When a
 * finger goes down the current matrix is saved. Each move then rebuilds the matrix from that saved
 * copy plus the gesture's offset, scale or angle, so changes do not pile up from one move to the
 * next. Only the two-argument constructor creates the inner image view, so the one-argument
 * constructor leaves view null for changeAlpha and setImageView.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CustomImageView extends RelativeLayout {

	Activity activity;

	ImageView view;

	public CustomImageView(Context context) {
		super(context);

	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		view = new ImageView(context);

		LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		view.setLayoutParams(l);
		// MATRIX scale type is what makes setImageMatrix position the bitmap; the other scale
		// types ignore the image matrix.
		view.setScaleType(ImageView.ScaleType.MATRIX);
		addView(view);

		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView view = (ImageView) v;
				// Masking out the pointer-index bits lets second-finger down and up events match
				// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Saving the matrix and the touch start makes each drag move relative to this
					// state.
					savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// Zoom only starts when the two fingers are more than 10 pixels apart, which
					// also keeps the later scale ratio from dividing by a tiny distance.
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(mid, event);
						mode = ZOOM;
					}

					// A non-null lastEvent marks that a two-finger gesture began here, and
					// oldAngle is the baseline for rotation.
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					oldAngle = rotation(event);

					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					// Lifting any finger ends the gesture, so a finger still down does nothing
					// until a new ACTION_DOWN.
					mode = NONE;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == ZOOM) {
						float newDist = spacing(event);
						
						if (newDist > 10f) {
							matrix.set(savedMatrix);
							// Scale is relative to the starting distance: fingers moving from 100
							// to 150 apart give 1.5, applied around the saved midpoint.
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, mid.x, mid.y);
						}
						// Rotation is added on top of the scale, by the change in angle from the
						// gesture start (30 to 45 degrees turns 15) about the current midpoint.
						// The break skips the drag branch.
						if (lastEvent != null && event.getPointerCount() == 2) {
							newAngle = rotation(event);
							float r = newAngle - oldAngle;
							midPoint(mid, event);
							matrix.postRotate(r, mid.x, mid.y);
							break;
						}
					}

					// otherwise drag the image with the finger, if it went down alone
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
					}
					break;
				}

				// The matrix is reapplied after every event, including events that left it
				// unchanged.
				view.setImageMatrix(matrix);

				return true;
			}
		});
	}

	public void changeAlpha(final float value) {
		view.setAlpha(value);
	}

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	// these PointF objects are used to record the point(s) the user is touching
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;
	private float[] lastEvent = null;

	private float newAngle = 0;
	private float oldAngle = 0;
	

	/**
	 * Angle in degrees, from -180 to 180 via atan2, of the line from the second pointer to the
	 * first; a first pointer at (10,10) and a second at (0,0) give 45.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Writes into the given point instead of returning a new one; pointers at (0,0) and (100,50)
	 * give (50,25).
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
		
	}

	/**
	 * These are the different modes our touch input can be in.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	/**
	 * DRAG is set by the first finger, ZOOM by a second finger far enough away, and NONE by any
	 * finger lifting.
	 */
	private int mode = NONE;



	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The current matrix is kept, so the new bitmap appears with the existing pan, zoom and
	 * rotation.
	 */
	public void setImageView(Bitmap bitmap) {

		view.setImageBitmap(bitmap);

	}

}
