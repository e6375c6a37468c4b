/*
 * Fills a list or grid with one square thumbnail for each drawable resource ID. Each cell is
 * inflated from a layout, sized to a fifth of the window width on both sides, and shows its
 * drawable as the image view's background.
 */
package com.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import auto.image.background.remover.R;

public class BackgroundAdapter extends BaseAdapter {
	int[] drawableList;
	private Context context;

	public BackgroundAdapter( Context context,int [] drawables) {
		this.context = context;
		drawableList=drawables;
	}

	@Override
	public int getCount() {
		return drawableList.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Every call inflates a new cell and ignores convertView, so cells are never recycled.
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.bg_thumb_item, null);
		RelativeLayout l = (RelativeLayout) layout.findViewById(R.id.bg_thumb_layoutPhotoBg);
		RelativeLayout.LayoutParams pram=(RelativeLayout.LayoutParams) l.getLayoutParams();
		// Width and height both come from the window width, so a window width of 1080 gives a 216
		// by 216 cell.
		pram.width=LayoutUtils.getWindowWidth()/5;
		pram.height=LayoutUtils.getWindowWidth()/5;
		
		l.setLayoutParams(pram);

		ImageView backgroundIcon = (ImageView) layout.findViewById(R.id.btn_iconPhotoBg);

		backgroundIcon.setBackgroundResource(drawableList[position]);
		return layout;
	}

}
