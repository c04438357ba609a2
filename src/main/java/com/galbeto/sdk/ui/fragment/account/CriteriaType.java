/*
 * Adding or reordering constants changes the view type numbers.
 */
package com.galbeto.sdk.ui.fragment.account;

/** The row kinds of the advanced criteria list; the ordinal is the adapter's view type. */
public enum CriteriaType {
	TITLE, ITEM
}
