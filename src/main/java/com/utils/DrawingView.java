/*
 * An image view that keeps an editable copy of a bitmap and lets the user erase or restore parts
 * of it by touch. setCanvasImage must be called first: it creates the working bitmap and the
 * canvas that strokes are drawn into, and keeps the given bitmap as the source. Each stroke start
 * saves a copy of the working bitmap in a list of at most 15, and undoDrawing takes the newest
 * copy back. A BrushMoveLisner hears brush positions and undo snapshots. When drawing is off and
 * fill mode is on, a tap goes to a TouchFillLisner instead.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import auto.image.background.remover.R;

import com.prirara.utils.TouchFillLisner;

import java.util.ArrayList;

public class DrawingView extends ImageView {
	/**
	 * A move shorter than this, in pixels on both axes, does not extend the path. touch_start also
	 * uses it as the minimum start coordinate.
	 */
	private static final float TOUCH_TOLERANCE = 5;
	/**
	 * Kept so that a paint rebuilt by eraser or normalPaint keeps the width set by setStrokeValue.
	 */
	float strokeValue;
	/**
	 * Subtracted from the touch y before drawing, while imageViewOffset is subtracted from the raw
	 * y passed to the listener.
	 */
	float pathOffset;
	float imageViewOffset;
	private Bitmap eraserBitmap;
	private Paint mPaint;
	private float mX, mY;
	private Path mPath;
	private Canvas drawingCanvas;
	String TAG = "DrawingView";
	boolean isEnableDrawing;
	boolean isFilled;
	TouchFillLisner touchFillLisner;
	boolean isEraser = false;

	Bitmap undoBitmap;
	BrushMoveLisner lisner;
	ArrayList<Bitmap> undoBitmapList = new ArrayList<>();
	Context context;

	public DrawingView(Context c) {
		super(c);
		context = c;
		mPaint = new Paint();
		mPath = new Path();
		normalPaint();
	}

	public DrawingView(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
		mPaint = new Paint();
		mPath = new Path();
		normalPaint();
	}

	/**
	 * In eraser mode the path alone clears pixels. In paint mode the red path is drawn, then the
	 * source bitmap is drawn with SRC_IN, which puts source pixels wherever the working bitmap is
	 * not transparent, so the stroke restores the original picture instead of staying red.
	 */
	private void drawImageOnCanvas() {
		drawingCanvas.drawPath(mPath, mPaint);
		if (!isEraser) {
			Canvas mCanvasTmp = new Canvas(eraserBitmap);
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			mCanvasTmp.drawBitmap(undoBitmap, 0, 0, paint);
			drawingCanvas.drawBitmap(eraserBitmap, 0, 0, new Paint());
		}
		setImageBitmap(eraserBitmap);
	}

	/**
	 * The newest snapshot goes to the listener. Once a sixteenth entry is added, the oldest is
	 * dropped, keeping 15.
	 */
	public void addInUndoList(Bitmap bitmap) {
		undoBitmapList.add(bitmap);

		if (lisner != null) {
			lisner.undoMethod(undoBitmapList.get(undoBitmapList.size() - 1));
		}
		if (undoBitmapList.size() > 15) {
			undoBitmapList.remove(0);
		}
	}

	public void clearUndoList() {
		undoBitmapList.clear();
	}

	public void eraser() {
		// A new paint replaces the old one, so nothing carries over except the width taken from
		// strokeValue.
		mPaint = null;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(strokeValue);

		mPaint.setARGB(0, 1, 1, 1);

		// DST_IN keeps existing pixels only in proportion to the stroke's alpha, and the
		// transparent color gives alpha zero, so everything under the stroke is erased.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		isEraser = true;
		mPaint.setColor(Color.TRANSPARENT);

	}

	/**
	 * Returns the working bitmap itself; touch_start copies it before storing a snapshot.
	 */
	public Bitmap getBitmap() {
		return eraserBitmap;
	}

	public void normalPaint() {
		mPaint = null;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(strokeValue);
		isEraser = false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// getAction is not masked, so down and up events from a second finger match no case and
		// are ignored.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Debug.showLogWithCustomTag(TAG, "touch called");
			if (isEnableDrawing) {
				// The stroke uses view coordinates with y shifted by pathOffset, while the
				// listener gets raw screen coordinates.
				touch_start(x, y - pathOffset, event.getRawX(), event.getRawY());
			} else if (isFilled && touchFillLisner != null) {
				// The tap point is passed in unshifted view coordinates, truncated to int.
				touchFillLisner.getTouchPoint((int) x, (int) y);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isEnableDrawing) {
				touch_move(x, y - pathOffset, event.getRawX(), event.getRawY());
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isEnableDrawing) {
				touch_up();
				invalidate(); // invalidate must needed to update drawing
			}
			break;
		}
		return true;
	}

	public void setCanvasImage(Context context, Bitmap btp) {
		// The working bitmap is a new ARGB_8888 bitmap of the same size, so it has an alpha
		// channel to erase into. The source is then copied onto it.
		eraserBitmap = Bitmap.createBitmap(btp.getWidth(), btp.getHeight(), Bitmap.Config.ARGB_8888);
		undoBitmap = btp;
		if (drawingCanvas != null) {
			drawingCanvas = null;
		}
		drawingCanvas = new Canvas(eraserBitmap);
		drawingCanvas.drawBitmap(btp, new Matrix(), new Paint());

		drawingCanvas.drawColor(Color.TRANSPARENT);

		setImageBitmap(eraserBitmap);
	}

	public void setEnableDrawing(boolean isEnableDrawing) {
		this.isEnableDrawing = isEnableDrawing;
	}

	public void setFilled(boolean isFilled) {
		this.isFilled = isFilled;
	}

	public void setLisner(BrushMoveLisner brushLisner) {
		this.lisner = brushLisner;
	}

	public void setOffSet(float offset, float imageViewOffset) {
		this.pathOffset = offset;
		this.imageViewOffset = imageViewOffset;
	}

	/**
	 * The width applies to the current paint and is stored for later eraser or normalPaint calls.
	 */
	public void setStrokeValue(float brushSize) {
		if (mPaint == null) {
			mPaint = new Paint();
		}
		strokeValue = brushSize;
		mPaint.setStrokeWidth(brushSize);
	}

	public void setTouchFillLisner(TouchFillLisner touchFillLisner) {
		this.touchFillLisner = touchFillLisner;
	}

	/**
	 * The path grows only after a move of at least 5 pixels on either axis. quadTo uses the last
	 * point as control and the midpoint as end, so moving from (0,0) to (10,4) adds a curve ending
	 * at (5,2). The bitmap is redrawn on every call.
	 */
	public void touch_move(float x, float y, float rawx, float rawy) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
			if (lisner != null) {
				// The listener gets the raw x twice, and the raw y both as is and minus
				// imageViewOffset.
				lisner.moveBrush(rawx, rawy, rawx, rawy - imageViewOffset);
			}
		}

		drawImageOnCanvas();
	}

	public void touch_start(float x, float y, float rawx, float rawy) {
		// A touch with both coordinates below 5 starts no stroke and saves no undo copy.
		if (x >= TOUCH_TOLERANCE || y >= TOUCH_TOLERANCE) {
			mX = x;
			mY = y;
			mPath.moveTo(x, y);

			// The copy is taken before the stroke changes the bitmap, so undo returns to the state
			// before this stroke.
			Bitmap bitmap = getBitmap().copy(Bitmap.Config.ARGB_8888, true);
			if (bitmap != null) {
				addInUndoList(bitmap);
			}

			if (lisner != null) {
				lisner.moveBrush(rawx, rawy, rawx, rawy - imageViewOffset);
			}

		}
	}

	public void touch_up() {
		// Ends the path at the last accepted point, draws it, then resets it so the next stroke
		// starts from a fresh path.
		mPath.lineTo(mX, mY);
		drawImageOnCanvas();
		mPath.reset();
	}

	/**
	 * Takes the newest snapshot: the listener gets it, the working bitmap is rebuilt from it, and
	 * it is removed from the list. An empty list only shows a toast, and a null top entry is left
	 * in place with nothing changed.
	 */
	public void undoDrawing(Activity activity, Bitmap orginalBitmapForEraser) {
		Debug.showLogWithCustomTag(TAG, "undoBitmapList before addd", undoBitmapList.size());
		if (undoBitmapList.size() <= 0) {
			Toast.makeText(activity, activity.getString(R.string.no_more_undo_photobg), Toast.LENGTH_SHORT).show();
		} else if (undoBitmapList.get(undoBitmapList.size() - 1) != null) {

			if (lisner != null) {
				Debug.showLogWithCustomTag(TAG, "in undo");
				lisner.undoMethod(undoBitmapList.get(undoBitmapList.size() - 1));
			}
			updateBitmap(undoBitmapList.get(undoBitmapList.size() - 1));
			undoBitmapList.remove(undoBitmapList.size() - 1);
			mPath.reset();
		}

		invalidate();
	}

	/**
	 * Copies btp into a new working bitmap and canvas, so later strokes change the copy and not
	 * the snapshot. The source kept by setCanvasImage stays the same.
	 */
	public void updateBitmap(Bitmap btp) {
		eraserBitmap = null;
		eraserBitmap = Bitmap.createBitmap(btp.getWidth(), btp.getHeight(), Bitmap.Config.ARGB_8888);
		drawingCanvas = null;
		drawingCanvas = new Canvas(eraserBitmap);
		drawingCanvas.drawBitmap(btp, new Matrix(), new Paint());
		invalidate();
		setImageBitmap(eraserBitmap);
		invalidate();
	}

}
