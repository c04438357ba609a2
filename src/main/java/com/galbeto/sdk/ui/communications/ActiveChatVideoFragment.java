/*
 * Plays a chat video message full screen, with the partner's login and message time in a header
 * and a toolbar whose close icon goes back. It binds the message named by the argument id, or
 * loads it asynchronously, and derives the partner and profile from it. Playback starts in
 * onStart; a StringPayload event supplies the URL the player plays, and a PlaybackReadyEvent makes
 * the player tappable. Taps go to PlaybackClickListener, which calls pausePlayback or
 * startPlayback, while ShowProgressRunnable shows a spinner for videos that are not cached.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BooleanHolder;
import com.galbeto.sdk.events.PlaybackReadyEvent;
import com.galbeto.sdk.events.StringPayload;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.module.uploadvideo.widget.VideoPreview;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.util.DateFormatUtils;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public class ActiveChatVideoFragment extends BaseMainFragment {

    private TextView messageTime;
    private Toolbar toolbar;
    private VideoPreview player;
    private View playIcon;
    /**
     * Package-visible so that ShowProgressRunnable can reveal it.
     */
    View progressBar;

    Profile chatProfile;
    VideoMailMessage videoMessage;
    private String chatUserId;
    /**
     * Read by PlaybackClickListener to choose between pausing and starting; saved across
     * recreation.
     */
    boolean playbackStarted;
    /**
     * Time of the last start or readiness; while paused, taps within 500 ms of it do not restart
     * playback.
     */
    long lastTapTime;
    private final int doubleTapWindowMs = 500;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_communications_active_chat_videos;
    }

    @Override
    protected boolean isTopInsetSkipped() {
        return true;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // The progress bar, play icon, player and toolbar are looked up in the activity's layout,
        // not this fragment's view, so the host activity must contain them.
        progressBar = getActivity().findViewById(ViewIds.progress_bar);
        playIcon = getActivity().findViewById(ViewIds.play_icon);
        messageTime = (TextView) view.findViewById(ViewIds.chat_message_time);
        player = (VideoPreview) getActivity().findViewById(ViewIds.video_player);
        player.setPlaybackListener(new PlaybackCompleteListener(this));
        player.setOnClickListener(playbackClickListener);
        // Taps stay disabled until PlaybackReadyEvent enables them.
        player.setClickable(false);

        toolbar = (Toolbar) getActivity().findViewById(ViewIds.videoplayer_toolbar);
        toolbar.setNavigationIcon(DrawableResources.ic_close);
        toolbar.setTitle("");
        // Needed for onOptionsItemSelected to be called, which handles the toolbar's home item.
        setHasOptionsMenu(true);
    }

    private View.OnClickListener playbackClickListener = new PlaybackClickListener(this);

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageTime = null;
        progressBar = null;
        player = null;
        toolbar = null;
        playIcon = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback starts each time the fragment becomes visible, including on return from the
        // background.
        startPlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posts true on stop, pairing with the false posted by startPlayback.
        getEventBus().post(new BooleanHolder(true));
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.CHAT_PHOTOS_PAGER;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home, shown as the close icon, acts as back; every item returns true, so none is
            // passed on to other handlers.
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String mId = getArguments().getString("message_id");
        MailMessage message = getApp().getChatStatusManager().getMailById(mId);
        // The message is not cached, so it is loaded and bound when VideoMessageLoadCallback
        // receives it.
        if (message == null) {
            VideoMessageLoadCallback callback = new VideoMessageLoadCallback(this, this);
            getApp().getChatStatusManager().requestMessage(mId, callback);
        } else {
            bindVideoMessage(message);
        }
        // Can run before an async load finishes; buildHeaderText then returns an empty string.
        updateHeader();
    }

    final void bindVideoMessage(@NonNull MailMessage message) {
        videoMessage = (VideoMailMessage) message;
        // The partner is the recipient when the current user sent the video, otherwise the sender.
        chatUserId = getApp().getUserManager().isCurrentUser(videoMessage.getSenderId()) ? videoMessage.getRecipientId() : videoMessage.getSenderId();
        chatProfile = getApp().getUserManager().getProfile(chatUserId);
        if (chatProfile == null) {
            // onServerAction updates the header once this request succeeds.
            getApp().getAuthManager().requestProfile(chatUserId, "ActiveChatVideo");
        }
    }

    private void updateHeader() {
        messageTime.setText(buildHeaderText(videoMessage));
    }

    private String buildHeaderText(MailMessage message) {
        // Keeps the header empty while no message is bound.
        if (videoMessage == null) {
            return "";
        }
        String name = chatProfile != null ? chatProfile.getLogin() : "";
        String time = DateFormatUtils.TIME_FORMAT.format(message.getTime());
        return String.format(DateFormatUtils.getLocale(getActivity()), "%s, %s", name, time);
    }

    public void onServerAction(ProfileAction profileAction) {
        // Only successful responses for the current partner are applied.
        if (profileAction.isSuccess() && chatUserId != null && chatUserId.equals(profileAction.getUserId())) {
            chatProfile = getApp().getUserManager().getProfile(profileAction.getUserId());
            updateHeader();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (chatProfile != null) {
            // Saving the profile lets the header show the name after recreation without waiting
            // for a new request.
            outState.putParcelable("user_key", chatProfile);
        }
        outState.putBoolean(EXTRAS_IS_PLAYBACK_STARTED, playbackStarted);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreCurrentUser(Bundle savedInstanceState) {
        super.restoreCurrentUser(savedInstanceState);
        if (savedInstanceState != null) {
            playbackStarted = savedInstanceState.getBoolean(EXTRAS_IS_PLAYBACK_STARTED);
            // The saved profile is used only when no profile is set yet, so one already found is
            // kept.
            if (chatProfile == null) {
                chatProfile = savedInstanceState.getParcelable("user_key");
            }
        }
    }

    private static final String EXTRAS_IS_PLAYBACK_STARTED = "extras_is_playback_started";

    public void onEvent(StringPayload payload) {
        String videoUrl = payload.getValue();
        // Plays the URL carried by the event and marks playback as started, so the next tap
        // pauses.
        player.play(videoUrl);
        playbackStarted = true;
    }

    public void onEvent(PlaybackReadyEvent event) {
        // Resets the tap window and enables taps, so a tap in the 500 ms after readiness does not
        // restart a paused video.
        lastTapTime = System.currentTimeMillis();
        player.setClickable(true);
    }

    final void pausePlayback() {
        // The icon and event are updated even if nothing was playing; the player is paused and the
        // progress bar hidden only when it exists and is playing.
        playIcon.setVisibility(View.VISIBLE);
        getEventBus().post(new BooleanHolder(true));
        playbackStarted = false;
        if (player != null && player.isPlaying()) {
            player.pause();
            progressBar.setVisibility(View.GONE);
        }
    }

    final void startPlayback() {
        // Restarting the tap clock stops a quick second tap from starting playback again.
        lastTapTime = System.currentTimeMillis();
        playIcon.setVisibility(View.GONE);
        getEventBus().post(new BooleanHolder(false));
        player.start(true);

        // After 100 ms ShowProgressRunnable shows the progress bar only for videos not in the
        // cache.
        getView().postDelayed(new ShowProgressRunnable(this), 100);
    }
}
