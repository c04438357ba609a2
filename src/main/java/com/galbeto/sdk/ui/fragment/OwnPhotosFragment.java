/*
 * Shows the signed-in user's own photos and videos in a pager and lets the user set a photo as
 * main or remove a photo or video. Menu taps post events on the event bus. The event handlers
 * check the current item and open confirmation dialogs, and the dialog callbacks start the removal
 * through the auth manager. Removal results arrive in the onServerAction handlers, which update
 * the profile's lists, post removed events and refresh the counter and menu. The profile is read
 * from the user manager's current user on every call, and the photoSetAsMain flag links a set-main
 * request to the next SyncEvent.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.MenuResourceIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PhotoRemovedEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.events.VideoRemovedEvent;
import com.galbeto.sdk.events.menu.RemovePhotoEvent;
import com.galbeto.sdk.events.menu.RemoveVideoEvent;
import com.galbeto.sdk.events.menu.SetMainPhotoEvent;
import com.galbeto.sdk.ui.dialog.DialogButton;
import com.galbeto.sdk.ui.dialog.DialogListener;

import java.net.SocketException;
import java.net.UnknownHostException;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.RemovePhotoData;
import tn.network.core.models.data.RemovePhotoData.OperationResult;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.ServerResponse.Status;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.RemovePhotoAction;
import tn.phoenix.api.actions.RemoveVideoAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.UploadPhotoAction;

public class OwnPhotosFragment extends UserPhotosPagerFragment {

	@Override
	protected int getLayoutId() {
		return LayoutIds.fragment_own_photos_pager;
	}
	
    @Override
    protected Profile loadProfileFromArguments() {
        // Arguments are ignored; the pager shows the current user from the user manager.
        return getApp().getUserManager().getCurrentUser();
    }
	
	@Override
    public String getAppName() {
        return getResources().getString(StringResources.user_profile_photos);
    }

    @Override
    protected void populateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The null check is on the profile field, while the media come from getProfile(). The item
        // at currentPosition picks the video menu or the photo menu, and nothing is inflated when
        // there is no media.
        if (shouldHandleChrome() && profile != null && getProfile().getMedia().size() > 0) {
            if (getProfile().getMedia().get(currentPosition) instanceof Video) {
                inflater.inflate(MenuResourceIds.menu_video_action, menu);
            }
            else {
                inflater.inflate(MenuResourceIds.menu_photo_action, menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A set-main or remove tap on a photo that is pending deletion only shows a notice, and no
        // event is posted. getCurrentMedia() is evaluated only when the item is one of those two.
        if ((item.getItemId() == ViewIds.photo_action_set_main || item.getItemId() == ViewIds.photo_action_remove)
                && getCurrentMedia() instanceof Photo && ((Photo) getCurrentMedia()).isPendingDelete()) {
            getUiNotifier().showConfirmDialog((String) null, (DialogListener) null, getApp().getString(StringResources.your_photo_is_being_deleted));
        }
        else if(item.getItemId() == android.R.id.home) {
        	getActivity().onBackPressed();
        }
        else if (item.getItemId() == ViewIds.photo_action_set_main) {
            getEventBus().post(new SetMainPhotoEvent());
        }
        else if (item.getItemId() == ViewIds.photo_action_remove) {
            getEventBus().post(new RemovePhotoEvent());
        }
        else if (item.getItemId() == ViewIds.video_action_remove) {
            getEventBus().post(new RemoveVideoEvent());
        }
        return true;
    }

    private Media getCurrentMedia() {
        // Indexes the combined media list with currentPosition, the same lookup
        // populateOptionsMenu uses to pick the menu.
        return getProfile().getMedia().get(currentPosition);
    }

    public void onEvent(SetMainPhotoEvent event) {
        setPhotoAsMain();
    }

    /**
     * Once set, the next SyncEvent skips the adapter and menu refresh and clears it again.
     */
    private boolean photoSetAsMain;

    private void setPhotoAsMain() {
        // Videos are skipped: only a Photo is passed to the auth manager and arms photoSetAsMain.
        if (getCurrentMedia() instanceof Photo) {
            getApp().getAuthManager().setMainPhoto((Photo) getCurrentMedia());
            photoSetAsMain = true;
        }
    }
    
    public void onServerAction(RemovePhotoAction action) {
        // Hides the progress that RemovePhotoCallback showed under the same TAG, before the
        // outcome is checked.
        getEventBus().post(ProgressEvent.hideProgress(TAG));
        ServerResponse<RemovePhotoData> response = action.getResponse();
        if (response != null && response.getStatus() == Status.SUCCESS) {
            // A deferred delete leaves the local photo list unchanged; instead the user is told
            // the photo is being deleted and the current user is refreshed.
            if (action.getResponse().getData() != null && action.getResponse().getData().getOperationResult() == OperationResult.DEFERRED_DELETE) {
                getUiNotifier().showConfirmDialog((String) null, (DialogListener) null, getApp().getString(StringResources.deleting_your_photo));
                getApp().getAuthManager().refreshCurrentUser();
            }
            else {
                // The action's tag is cast to Photo and removed from the list by equality.
                Photo tag = (Photo) action.getTag();
                getProfile().getPhotos().remove(tag);
                // The removed photo goes to onPhotoRemoved, which lets the pager rebuild after the
                // list has changed.
                onPhotoRemoved(tag);
                // The matching onEvent handler below updates the counter and the menu.
                getEventBus().post(new PhotoRemovedEvent());
                getApp().getUserManager().refreshCurrentUser();
                showToastRes(StringResources.photo_removed);
            }
            closeIfEmpty();
        }
        else {
            // Reached for a null response or any non-success status.
            handleServerError(action);
        }
    }

    /**
     * Mirrors the photo handler, but it has no deferred branch and refreshes no user.
     */
    public void onServerAction(final RemoveVideoAction action) {
        getEventBus().post(ProgressEvent.hideProgress(TAG));
        ServerResponse response = action.getResponse();
        if (response != null && response.getStatus() == Status.SUCCESS) {
            Video tag = (Video) action.getTag();
            getProfile().getVideos().remove(tag);
            onVideoRemoved(tag);
            getEventBus().post(new VideoRemovedEvent());
            showToastRes(StringResources.video_removed);
            closeIfEmpty();
        }
        else {
            handleServerError(action);
        }
    }
    
    public void onEvent(SyncEvent event) {
        if (!photoSetAsMain) {
            pagerAdapter.notifyDataSetChanged();
            getActivity().supportInvalidateOptionsMenu();
        }
        photoSetAsMain = false;
    }
	
	@Override
	protected Profile getProfile() {
		// Same source as loadProfileFromArguments; the removal callbacks reach the photo and video
		// lists through this method.
		return getApp().getUserManager().getCurrentUser();
	}


    /**
     * UnknownHostException and SocketException show the no-network dialog, and other exceptions
     * show nothing. Without an exception, the first message of the response's meta is shown as a
     * toast.
     */
    private void handleServerError(ServerAction<? extends ServerResponse> action) {
        if (action.getException() != null) {
            if (action.getException() instanceof UnknownHostException || action.getException() instanceof SocketException) {
                getApp().getUiHelper().showNoNetworkDialog((DialogListener) null);
            }
        }
        else {
            showToast(action.getResponse().getMeta().getFirstMessage());
        }
    }

    public void onEvent(RemovePhotoEvent event) {
        // Only a Photo at the current position opens the confirmation, and RemovePhotoCallback
        // runs on the positive button.
        if (getCurrentMedia() instanceof Photo) {
            String string = getApp().getResources().getString(StringResources.remove_photo);
            getUiNotifier().showDialogWithButtons("remove_photo_confirm_dialog_tag", new RemovePhotoCallback(this), null, string,
                    new DialogButton[]{DialogButton.POSITIVE, DialogButton.NEGATIVE});
        }
    }

    public void onEvent(RemoveVideoEvent event) {
        String string = getApp().getResources().getString(StringResources.remove_video);
        // There is no type check here, unlike the photo path; RemoveVideoCallback checks the
        // position against the video count instead.
        getUiNotifier().showConfirmationDialog(new RemoveVideoCallback(this), string);
    }

    public void onEvent(PhotoRemovedEvent event) {
        updateCounterAndMenu();
    }
    
    public void onEvent(VideoRemovedEvent event) {
        updateCounterAndMenu();
    }

    private void updateCounterAndMenu() {
        // Invalidating the menu makes populateOptionsMenu pick the menu for the item now at
        // currentPosition.
        updateCounter();
        getActivity().supportInvalidateOptionsMenu();
    }
    
    public void onServerAction(UploadPhotoAction action) {
        if (action.isSuccess()) {
            // Only a successful upload refreshes the current user through the auth manager.
            getApp().getAuthManager().refreshCurrentUser();
        }
    }
    
    /**
     * Keys the progress show and hide events posted by the removal callbacks and the result
     * handlers.
     */
    static final String TAG = OwnPhotosFragment.class.getName();
	
	@Override
	protected void bindPager() {
		super.bindPager();
		// Replaces the listener set up by the superclass, so page changes update currentPosition
		// through OwnPhotosPageChangeListener.
		pager.setOnPageChangeListener(ownPhotosPageChangeListener);
	}
	
	/**
	 * Created once with the fragment, so every bindPager call installs the same listener.
	 */
	private OnPageChangeListener ownPhotosPageChangeListener = new  OwnPhotosPageChangeListener(this);
}
