package com.galbeto.sdk.ui.widget;

/**
 * Listener for changes of the selected range.
 */
public interface RangeChangeListener<T> {
	/**
	 * @param bar
	 *            The AgeRangeSeekBar which was modified
	 */
	void onRangeChanged(AgeRangeSeekBar<?> bar, T minValue, T maxValue);
}
