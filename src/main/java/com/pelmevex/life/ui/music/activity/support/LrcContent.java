package com.pelmevex.life.ui.music.activity.support;

import java.io.Serializable;

/**
 * One lyric line: the time it starts, in milliseconds from the song's start, and its text.
 */
public class LrcContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private int time;
	private String content;

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
