/*
 * Callback contract for moving a scissor to a drag position and for hiding it.
 */
package com.oblerex.crop;

public interface DragScissorLisner {

	void dragScissor(float drag_x, float drag_y);

	void hideScissor();

}
