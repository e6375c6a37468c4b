/*
 * Horizontal scroller that builds every view a BaseAdapter produces into one inner LinearLayout up
 * front, and reports taps through an OnCustomListener. Each child's click handler reads the
 * listener field when the tap happens, so the listener may be set before or after setAdapter.
 */
package com.norbezo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalGallery extends HorizontalScrollView {

	LinearLayout layout;
	OnCustomListener listener;
	BaseAdapter adapter;
	Context context;

	public HorizontalGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		viewCreate(context);
	}

	public HorizontalGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewCreate(context);
	}

	public HorizontalGallery(Context context) {
		super(context);
		viewCreate(context);
	}

	/**
	 * Shared by all constructors: it creates the single row container that setAdapter later fills,
	 * and hides both scroll bars.
	 */
	private void viewCreate(Context con) {
		this.context = con;
		layout = new LinearLayout(con);
		addView(layout);

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	public void setAdapter(BaseAdapter adap) {
		this.adapter = adap;

		layout.removeAllViews();

		for (int i = 0; i < adap.getCount(); i++) {

			View view = adap.getView(i, null, layout);
			// The id doubles as the item's position and is read back when the child is tapped.
			view.setId(i);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(listener != null)
						listener.onItemClick(HorizontalGallery.this, view, view.getId());
				}
			});
			layout.addView(view);
		}
	}
	
	public void setCustomClickListner(OnCustomListener lis)
	{
		this.listener = lis;
	}
}
