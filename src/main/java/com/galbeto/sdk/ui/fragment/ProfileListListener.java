/*
 * Single-method callback that takes the full list of items to show.
 */
package com.galbeto.sdk.ui.fragment;

import java.util.List;

/** Receives a new list of items (profiles) to show. */
public interface ProfileListListener<T> {
    void setProfiles(List<T> items);
}
