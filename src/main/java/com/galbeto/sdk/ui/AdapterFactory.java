/*
 * Creates the list, grid, pager and chat adapters the UI uses, so callers get adapters from this
 * object instead of constructing the adapter classes themselves. Most methods pass the shared
 * DatingApplication held in the protected field. The photo, toggle and profile-item adapters take
 * the caller's Context instead, and the tab adapter takes its SearchFragment. Every method is
 * public and non-final and the field is protected, so a subclass can swap in different adapters.
 * Each call builds a new adapter, except newEmptyAdapter, which returns null.
 */
package com.galbeto.sdk.ui;

import android.content.Context;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.ui.animation.DefaultAdapter;
import com.galbeto.sdk.ui.animation.EmptyAdapter;
import com.galbeto.sdk.ui.adapter.BannerInsertingAdapter;
import com.galbeto.sdk.ui.adapter.LikeOrNotPhotoPagerAdapter;
import com.galbeto.sdk.ui.adapter.NotificationAdapter;
import com.galbeto.sdk.ui.adapter.ProfileItemAdapter;
import com.galbeto.sdk.ui.adapter.TabFragmentPagerAdapter;
import com.galbeto.sdk.ui.adapter.rv.ProfileAdapterBase;
import com.galbeto.sdk.ui.adapter.rv.ProfileGridAdapter;
import com.galbeto.sdk.ui.adapter.rv.ProfileRecyclerAdapter;
import com.galbeto.sdk.ui.adapter.rv.swipetodelete.PrivateChatListAdapter;
import com.galbeto.sdk.ui.communications.ChatRoomListAdapter;
import com.galbeto.sdk.ui.communications.MentionChatAdapter;
import com.galbeto.sdk.ui.communications.PrivateChatAdapter;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoAdapter;

import java.util.List;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.data.profile.Profile;

public class AdapterFactory {

    /**
     * Set once in the constructor and handed to most adapters; subclasses read it directly.
     */
    protected DatingApplication application;

    public AdapterFactory(final DatingApplication application) {
        this.application = application;
    }

    public ProfileAdapterBase newProfileAdapter(final List<Profile> users) {
        // The declared type is the base class, but the instance is always a BannerInsertingAdapter
        // built from the given list.
        return new BannerInsertingAdapter(application, users);
    }

    /**
     * The return type is the header/footer adapter type from another package, while the instance
     * built is a ProfileGridAdapter.
     */
    public com.adapters.headerfooter.HeaderFooterAdapter newProfileGridAdapter(final List<Profile> users) {
        return new ProfileGridAdapter(application, users);
    }

    public DefaultAdapter newDefaultAdapter() {
        return new DefaultAdapter();
    }

    public EmptyAdapter newEmptyAdapter() {
        // Returns null instead of an EmptyAdapter, so any caller must cope with having no adapter
        // unless a subclass overrides this.
        return null;
    }

    public MentionChatAdapter newCommunicationsAdapter() {
        // The activity comes from the fragment mediator at the moment of the call, so the adapter
        // is built for whichever activity is current then.
        return new MentionChatAdapter(application.getFragmentMediator().getCurrentActivity());
    }

    public PrivateChatListAdapter newPrivateChatListAdapter() {
        return new PrivateChatListAdapter(application);
    }

    public ProfileRecyclerAdapter newProfileRecyclerAdapter(List<Profile> users) {
        return new ProfileRecyclerAdapter(application, users);
    }

    public NotificationAdapter newNotificationAdapter(List<NotificationData> items, List<Integer> newestViewed) {
        return new NotificationAdapter(application, items, newestViewed);
    }

    public ChatRoomListAdapter newChatRoomAdapter(List<RoomInfo> rooms) {
        return new ChatRoomListAdapter(application, rooms);
    }

    public PrivateChatAdapter newPrivateChatAdapter() {
        return new PrivateChatAdapter(application);
    }

    public HorizontalPhotoAdapter newHorizontalPhotoAdapter(Context context) {
        return new HorizontalPhotoAdapter(context);
    }

    public LikeOrNotPhotoPagerAdapter newToggleAdapter(Context context, boolean photosOnly) {
        return new LikeOrNotPhotoPagerAdapter(context, photosOnly);
    }

    public ProfileItemAdapter newProfileItemAdapter(Context context, Profile profile) {
        return new ProfileItemAdapter(context, profile);
    }

    public TabFragmentPagerAdapter newFragmentAdapter(SearchFragment searchFragment) {
        return new TabFragmentPagerAdapter(searchFragment);
    }
}
