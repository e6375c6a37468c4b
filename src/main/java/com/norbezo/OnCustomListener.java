/*
 * Callback given the gallery, the tapped child and its position.
 */
package com.norbezo;

import android.view.View;

public interface OnCustomListener {

	public void onItemClick(View parent, View child , int pos);
	
}
