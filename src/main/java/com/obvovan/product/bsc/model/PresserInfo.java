/*
 * Serializable record of one presser entry with an id, name, sort value and thumbnail, exposed
 * through plain getters and setters.
 */
package com.obvovan.product.bsc.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Plain holder. Unset strings stay null and sort stays 0.
 */
public class PresserInfo implements Serializable {

	/**
	 * id, name and sort are package-private, so code in this package can reach them without the
	 * accessors.
	 */
	String id;

	String name;

	int sort;

	private Drawable thumbnail;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSort() {
		return sort;
	}

	public Drawable getThumbnail() {
		return thumbnail;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setThumbnail(Drawable thumbnail) {
		this.thumbnail = thumbnail;
	}
}
