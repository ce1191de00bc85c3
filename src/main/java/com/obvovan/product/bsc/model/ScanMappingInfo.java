package com.obvovan.product.bsc.model;

import java.io.Serializable;

/**
 * Pair of type and id strings, both null until set.
 */
public class ScanMappingInfo implements Serializable {

	private String type;
	private String id;

	/** 
	 * @return Returns the type.  
	 */
	public String getType() {
		return type;
	}

	/** 
	 * @param type The type to set. 
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
