/*
 * Empty interface: declares no methods, so any class may implement it without adding code.
 */
package com.pelmevex.life.ui.music.activity.delegate;

public interface MusicDetailDelegate {
}
