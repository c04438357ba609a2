/*
 * Adds to BaseAdapter only a protected PositionSelectedListener field for subclasses to use.
 */
package com.galbeto.sdk.ui.adapter;

import android.widget.BaseAdapter;

/**
 * A list adapter whose rows report a tap on their position to the selection listener.
 */
public abstract class SelectableListAdapter extends BaseAdapter {
    protected PositionSelectedListener selectionListener;
}
