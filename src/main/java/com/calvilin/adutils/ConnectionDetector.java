package com.calvilin.adutils;

import android.content.Context;

/**
 * Held by DataFetcher for the ad list, which nothing fetches yet.
 */
public class ConnectionDetector {

	Context context;

	/**
	 * Only keeps the context; nothing here checks a connection.
	 */
	public ConnectionDetector(Context context) {
		this.context = context;
	}
}
