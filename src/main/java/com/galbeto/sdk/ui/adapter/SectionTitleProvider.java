/*
 * Implementations return the string shown as the given item's section title.
 */
package com.galbeto.sdk.ui.adapter;

/**
 * Names the section (e.g. the date header) an item belongs to.
 */
public interface SectionTitleProvider<T> {
    String getSectionTitle(T item);
}
