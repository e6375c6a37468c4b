package com.oblerex.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the photo and the free-hand outline traced over it. The view has the photo's pixel size,
 * so outline points are photo pixels.
 */
public class SomeView extends View {

	Bitmap bitmap;
	/**
	 * Every touch point in order. When cropping, the outline closes from the last point back to
	 * the first.
	 */
	final ArrayList<PointF> points = new ArrayList<PointF>();
	// The outline drawn over the photo, through the same points.
	final Path outlinePath = new Path();
	Paint outlinePaint;
	FreeHandDoneListener freeHandDoneListener;
	DragScissorLisner dragScissorLisner;

	public SomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3);
		outlinePaint.setColor(Color.RED);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void setFreeHandDoneListener(FreeHandDoneListener listener) {
		this.freeHandDoneListener = listener;
	}

	public void setDragScissorLisner(DragScissorLisner lisner) {
		this.dragScissorLisner = lisner;
	}

	public int getPointListSize() {
		return points.size();
	}

	/**
	 * Points and path are cleared together; onTouchEvent picks moveTo or lineTo from the point
	 * list, so they must stay in step.
	 */
	public void resetView() {
		points.clear();
		outlinePath.reset();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		canvas.drawPath(outlinePath, outlinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Only the very first point starts the path. Later ones, even after a lift, join it
			// with a line, so a second trace continues the same outline.
			if (points.isEmpty()) {
				outlinePath.moveTo(event.getX(), event.getY());
			} else {
				outlinePath.lineTo(event.getX(), event.getY());
			}
			points.add(new PointF(event.getX(), event.getY()));
			if (dragScissorLisner != null) {
				dragScissorLisner.dragScissor(event.getX(), event.getY());
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (dragScissorLisner != null) {
				dragScissorLisner.hideScissor();
			}
			if (!points.isEmpty() && freeHandDoneListener != null) {
				freeHandDoneListener.cropDone();
			}
			break;
		}
		// Claims every touch so that the move and up events keep coming to this view.
		return true;
	}

	/**
	 * A new bitmap of the given bitmap's size in which the pixels inside the closed outline keep
	 * their colour when keepInside is true (those outside when it is false) and all others are
	 * transparent. A pixel is inside when a ray from its centre crosses the outline an odd number
	 * of times, so the notches of a shape that is not convex stay outside.
	 */
	public Bitmap getCropImage(boolean keepInside, Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		// With fewer than two points no edge crosses any row, so nothing is inside and keepInside
		// true leaves every pixel transparent.
		PointF[] outline = points.toArray(new PointF[0]);
		// Each edge crosses a row at most once, so the outline's length is room enough.
		float[] crossings = new float[outline.length];
		for (int y = 0; y < height; y++) {
			// Where the row through the pixel centres crosses each edge of the closed outline.
			float rowY = y + 0.5f;
			int count = 0;
			// j trails i by one, so the pair (last point, first point) closes the outline.
			for (int i = 0, j = outline.length - 1; i < outline.length; j = i++) {
				PointF a = outline[i], b = outline[j];
				// Counts an edge only when its ends lie on opposite sides of the row. A horizontal
				// edge never does, so the division below never divides by zero.
				if ((a.y > rowY) != (b.y > rowY)) {
					crossings[count++] = a.x + (rowY - a.y) * (b.x - a.x) / (b.y - a.y);
				}
			}
			Arrays.sort(crossings, 0, count);
			int passed = 0;
			for (int x = 0; x < width; x++) {
				// Counts the crossings left of the pixel centre. E.g. crossings at 80 and 240: x
				// 80 (centre 80.5) has passed one, so it is inside; x 240 has passed two, so it is
				// outside.
				while (passed < count && crossings[passed] < x + 0.5f) {
					passed++;
				}
				boolean inside = passed % 2 == 1;
				if (inside != keepInside) {
					pixels[y * width + x] = Color.TRANSPARENT;
				}
			}
		}
		// Always ARGB_8888, so the cleared pixels can hold transparency.
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
