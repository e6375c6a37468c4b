/*
 * Builds a colour chooser dialog from three sliders, one per channel, and a swatch that follows
 * them. The sliders start at the initial colour's channels, and every change repaints the swatch
 * from getColor. OK dismisses and then reports the colour. The Cancel button and the back key both
 * cancel the dialog, so both reach the one cancel listener.
 */
package com.telmevio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import auto.image.background.remover.R;

/**
 * Red, green and blue sliders with a swatch of the colour they make, starting at the initial
 * colour. OK tells the chosen colour; Cancel or back tells that none was chosen.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

	SeekBar red, green, blue;
	View swatch;

	public ColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener selectedListener,
			final OnColorNotSelectedListener notSelectedListener) {
		super(context);
		setContentView(R.layout.color_picker_dialog);
		swatch = findViewById(R.id.color_swatchPhotoBg);
		red = (SeekBar) findViewById(R.id.red_seekbarPhotoBg);
		green = (SeekBar) findViewById(R.id.green_seekbarPhotoBg);
		blue = (SeekBar) findViewById(R.id.blue_seekbarPhotoBg);
		// Progress is set before the dialog listens, so these calls repaint nothing; the swatch is
		// painted once by hand below.
		red.setProgress(Color.red(initialColor));
		green.setProgress(Color.green(initialColor));
		blue.setProgress(Color.blue(initialColor));
		red.setOnSeekBarChangeListener(this);
		green.setOnSeekBarChangeListener(this);
		blue.setOnSeekBarChangeListener(this);
		swatch.setBackgroundColor(getColor());

		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				notSelectedListener.onColorNotSelected();
			}
		});
		findViewById(R.id.color_cancelPhotoBg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		findViewById(R.id.color_okPhotoBg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing does not run the cancel listener, so OK reports a colour and never
				// also reports none.
				dismiss();
				selectedListener.onColorSelected(getColor());
			}
		});
	}

	private int getColor() {
		// Alpha is always 255: sliders at 255, 128 and 0 give 0xFFFF8000.
		return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		swatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
