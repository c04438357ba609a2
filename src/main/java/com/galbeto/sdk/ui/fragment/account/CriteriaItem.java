/*
 * Plain mutable holder. checked is seeded from the search data and read back by onCriteriaChanged.
 */
package com.galbeto.sdk.ui.fragment.account;

/** One row of the advanced criteria list: a section title or a checkable criterion. */
public class CriteriaItem {

	public boolean checked;
	public String title;
	public CriteriaType type;

	public CriteriaItem(CriteriaType type, String title, boolean checked) {
		this.type = type;
		this.title = title;
		this.checked = checked;
	}
}
