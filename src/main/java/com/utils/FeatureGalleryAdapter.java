/*
 * Shows Category objects as cells, each with a name label and an icon loaded through the
 * category's getBitmapIcon with a callback. Each cell is inflated anew, set to a third of the
 * window width, and given a click listener that holds its category. A finished icon load comes
 * back through IconLoadListener, which keeps the target image view. A null bitmap leaves the icon
 * as the layout defines it.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import auto.image.background.remover.R;

import com.calvilin.adutils.BitmapLoadingCompleteListener;
import com.calvilin.adutils.Category;

import java.util.ArrayList;

public class FeatureGalleryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is stored as given, so later changes to it show on the next getView. Its
	 * size is the item count.
	 */
	private ArrayList<Category> list;

	public FeatureGalleryAdapter(Activity activity, ArrayList<Category> list) {
		context = activity;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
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
		// Every call inflates a fresh cell and ignores convertView.
		RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.feature_gallery_item, null);
		RelativeLayout l = (RelativeLayout) layout.findViewById(R.id.mLayoutPhotoBg);
		RelativeLayout.LayoutParams pram = (RelativeLayout.LayoutParams) l.getLayoutParams();
		// A window width of 900 gives 300-wide cells; the height stays as the layout defines it.
		pram.width = LayoutUtils.getWindowWidth() / 3;
		l.setLayoutParams(pram);
		ImageView settingIcon = (ImageView) layout.findViewById(R.id.feature_iconPhotoBg);
		TextView textView = (TextView) layout.findViewById(R.id.feature_textPhotoBg);

		Category cat = list.get(position);
		settingIcon.setOnClickListener(new CategoryClickListener(cat));
		textView.setText(cat.getName());

		// Because each call inflates a new cell, a late callback only updates the image view it
		// was created for.
		cat.getBitmapIcon(context, new IconLoadListener(settingIcon));
		return layout;
	}

	/**
	 * Ties one icon load to the image view of the cell that asked for it.
	 */
	class IconLoadListener implements BitmapLoadingCompleteListener {
		private final ImageView settingIcon;

		IconLoadListener(ImageView i) {
			settingIcon = i;
		}

		@Override
		public void onComplete(Bitmap btp) {
			if (btp != null) {
				settingIcon.setImageBitmap(btp);
			}
		}
	};

	/**
	 * Keeps the category of the cell whose icon it is attached to.
	 */
	class CategoryClickListener implements View.OnClickListener {
		private final Category cat;

		CategoryClickListener(Category cat) {
			this.cat = cat;
		}

		@Override
		public void onClick(View v) {
		}
	}
}
