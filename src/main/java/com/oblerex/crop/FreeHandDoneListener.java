package com.oblerex.crop;

/**
 * Told when the finger lifts from a traced outline.
 */
public interface FreeHandDoneListener {

	/**
	 * Called only when the finger lifts with at least one point traced.
	 */
	void cropDone();
}
