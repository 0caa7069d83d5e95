/*
 * Plain Serializable bean that PlazaSearchRequester fills and PlazaActivity hands to
 * PlazaDelegate.onSearchItemClick; being Serializable lets it travel as an Intent extra.
 */
package com.brasanix.plaza.android.service.model;

import java.io.Serializable;

/**
 * One hit of the plaza search. baikeType is the content type (2 gallery, 3 info, 4 music,
 * 5 video); the picture is baseUrl + picPath.
 */
public class SearchModel implements Serializable {

	/**
	 * Fixed so a serialized form stays readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * PlazaActivity uses this value as an index into its channel names, so it must be within that
	 * array.
	 */
	private int baikeType;
	private long boardId;
	private long topicId;
	private String title;
	private String baseUrl;
	private String picPath;
	/**
	 * 1 when the server sent no ratio, via the requester's default.
	 */
	private double ratio;
	private int sourceType;
	private String singer;

	public int getBaikeType() {
		return baikeType;
	}

	public void setBaikeType(int baikeType) {
		this.baikeType = baikeType;
	}

	public long getBoardId() {
		return boardId;
	}

	public void setBoardId(long boardId) {
		this.boardId = boardId;
	}

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public double getRatio() {
		return ratio;
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}
}
