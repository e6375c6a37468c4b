/*
 * Fills a list or grid with one button cell for each drawable resource ID. Each cell is inflated
 * from a button layout, set to a third of the window width, and shows its drawable as the icon's
 * background. The item count comes from the drawable array alone.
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

public class BtnAdapter extends BaseAdapter {
	int numberOfBtn;
	int[] drawableList;
	private Context context;

	public BtnAdapter(Context context, int[] drawables,int totalBtn) {
		this.context = context;
		drawableList = drawables;
		numberOfBtn=totalBtn;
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

		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every call inflates a fresh cell and ignores convertView, so cells are never recycled.
		RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.btn_item, null);
		RelativeLayout l = (RelativeLayout) layout.findViewById(R.id.mLayoutPhotoBg);

		RelativeLayout.LayoutParams pram=(RelativeLayout.LayoutParams) l.getLayoutParams();
		// Only the width is set, so a window width of 900 gives 300-wide cells. The height stays
		// as the layout file defines it.
		pram.width=LayoutUtils.getWindowWidth()/3;
		
		l.setLayoutParams(pram);
		ImageView backgroundIcon = (ImageView) layout.findViewById(R.id.btn_iconPhotoBg);
		backgroundIcon.setBackgroundResource(drawableList[position]);
		return layout;
	}

}
