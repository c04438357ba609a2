/*
 * Listener on the mail manager, added in registerListeners and removed in unregisterListeners,
 * that turns newly arrived mails into chat rows. Mails in folders that are not shown are dropped,
 * the rest become chat entries and are merged into the fragment's chats, and the list is re-sorted
 * by date. When no new mail arrived, the adapter is still refreshed while the fragment has an
 * activity.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;
import com.galbeto.sdk.util.Logger;

import java.util.Collections;
import java.util.List;

class MailLoadListener implements DataLoadListener<List<MailMessage>> {
    final PrivateChatListFragment fragment;

    MailLoadListener(PrivateChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(AsyncLoader<List<MailMessage>> loader,
                  List<MailMessage> oldData, List<MailMessage> newData, List<MailMessage> sentData) {
        if (fragment.getActivity() != null && newData != null && !newData.isEmpty()) {
            Logger.log(fragment.tag, "incoming mails. count=" + newData.size());
            // filterVisibleMails removes hidden mails from newData itself, so the list the manager
            // passed in is changed.
            List<ChatEntry> entries = ChatEntry.fromMailMessages(fragment.filterVisibleMails(newData));
            fragment.addIncomingMails(entries);
            // addIncomingMails inserts new chats at index 0, so the date sort restores the order.
            Collections.sort(fragment.chats, new ChatDateComparator(fragment));
            fragment.notifyAdapterChanged();
        } else if (fragment.getActivity() != null) {
            fragment.notifyAdapterChanged();
        }
    }
}
