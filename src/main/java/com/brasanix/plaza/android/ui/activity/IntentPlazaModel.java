package com.brasanix.plaza.android.ui.activity;

import java.io.Serializable;

/**
 * The plaza tab's launch parameters, handed to PlazaActivity as the extra "plazaIntentModel": the
 * forum, the user logged in at launch (0 for none) and the content types (baike types) that its
 * search may offer.
 */
public class IntentPlazaModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private long forumId;
	private String forumKey;
	private long userId;
	private int[] searchTypes;

	public long getForumId() {
		return forumId;
	}

	public void setForumId(long forumId) {
		this.forumId = forumId;
	}

	public String getForumKey() {
		return forumKey;
	}

	public void setForumKey(String forumKey) {
		this.forumKey = forumKey;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int[] getSearchTypes() {
		return searchTypes;
	}

	public void setSearchTypes(int[] searchTypes) {
		this.searchTypes = searchTypes;
	}
}
