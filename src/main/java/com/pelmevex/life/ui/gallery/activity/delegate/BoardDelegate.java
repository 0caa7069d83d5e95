package com.pelmevex.life.ui.gallery.activity.delegate;

/**
 * Told which cell of a board grid was tapped.
 */
public interface BoardDelegate {

	public void boardClick(int position);
}
