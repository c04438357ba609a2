/*
 * Shows the image messages exchanged with one chat partner in a swipeable pager, with the
 * partner's login, the message time and an "n/total" counter above it. It starts from the message
 * id in the arguments, finds the partner from that message, collects that partner's image messages
 * sorted by time, and opens the pager on the chosen message. photoMessages and currentPosition are
 * shared state that the pager adapter, the page listener and the load callbacks in this package
 * read and write. If the message or the list is not cached, it is fetched asynchronously and
 * filled in later.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.events.BooleanHolder;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public class ActiveChatPhotosFragment extends BaseMainFragment {

    private ViewPager photosPager;
    private TextView messageTime;
    private TextView counter;

    /**
     * Partner profile, null until loaded; while null the header shows an empty name and the
     * adapter uses the male progress drawable.
     */
    Profile chatProfile;
    /**
     * Holds images in ascending time order when built from the cache; the adapter's page count and
     * positions index into this list.
     */
    List<ImageMailMessage> photoMessages = new ArrayList<ImageMailMessage>();
    /**
     * Index of the shown page; -1 means nothing is chosen yet, and updatePhotoInfo then does
     * nothing.
     */
    int currentPosition = -1;
    /**
     * Id of the other party, whichever of sender or recipient is not the current user.
     */
    private String chatUserId;

    private PhotoPagerAdapter adapter;
    /**
     * Orders messages by getTime, oldest first.
     */
    private Comparator<MailMessage> comparator = new MailMessageTimeComparator(this);

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_communications_active_chat_photos;
    }

    @Override
    protected boolean isTopInsetSkipped() {
        return true;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        photosPager = (ViewPager) view.findViewById(ViewIds.photos_pager);
        messageTime = (TextView) view.findViewById(ViewIds.chat_message_time);
        counter = (TextView) view.findViewById(ViewIds.photos_counter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the fragment does not keep destroyed views alive while it waits
        // on the back stack.
        photosPager = null;
        messageTime = null;
        counter = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posts false while this screen is started and true once it stops, so the two posts always
        // come in pairs.
        getEventBus().post(new BooleanHolder(false));
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().post(new BooleanHolder(true));
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.CHAT_PHOTOS_PAGER;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String messageId = getArguments().getString("message_id");
        MailMessage message = getApp().getChatStatusManager().getMailById(messageId);
        // The message is not cached, so it is loaded and initFromMessage runs when it arrives; the
        // saved state is passed along so a restored page still applies.
        if (message == null) {
            MessageLoadCallback callback = new MessageLoadCallback(this, this, savedInstanceState);
            getApp().getChatStatusManager().requestMessage(messageId, callback);
        } else {
            initFromMessage(savedInstanceState, message);
        }
        // Runs at once even while loading is pending, so the pager may start empty with position
        // -1 until data arrives.
        setupPager();
        updatePhotoInfo();
    }

    void initFromMessage(@Nullable Bundle savedInstanceState, @NonNull MailMessage message) {
        // The partner is the recipient when the current user sent the message, otherwise the
        // sender.
        chatUserId = getApp().getUserManager().isCurrentUser(message.getSenderId()) ? message.getRecipientId() : message.getSenderId();
        chatProfile = getApp().getUserManager().getProfile(chatUserId);
        if (chatProfile == null) {
            // The result comes back through onServerAction, which refreshes the header.
            getApp().getAuthManager().requestProfile(chatUserId, "ActiveChatPhotos");
        }
        loadPhotoMessages();
        // After recreation the saved page takes precedence over the opening message's index.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION);
        } else {
            // indexOf gives -1 when the message is not in the list, for example while the
            // conversation is still being fetched.
            currentPosition = photoMessages.indexOf(message);
        }
    }

    private void setupPager() {
        adapter = new PhotoPagerAdapter(this, getActivity());
        photosPager.setAdapter(adapter);
        photosPager.setCurrentItem(currentPosition);
        photosPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    final void updatePhotoInfo() {
        // Nothing to describe until the message has loaded (no photos, position -1).
        if (currentPosition < 0 || currentPosition >= photoMessages.size()) return;
        MailMessage message = photoMessages.get(currentPosition);
        messageTime.setText(buildHeaderText(message));
        // The counter is one-based: position 2 in a list of 5 shows "3/5".
        counter.setText(String.format(DateFormatUtils.getLocale(getActivity()), "%d/%d", currentPosition + 1, photoMessages.size()));
    }

    private String buildHeaderText(MailMessage message) {
        // The name falls back to an empty string, so until the profile loads the header text
        // starts with the comma.
        String name = chatProfile == null ? "" : chatProfile.getLogin();
        String time = DateFormatUtils.TIME_FORMAT.format(message.getTime());
        return String.format(DateFormatUtils.getLocale(getActivity()), "%s, %s", name, time);
    }

    private void loadPhotoMessages() {
        for (MailMessage message : getApp().getChatStatusManager().getMails()) {
            // Keeps image messages with the partner on either side of the exchange; the cast
            // assumes every IMB_IMAGE mail is an ImageMailMessage.
            if ((message.getRecipientId().equals(chatUserId) || message.getSenderId().equals(chatUserId))
                    && message.getType().equals(MailType.IMB_IMAGE)) {
                photoMessages.add((ImageMailMessage) message);
            }
        }
        // With nothing cached for this partner, the conversation is requested and
        // MessagesLoadCallback appends its images.
        if (photoMessages.isEmpty()) {
            MessagesLoadCallback callback = new MessagesLoadCallback(this, this);
            getApp().getChatStatusManager().requestConversation(chatUserId, callback);
        } else {
            // Sorting here, before indexOf in initFromMessage, makes the opening position an index
            // in time order.
            Collections.sort(photoMessages, comparator);
        }
    }

    public void onServerAction(ProfileAction profileAction) {
        // Ignores failed responses and other users' profiles; chatUserId stays null until a
        // message has been bound.
        if (profileAction.isSuccess() && chatUserId != null && chatUserId.equals(profileAction.getUserId())) {
            chatProfile = getApp().getUserManager().getProfile(profileAction.getUserId());
            updatePhotoInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initFromMessage, which runs either directly or from MessageLoadCallback.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    private static final String KEY_CURRENT_POSITION = "key_current_position";
}
