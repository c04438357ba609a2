/*
 * Dialog variant for sending a video to a chat partner bound through bindProfile. It reuses the
 * base view, sizes the recent-list container from the screen width, and replaces the base
 * selection listener. The partner is saved and restored with the instance state and travels with
 * the capture, pick and upload requests.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.ui.widget.communication.OnVideoPickedListener;
import com.galbeto.sdk.util.AppUtils;

import tn.network.core.models.data.profile.Profile;

public class VideoSendFragment extends BaseVideoSendDialog implements ProfileBindable {

    Profile chatmate;

    private OnVideoPickedListener recentVideosListener = new VideoSendSelectionListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View videoListContainer = view.findViewById(ViewIds.video_list_container);
        ViewGroup.LayoutParams layoutParams = videoListContainer.getLayoutParams();
        // Height is the screen width divided by 2.2, truncated, so a 1080-pixel-wide screen gives
        // 490.
        layoutParams.height = (int)(AppUtils.getScreenWidth(getContext()) / 2.2f);
        videoListContainer.setLayoutParams(layoutParams);

        // Replaces the listener the base set in super.onCreateView, so only
        // VideoSendSelectionListener receives picks.
        recentVideosList.setSelectionListener(recentVideosListener);
        return view;
    }

    @Override
    protected void restoreState(Bundle bundle) {
        // The chatmate is restored when it is still missing; the base restore (the selected video
        // and the upload button) runs in every case.
        if (bundle != null && chatmate == null) {
            chatmate = bundle.getParcelable("extras_key_chatmate");
        }
        super.restoreState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, after the base values.
        outState.putParcelable("extras_key_chatmate", chatmate);
    }

    @Override
    protected VideoSourceListener createSourceListener() {
        return new VideoSendSourceHandler(this);
    }

    @Override
    public void bindProfile(Profile chatmate) {
        // Source events and uploads read this field at the moment they run.
        this.chatmate = chatmate;
    }

    @Override
    protected void sendVideo(String uri) {
        app.getVideoUploadManager().uploadVideoToSend(uri, chatmate);
    }
}
