/*
 * Serializable holder pairing an id with a list of PresserDetail entries, each a typed list of
 * presser id strings. It has the same shape as the pattern mapping holder but no href field, and
 * it only stores what callers set.
 */
package com.obvovan.product.bsc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PresserMappingInfo implements Serializable {

	String id;
	private List<PresserDetail> presserDetailList;

	/**
	 * Both fields start null, and getPresserIdList returns the stored list itself rather than a
	 * copy.
	 */
	public static class PresserDetail implements Serializable {

		String presserIdListType;
		ArrayList<String> presserIdList;

		public ArrayList<String> getPresserIdList() {
			return presserIdList;
		}

		public String getPresserIdListType() {
			return presserIdListType;
		}

		public void setPresserIdList(ArrayList<String> presserIdList) {
			this.presserIdList = presserIdList;
		}

		public void setPresserIdListType(String presserIdListType) {
			this.presserIdListType = presserIdListType;
		}
	}

	public String getId() {
		return id;
	}

	public List<PresserDetail> getPresserDetailList() {
		return presserDetailList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPresserDetailList(List<PresserDetail> presserDetailList) {
		this.presserDetailList = presserDetailList;
	}
}
