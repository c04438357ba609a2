/*
 * Renders one activity-list row for a notification. The constructor calls initViews, which
 * inflates the layout and styles the avatar. bindNotification then fills the icon, message and
 * time from the notification type, and fills the sender name and avatar only when that profile is
 * cached and initialised. Subclasses change the layout or background by overriding getLayoutResId
 * and getBackgroundResId, which run during the super constructor. The to-delete and unread flags
 * feed onCreateDrawableState, which adds at most one custom state so a background selector can
 * style the row.
 */
package com.galbeto.sdk.ui.widget.activity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ResAttr;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.profile.Profile;

public class ActivityListItem extends FrameLayout {

    /**
     * Single-entry arrays passed to mergeDrawableStates, so a selector keyed on these attributes
     * can style to-delete or unread rows.
     */
    private static final int[] stateToDeleteStates = {ResAttr.state_to_delete};

    private static final int[] stateUnreadStates = {ResAttr.state_unread};

    private ImageView activityIcon;

    private TextView activityMessage;

    private TextView activityTime;

    private TextView activityScreenName;

    private DatingApplication app;
    private UserPhotoSection userPhotoSection;
    /**
     * Total number of rows, set through setItemCount and 0 until then; protected so the lines
     * subclass can detect the first and last rows.
     */
    protected int itemCount;

    /**
     * Takes priority over unread when the drawable state is built.
     */
    private boolean toDelete;

    private boolean unread;

    public ActivityListItem(Context context) {
        super(context);
        initViews();
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own field
     * initializers; fields assigned here must not have initializers, or the initializers would
     * overwrite them afterwards.
     */
    protected void initViews() {
        app = (DatingApplication)getContext().getApplicationContext();
        inflate(getContext(), getLayoutResId(), this);

        userPhotoSection = (UserPhotoSection) findViewById(ViewIds.user_photo_section);
        activityIcon = (ImageView) findViewById(ViewIds.activity_icon);
        activityMessage = (TextView) findViewById(ViewIds.activity_message);
        activityTime = (TextView) findViewById(ViewIds.activity_time);
        activityScreenName = (TextView) findViewById(ViewIds.activity_screenname);

        // The background comes from the overridable getBackgroundResId and is applied after
        // inflation.
        setBackgroundResource(getBackgroundResId());
        userPhotoSection.setProgressResource(DrawableResources.Chat_Avatar_Progress);
        userPhotoSection.setBorderWidth(0);
        userPhotoSection.setCornerRadius(0);
        userPhotoSection.hideOverlay();
        userPhotoSection.setRounded(true);
    }

    protected int getLayoutResId() {
        return LayoutIds.list_item_activities;
    }

    protected int getBackgroundResId() {
        return DrawableResources.bg_activity_list_item;
    }

    /**
     * Fills the row for one notification. When the sender profile is not cached or not ready, the
     * avatar is reset, the name is cleared and a profile load is requested.
     */
    public void bindNotification(NotificationData notificationData, int position) {
        bindNotificationContent(notificationData);

        final Profile profile = app.getUserManager().getProfile(notificationData.getSenderId());
        if (profile != null && profile.isInited()) {
            bindProfile(profile);
            userPhotoSection.setProfile(profile);
        } else {
            if (userPhotoSection != null) {
                userPhotoSection.reset();
            }
            // Clearing the name and status icon means a row that is bound again does not keep the
            // previous sender's name or icon.
            activityScreenName.setText(null);
            // The status icon is only touched when the boolean resource enables it, the same check
            // bindProfile uses.
            if (getResources().getBoolean(BoolResources.Activities_Item_Name_OnlineStatus)) {
                activityScreenName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            app.getAuthManager().requestProfile(notificationData.getSenderId(), "ActivitiesListAdapter.getView");
        }

    }

    protected void bindProfile(final Profile profile) {
        // Shows the login as the name and, when enabled, puts the resource manager's status icon
        // in the left compound drawable.
        activityScreenName.setText(profile.getLogin());
        if (getResources().getBoolean(BoolResources.Activities_Item_Name_OnlineStatus)) {
            activityScreenName.setCompoundDrawablesWithIntrinsicBounds(app.getResourceManager().getStatusIcon(profile), 0, 0, 0);
        }
    }

    protected void bindNotificationContent(NotificationData notificationData) {
        int resId;
        // Each supported type picks a message string and an icon, and both photo-request types
        // share the same icon. Any other type throws, so the list must hold only these four types.
        switch (notificationData.getType()) {
            case WINK:
                resId = StringResources.notification_list_body_wink;
                activityIcon.setImageResource(DrawableResources.ic_notification_list_wink);
                break;
            case ASK_FOR_PHOTO:
                resId = StringResources.notification_list_body_ask_for_a_photo;
                activityIcon.setImageResource(DrawableResources.ic_notification_list_request_photo);
                break;
            case ASK_FOR_PHOTO_UPLOADED:
                resId = StringResources.notification_list_body_ask_for_photo_uploaded;
                activityIcon.setImageResource(DrawableResources.ic_notification_list_request_photo);
                break;
            case VISITOR:
                resId = StringResources.notification_list_body_visitor;
                activityIcon.setImageResource(DrawableResources.ic_notification_list_visitors);
                break;
            default:
                throw new IllegalArgumentException("Wrong notification type in list");
        }

        // The message text is the string resource chosen by the switch above.
        activityMessage.setText(resId);
        // The utility factory formats the notification time for display.
        activityTime.setText(app.getUtilFactory().formatTime(notificationData.getTime()));
        setUnread(notificationData.isUnread());
    }

    public void setToDelete(boolean toDelete) {
        this.toDelete = toDelete;
        refreshDrawableState();
    }

    /**
     * Refreshes the drawable state so the unread look shows at once. A bind calls this for every
     * row.
     */
    public void setUnread(boolean unread) {
        this.unread = unread;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves two extra slots, one for each custom attribute, although only one is ever
        // merged. Example: with toDelete and unread both true, only state_to_delete is added.
        int[] state = super.onCreateDrawableState(extraSpace + 2);

        if (toDelete) {
            mergeDrawableStates(state, stateToDeleteStates);
        } else if (unread) {
            mergeDrawableStates(state, stateUnreadStates);
        }
        return state;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
