/*
 * Notification banner base that wires shared views, listeners, animations and sender profile
 * lookup. Construction inflates a container, replaces its ViewStub with the subclass content
 * layout, then binds the common views. bind stores the data, resolves the sender profile and hands
 * off to the subclass bindProfile and bindData. A click on the content posts an event and slides
 * the view out through the click listener.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.AnimationResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.profile.Profile;

/**
 * Base NotificationView component. Contains logic to show any notification.
 * <p/>
 * Does not load the profile if the sender id is NULL or "0".
 * Shows the profile from userManager if present, otherwise adds an empty profile and requests it.
 * Set NotificationData title, body.
 * Click fires a NotificationData event and slides the view out.
 */
public abstract class NotificationView extends FrameLayout {
    /**
     * Taken from the application in init; the click listener posts to it.
     */
    protected de.greenrobot.event.EventBus eventBus;
    /**
     * Set by bind; the click listener reads its type, so bind must run before any click.
     */
    protected NotificationData notificationData;
    protected ImageView closeButton;
    protected ImageView iconView;
    protected UserPhotoSection userPhoto;
    protected TextView bodyView;
    protected TextView titleView;
    /**
     * Only attached to the slide-out animation; it must be set before slideOut is called to have
     * any effect.
     */
    protected Animation.AnimationListener animationListener;
    protected DatingApplication app;
    /**
     * Field initializers run before init in each constructor, so both listeners exist by the time
     * bindViews and inflateContent attach them.
     */
    private View.OnClickListener closeListener = new CloseClickListener(this);
    private View.OnClickListener defaultClickListener = new NotificationViewClickListener(this);

    public NotificationView(Context context) {
        super(context);
        init(context);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * init dependencies and inflate views.
     *
     * @param context
     */
    private void init(Context context) {
        // The context must belong to a DatingApplication, or this cast throws.
        app = (DatingApplication) context.getApplicationContext();
        eventBus = app.getEventBus();

        inflate(context, LayoutIds.notification_container, this);
        // Runs inside the constructor, so a subclass override of getContentLayoutResId or
        // getContentClickListener runs before the subclass's own fields are set.
        inflateContent();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        inflateContent();
    }

    protected void inflateContent() {
        ViewStub stub = (ViewStub) findViewById(ViewIds.notification_view);
        // The stub's layout is replaced before inflate, which is what makes the content layout
        // replaceable per subclass.
        stub.setLayoutResource(getContentLayoutResId());
        View view = stub.inflate();
        // A non-null listener from getContentClickListener replaces the default one, which posts
        // the event and slides out.
        if (getContentClickListener() == null) view.setOnClickListener(defaultClickListener);
        else view.setOnClickListener(getContentClickListener());

        // Lookups run after inflation so they can find views from the content layout.
        bindViews();
    }

    protected void bindViews() {
        closeButton = (ImageView) findViewById(ViewIds.close);
        closeButton.setOnClickListener(closeListener);

        iconView = (ImageView) findViewById(ViewIds.icon);
        bodyView = (TextView) findViewById(ViewIds.text);
        titleView = (TextView) findViewById(ViewIds.screenname);
        userPhoto = (UserPhotoSection) findViewById(ViewIds.user_photo);
    }

    protected int getContentLayoutResId() {
        return LayoutIds.notification_base;
    }

    protected OnClickListener getContentClickListener() {
        return null;
    }

    public void slideIn() {
        Animation slideInAnimation = AnimationUtils.loadAnimation(getContext(), AnimationResources.slide_in_top);
        // 500 ms with deceleration, and no listener attached.
        slideInAnimation.setDuration(500);
        slideInAnimation.setInterpolator(new DecelerateInterpolator());
        startAnimation(slideInAnimation);
    }

    public void slideOut() {
        Animation slideOutAnimation = AnimationUtils.loadAnimation(getContext(), AnimationResources.slide_out_left);
        slideOutAnimation.setDuration(600);
        // Keeps the final transformation once the animation ends, so the view stays slid out
        // instead of snapping back.
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setInterpolator(new AccelerateInterpolator());
        slideOutAnimation.setAnimationListener(animationListener);
        startAnimation(slideOutAnimation);
    }

    public void bind(NotificationData data) {
        notificationData = data;

        String senderId = data.getSenderId();
        // A null id or the id "0" skips the profile entirely; for example, data with sender "0"
        // only reaches bindData.
        if (senderId != null && !senderId.equals("0")) {
            Profile profile = app.getUserManager().getProfile(senderId);
            // When the profile is not cached, an empty profile with this id is created, marked not
            // inited and requested, and bindProfile is not called, so the photo keeps its layout
            // default.
            if (profile == null) {
                Profile userProfile = app.getUserManager().createEmptyProfile();
                userProfile.setId(senderId);
                userProfile.setInited(false);
                app.getAuthManager().requestProfile(senderId, "NotificationView.bindUser");
            } else {
                bindProfile(profile);
            }
        }
        // Runs on every path after any profile binding, so its text can overwrite what bindProfile
        // set.
        bindData(data);
    }

    /**
     * Fills the title, body and icon from the data; it is called once per bind.
     */
    protected abstract void bindData(NotificationData data);

    /**
     * Called only when the user manager already holds the sender's profile.
     */
    protected abstract void bindProfile(Profile profile);
}
