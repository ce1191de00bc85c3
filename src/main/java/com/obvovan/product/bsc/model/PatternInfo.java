package com.obvovan.product.bsc.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Holder for one pattern entry. Nothing is validated or defaulted: unset strings are null and sort
 * is 0.
 */
public class PatternInfo implements Serializable {
	
	private String id;
	
	private String name;
	
	private String src;
	
	private int sort;
	
	private Drawable thumbnail;
		
	/** 
	 * @return Returns the id.  
	 */
	public String getId() {
		return id;
	}

	/** 
	 * @param id The id to set. 
	 */
	public void setId(String id) {
		this.id = id;
	}

	/** 
	 * @return Returns the name.  
	 */
	public String getName() {
		return name;
	}

	/** 
	 * @param name The name to set. 
	 */
	public void setName(String name) {
		this.name = name;
	}

	/** 
	 * @return Returns the src.  
	 */
	public String getSrc() {
		return src;
	}

	/** 
	 * @param src The src to set. 
	 */
	public void setSrc(String src) {
		this.src = src;
	}

	/** 
	 * @return Returns the sort.  
	 */
	public int getSort() {
		return sort;
	}

	/** 
	 * @param sort The sort to set. 
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}

	/** 
	 * @return Returns the thumbnail.  
	 */
	public Drawable getThumbnail() {
		return thumbnail;
	}

	/** 
	 * @param thumbnail The thumbnail to set. 
	 */
	public void setThumbnail(Drawable thumbnail) {
		this.thumbnail = thumbnail;
	}
}
