/*
 * One ad entry built by AdManager from a server response. Type 1 entries carry app download fields
 * such as package, version and download URL. Type 3 entries carry no fields of their own beyond
 * the type and hold their pictures as child AdItems built from image entries. Many fields are
 * written only through setters.
 */
package com.telbenex.business.sdk.ads;

import com.telbenex.business.sdk.search.views.news.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class AdItem implements SearchItem {

	/**
	 * Set by AdManager from the JSON "type" value, which is 0 if the key is missing; AdManager
	 * keeps only entries of type 1, 3 or 4.
	 */
	private int type;
	private String id;
	private String imageUrl;
	private String downloadUrl;
	private String packageName;
	private String version;
	private String downloadCount;
	private String images;
	private String autoThumbnails;
	private String name;
	private String categoryId;
	private String title;
	private String setCount;
	/**
	 * Filled from the JSON key souce_image_path for child image entries.
	 */
	private String sourceImagePath;
	private String scaleImageUrl;
	private String size;
	private String author;
	/**
	 * Raw list of AdItem children; it stays null until the first addChild, so getChildren returns
	 * null for items without children and callers must check.
	 */
	private List children;

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setAutoThumbnails(String autoThumbnails) {
		this.autoThumbnails = autoThumbnails;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getScaleImageUrl() {
		return scaleImageUrl;
	}

	public void setScaleImageUrl(String scaleImageUrl) {
		this.scaleImageUrl = scaleImageUrl;
	}

	public String getSetCount() {
		return setCount;
	}

	public void setSetCount(String setCount) {
		this.setCount = setCount;
	}

	public String getSourceImagePath() {
		return sourceImagePath;
	}

	public void setSourceImagePath(String sourceImagePath) {
		this.sourceImagePath = sourceImagePath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Creates the list on first use; items are appended in order, and duplicates are kept.
	 */
	public void addChild(AdItem item) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(item);
	}

	public List getChildren() {
		return children;
	}

}
