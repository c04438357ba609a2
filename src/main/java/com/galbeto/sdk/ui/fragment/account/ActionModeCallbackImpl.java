/*
 * Drives the contextual action mode of the notification list. It inflates the action menu, and
 * when the remove action is chosen it deletes the checked rows from the fragment's cached list and
 * from the notification manager. Any chosen item ends the mode, which leads to
 * onDestroyActionMode; that puts the fragment back into normal selection, clears the checks and
 * refreshes the list if the view still exists.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galbeto.sdk.MenuResourceIds;
import com.galbeto.sdk.ViewIds;

import java.util.Collections;

class ActionModeCallbackImpl implements ActionMode.Callback {

    final NotificationListFragment fragment;

    ActionModeCallbackImpl(NotificationListFragment fragmentRef) {
        this.fragment = fragmentRef;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(MenuResourceIds.menu_favorites_action, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Any other item skips the removal but still finishes the mode and refreshes the adapter
        // below.
        if (item.getItemId() == ViewIds.action_remove) {
            // From the last row up, so each removal leaves the lower indexes in place.
            Collections.sort(fragment.getCheckedIndexes(), Collections.<Integer>reverseOrder());
            for (Integer value : fragment.getCheckedIndexes()) {
                // An index past the end of the cache is skipped instead of throwing; e.g. with 3
                // cached items a checked index of 5 is ignored.
                if (value < fragment.cachedItems.size())
                    fragment.cachedItems.remove(value.intValue());
            }
            // The notification manager gets the same checked indexes, which point into its own
            // list in the same order.
            fragment.getApp().getNotificationManager().removeItems(fragment.getCheckedIndexes());
        }
        mode.finish();
        fragment.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.setMode(SelectionMode.NORMAL);
        fragment.clearCheckedItems();

        // After onDestroyView there is no view, so the adapter and list are left alone.
        if (fragment.getView() != null) {
            fragment.adapter.notifyDataSetChanged();
            fragment.recyclerView.invalidate();
        }
    }
}
