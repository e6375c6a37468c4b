/*
 * Feeds a grid with one cell per entry of paths. getItem returns the path, and each id is the
 * position itself. Each cell decodes its file through BitmapUtils at the largest power-of-two
 * reduction that keeps both sides at least 100 pixels.
 */
package auto.image.background.remover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.utils.BitmapUtils;

/**
 * Folder_Activity's grid: each cell shows the saved image at the same position of the path
 * array, decoded small.
 */
public class GridViewAdapter extends BaseAdapter {

	Context context;
	String[] paths, names;

	public GridViewAdapter(Context context, String[] paths, String[] names) {
		this.context = context;
		this.paths = paths;
		this.names = names;
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; otherwise grid_item is inflated, and its root must
		// be an ImageView for this cast to hold.
		ImageView image = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false));
		// Decoding runs on every call on the calling thread, and a null result from a missing file
		// leaves the cell empty.
		image.setImageBitmap(BitmapUtils.decodeSampledBitmapFromFile(paths[position], 100, 100));
		return image;
	}
}
