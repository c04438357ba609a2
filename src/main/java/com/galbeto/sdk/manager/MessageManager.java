/*
 * Keeps one manager per application context, holding the activity attached from outside and the
 * popup views this manager has added to that activity's content frame. Callers attach an activity
 * before show can display anything, and detach it when leaving. detach first removes every tracked
 * popup, so none stays in the old window. Each popup removes itself once an animation on it ends,
 * and shownTypes records the message types marked as shown.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.ui.widget.notification.NotificationView;
import com.galbeto.sdk.ui.widget.notification.NotificationViewFactory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the in-app notification popups on top of the activity in the foreground, and remembers
 * which chat promotions were shown.
 */
public class MessageManager {
    /** One per application object: a late call of an earlier application (a test's) leaves this one's. */
    private static final Map<Context, MessageManager> instances = new HashMap<>();

    private final Context context;
    private Activity activity;
    private final List<View> shownViews = new ArrayList<>();
    private final Set<MessageType> shownTypes = EnumSet.noneOf(MessageType.class);

    /**
     * The application context is the key, so every activity or service of one app gets the same
     * manager.
     */
    public static synchronized MessageManager getInstance(Context context) {
        MessageManager instance = instances.get(context.getApplicationContext());
        if (instance == null) {
            instance = new MessageManager(context.getApplicationContext());
            instances.put(context.getApplicationContext(), instance);
        }
        return instance;
    }

    private MessageManager(Context context) {
        this.context = context;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Popups are removed before the activity reference is dropped, so none stays attached to the
     * old window.
     */
    public void detach() {
        clear();
        activity = null;
    }

    /**
     * Removes every popup still shown.
     */
    public void clear() {
        // Loops over a copy because remove changes shownViews.
        for (View view : new ArrayList<>(shownViews)) {
            remove(view);
        }
    }

    private void remove(View view) {
        shownViews.remove(view);
        // A view that has already left its parent is only dropped from the list.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Slides the popup for the notification in at the top of the attached activity; nothing
     * happens without one or for a type that has no popup.
     */
    public void show(NotificationData data) {
        if (activity == null || data == null) return;
        final NotificationView view = NotificationViewFactory.getInstance(context).createView(data);
        if (view == null) return;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) return;
        // Whenever an animation on the view ends, the popup is removed. The removal is posted so
        // that it runs after the animation callback has returned.
        view.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.post(() -> remove(view));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Added over the content frame at full width and wrapped height. As a FrameLayout child it
        // sits at the top by default.
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shownViews.add(view);
        view.slideIn();
    }

    public void markShown(MessageType type) {
        shownTypes.add(type);
    }
}
