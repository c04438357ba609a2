/*
 * Banner zones; each constant's label is the string used as the cache key and the zone name sent
 * to the server.
 */
package com.galbeto.sdk.remarketing;

public enum RemarketingPlacement {
	SEARCH("search"), MENU("menu"), LIKE_OR_NOT("likeOrNot"), LOGOUT("logout"), PROFILE("profile"), ACTIVITIES("activities"), FAVORITES("favorites"), SETTINGS("settings");

	private String label;

	RemarketingPlacement(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
