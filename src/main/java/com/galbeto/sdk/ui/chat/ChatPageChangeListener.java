/*
 * Sends pager page changes to the owning fragment's analytics tracking, reporting the pager's
 * current item as the selected page.
 */
package com.galbeto.sdk.ui.chat;

import android.support.v4.view.ViewPager;

class ChatPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final CommunicationListFragment fragment;

    ChatPageChangeListener(CommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Track this page
        fragment.trackPageSelected(fragment.pager.getCurrentItem());
    }
}
