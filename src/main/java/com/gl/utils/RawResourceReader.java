package com.gl.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RawResourceReader {

	/**
	 * Reads a text asset, such as a shader source, keeping its line breaks. Returns null when the
	 * asset cannot be read.
	 */
	public static String readTextFileFromAssets(Context context, String fileName) {
		StringBuilder text = new StringBuilder();
		try {
			// No charset is given, so the platform default decodes the bytes.
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line ends with '\n', the last one too, even when the file's last line has
				// none.
				text.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return text.toString();
	}
}
