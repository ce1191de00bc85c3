/*
 * Serializable holder that pairs an id with a list of PatternDetail entries, each holding a list
 * of pattern id strings with a type and an href string. Callers fill everything through setters;
 * nothing is built or checked here.
 */
package com.obvovan.product.bsc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatternMappingInfo implements Serializable {

	String id;
	/**
	 * Stays null until setPatternDetailList is called. The getter returns this same list, so
	 * changes a caller makes to it show in this object.
	 */
	private List<PatternDetail> patternDetailList;

	/**
	 * One pattern id list with its type and href strings, all null until set.
	 */
	public static class PatternDetail implements Serializable {

		String patternIdListType;
		String patternIdListHref;
		ArrayList<String> patternIdList;

		public ArrayList<String> getPatternIdList() {
			return patternIdList;
		}

		public String getPatternIdListHref() {
			return patternIdListHref;
		}

		public String getPatternIdListType() {
			return patternIdListType;
		}

		public void setPatternIdList(ArrayList<String> patternIdList) {
			this.patternIdList = patternIdList;
		}

		public void setPatternIdListHref(String patternIdListHref) {
			this.patternIdListHref = patternIdListHref;
		}

		public void setPatternIdListType(String patternIdListType) {
			this.patternIdListType = patternIdListType;
		}
	}

	public String getId() {
		return id;
	}

	public List<PatternDetail> getPatternDetailList() {
		return patternDetailList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPatternDetailList(List<PatternDetail> patternDetailList) {
		this.patternDetailList = patternDetailList;
	}
}
