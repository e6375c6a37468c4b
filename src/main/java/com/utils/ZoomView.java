package com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the drawing view and, while zoom is on, takes the touches: two fingers pinch to scale,
 * one finger moves. Zoom and move are applied to the child as its scale and translation, so
 * touches reach the child in its own (bitmap) coordinates. While zoom is off, touches pass to the
 * child.
 */
public class ZoomView extends FrameLayout {

	/**
	 * Told of every change of zoom with the zoom in force and the child's zoomed size.
	 */
	public interface ZoomViewListener {
		void onZoomStarted(float zoom, float newWidth, float newHeight);

		void onZooming(float zoom, float newWidth, float newHeight);

		void onZoomEnded(float zoom, float newWidth, float newHeight);
	}

	static final float MIN_ZOOM = 1f, MAX_ZOOM = 8f;

	ZoomViewListener listener;
	boolean enableZoom;
	float zoom = 1f;
	float translateX, translateY;
	// The gesture's starting finger spacing and zoom, and the last point of a one-finger move.
	float startSpacing, startZoom, lastX, lastY;
	boolean pinching;

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListner(ZoomViewListener listener) {
		this.listener = listener;
	}

	public void setEnableZoom(boolean enableZoom) {
		this.enableZoom = enableZoom;
	}

	/**
	 * Back to zoom 1, unmoved.
	 */
	public void setOriginalZoom() {
		// The listener gets a start and an end, as after a finished pinch.
		zoom = 1f;
		translateX = 0;
		translateY = 0;
		apply();
		if (listener != null) {
			listener.onZoomStarted(zoom, zoomedWidth(), zoomedHeight());
			listener.onZoomEnded(zoom, zoomedWidth(), zoomedHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While zoom is on, the container takes every gesture from its first event, so the child
		// never sees it.
		return enableZoom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enableZoom) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				startSpacing = spacing(event);
				startZoom = zoom;
				// A spacing of zero would divide by zero in the move step, so such a pinch is
				// ignored.
				pinching = startSpacing > 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (pinching && event.getPointerCount() >= 2) {
				// Scales relative to the pinch's start, e.g. spacing 100 to 200 from zoom 1 gives
				// 2, clamped to 1..8. onZoomStarted is sent with every move, not just the first.
				zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, startZoom * spacing(event) / startSpacing));
				apply();
				if (listener != null) {
					listener.onZoomStarted(zoom, zoomedWidth(), zoomedHeight());
					listener.onZooming(zoom, zoomedWidth(), zoomedHeight());
				}
			} else if (!pinching) {
				translateX += event.getX() - lastX;
				translateY += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
				apply();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pinching && listener != null) {
				listener.onZoomEnded(zoom, zoomedWidth(), zoomedHeight());
			}
			// Once one finger of a pinch lifts, the finger that stays moves instead of zooming.
			pinching = false;
			// A finger left on the screen goes on moving from where it is now.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			if (event.getPointerCount() > index) {
				lastX = event.getX(index);
				lastY = event.getY(index);
			}
			break;
		}
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void apply() {
		View child = getChildAt(0);
		if (child != null) {
			// Scale pivots on the child's centre by default; translation is in this container's
			// pixels.
			child.setScaleX(zoom);
			child.setScaleY(zoom);
			child.setTranslationX(translateX);
			child.setTranslationY(translateY);
		}
	}

	private float zoomedWidth() {
		// Laid-out size times zoom; 0 when there is no child.
		return getChildCount() > 0 ? getChildAt(0).getWidth() * zoom : 0;
	}

	private float zoomedHeight() {
		return getChildCount() > 0 ? getChildAt(0).getHeight() * zoom : 0;
	}
}
