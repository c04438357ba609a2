/*
 * Singleton factory that maps a notification type to a view subclass and binds it with the data.
 * The first context passed to getInstance is stored statically and used for every view it creates.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.model.NotificationData;

public class NotificationViewFactory {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    protected static NotificationViewFactory instance;
    /**
     * Written once by the constructor; the context argument to later getInstance calls is ignored.
     */
    protected static Context context;

    public static NotificationViewFactory getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationViewFactory(context);
        }
        return instance;
    }

    private NotificationViewFactory(Context context) {
        this.context = context;
    }

    /**
     * @param data - NotificationData
     * @return NotificationView matching the notification type, bound with data.
     * For any other notification type returns null.
     */
    public NotificationView createView(NotificationData data) {
        // Types with no case return null without binding; for example, ASK_FOR_PHOTO and
        // ASK_FOR_PHOTO_UPLOADED both fall through to NotificationViewAskForPhoto.
        NotificationView view = null;
        switch (data.type) {
            case CHAT:
                view = new NotificationViewChat(context);
                break;
            case MAIL:
                view = new NotificationViewMail(context);
                break;
            case VISITOR:
                view = new NotificationViewVisitor(context);
                break;
            case WINK:
                view = new NotificationViewWink(context);
                break;
            case ASK_FOR_PHOTO:
            case ASK_FOR_PHOTO_UPLOADED:
                view = new NotificationViewAskForPhoto(context);
                break;
            case SHOW_MATCHES:
                view = new NotificationViewShowMatches(context);
                break;
            case SHOW_MAIL:
                view = new NotificationViewShowMail(context);
                break;
            case SHOW_USER:
                view = new NotificationViewShowUserProfile(context);
                break;
            case SHOW_WINK:
                view = new NotificationViewShowWink(context);
                break;
        }
        if (view != null) {
            // Binding here means callers receive a view that has already run the profile lookup
            // and filled its text and icon.
            view.bind(data);
        }
        return view;
    }
}
