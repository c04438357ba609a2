/*
 * Turns incoming Firebase push messages into in-app events or status-bar notifications once the
 * sender's profile has been loaded. onPushMessageReceived queues each message and asks the auth
 * manager for the profiles of all pending senders. onServerAction then matches a profile response
 * to the oldest queued message from that sender, builds a PushNotificationData and hands it to
 * dispatchNotification. Depending on foreground state and the badge setting, that notification is
 * posted on the event bus, held in pendingNotifications until flushQueuedNotifications runs, or
 * shown through the system NotificationManager. Notifications whose extra holds an image URL wait
 * in notificationsByTag or buildersByTag while that image is fetched.
 */
package com.galbeto.sdk.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.IntegerResourceIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.NotificationDataEvent;
import com.galbeto.sdk.events.NotificationDataHolder;
import com.galbeto.sdk.gcm.PushActionType;
import com.galbeto.sdk.gcm.PushNotificationData;
import com.galbeto.sdk.gcm.PushNotificationDataFactory;
import com.galbeto.sdk.gcm.SoundPushMessage;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.util.AppUtils;
import com.galbeto.sdk.util.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import tn.network.core.models.data.profile.Gender;
import tn.phoenix.api.actions.ProfileAction;

public class PushMessageManager {
	
    protected DatingApplication application;
    /**
     * Built once through createNotificationDataFactory, which subclasses can override to supply
     * their own factory.
     */
    private PushNotificationDataFactory notificationDataFactory;
    /**
     * Background notifications held while the badge setting is on; flushQueuedNotifications
     * replays them and then empties the list.
     */
    private List<PushNotificationData> pendingNotifications = new ArrayList<PushNotificationData>();
    /**
     * Foreground notifications waiting on an image, keyed by the image URL from the push extra;
     * notifications sharing one URL share one list. The field is package-private and is locked on
     * the map itself, so same-package code that reads it should take the same lock.
     */
    HashMap<String, List<NotificationData>> notificationsByTag = new HashMap<>();
    /**
     * Same scheme as notificationsByTag, but it holds system notification builders created while
     * the app is in the background.
     */
    HashMap<String, List<NotificationCompat.Builder>> buildersByTag = new HashMap<>();
    /**
     * Sender ids whose profiles are still awaited; onPushMessageReceived keeps it free of
     * duplicates and passes the whole list to each profile request.
     */
    private List<String> pendingUserIds = new CopyOnWriteArrayList<String>();
	/**
	 * Received messages in arrival order, waiting for their sender's profile; findMessageFrom
	 * takes them out one at a time.
	 */
	private Queue<RemoteMessage> pendingMessages = new ConcurrentLinkedQueue<RemoteMessage>();

    public PushMessageManager(Context context) {
        // The cast requires the application object to be a DatingApplication; any other
        // application class makes construction fail with ClassCastException.
        this.application = (DatingApplication) context.getApplicationContext();
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers have run.
        notificationDataFactory = createNotificationDataFactory(context);
        
		// Registration on the bus is what lets the onEvent handlers below receive ChatUpdateEvent
		// and NotificationDataEvent posts.
		application.getEventBus().register(this);
        application.getAuthManager().register(this);
    }
    
	public void onEvent(ChatUpdateEvent pEvent) {
		// Each chat update starts a new PushTokenTask that is given this manager.
		new PushTokenTask(this).execute();
	}
    
    protected PushNotificationDataFactory createNotificationDataFactory(Context context) {
		return new PushNotificationDataFactory(context);
	}

    public void refreshPushToken() {
        try {
            // getToken can return null before a token exists, and sendTokenToServer skips null or
            // empty tokens; any exception from either call is only logged.
            String token = FirebaseInstanceId.getInstance().getToken();
            sendTokenToServer(token);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void deleteInstanceId() {
        try {
            // deleteInstanceId blocks on network I/O, so callers should run this off the main
            // thread; an IOException is only logged.
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    private Intent createLaunchIntent() {
        // buildNotification uses only this intent's component class name.
        return new Intent(application, application.getFragmentMediator().getMainActivityClass());
    }

    public void onPushMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();
		// Queued before the profile request goes out, so a response for this sender can find the
		// message.
		pendingMessages.add(remoteMessage);
    	Map<String, String> data = remoteMessage.getData();

    	// Null when the data lacks the key; null is then stored in pendingUserIds like any other
    	// id, but onServerAction never matches a null id.
    	String requestProfileID = data.get(getUserIdKey());

    	if(!pendingUserIds.contains(requestProfileID)) {
    		pendingUserIds.add(requestProfileID);
    	}
    	// The whole pending list is requested each time, so senders still waiting from earlier
    	// messages are asked for again along with the new one.
    	application.getAuthManager().requestProfiles(pendingUserIds, "PushMessageManager.processPushNotifications");
    }
    
    /**
     * Runs when a profile response arrives. A successful, pending response takes the oldest queued
     * message from the same sender; other responses leave the queue untouched.
     */
    public void onServerAction(ProfileAction pAction) {
    	String requestProfileID = pAction.getUserId();
		RemoteMessage message = pAction.isSuccess() && requestProfileID != null
				&& pendingUserIds.contains(requestProfileID)
				? findMessageFrom(requestProfileID, true) : null;
		
		if (message != null) {

			// Example: two messages from sender 42 are queued. The first response takes the first
			// message, but the second is still queued, so 42 stays pending. The next response
			// takes the second message and removes 42.
			Map<String, String> data = message.getData();
    		// The sender id leaves the pending list once no queued message from that sender remains.
    		if (findMessageFrom(requestProfileID, false) == null)
    			pendingUserIds.remove(requestProfileID);
                    
            String actionType = data.get(getTypeKey());
            // The sender's gender comes from the profile held by the user manager and goes to the
            // factory together with the parsed action type.
            Gender targetGender = application.getUserManager().getProfile(requestProfileID).getGender();
            // Protected so subclasses can map type names differently.
            PushActionType pushActionType = parsePushType(actionType);
            
            if (isPushTypeEnabled(pushActionType)) {
            	PushNotificationData pushData = notificationDataFactory
            			.create(pushActionType, targetGender);
            	// Field mapping: "tc" becomes the subtitle, which later serves as the push id for
            	// tracking. "message" is formatted into the title and "title" goes into the text.
            	// buildNotification then shows the text as the content title and the title as the
            	// content text.
            	pushData.setSubtitle(data.get(getTextKey()));
            	pushData.setUserId(data.get(getUserIdKey()));
            	pushData.setTitle(AppUtils.formatMessage(data.get("message")));
            	pushData.setExtra(data.get("image"));
            	pushData.setText(data.get("title"));
                dispatchNotification(pushData);
            }
        }
    }

    private void dispatchNotification(PushNotificationData pushData) {
    	// Three routes: in the foreground the push is delivered in-app; in the background with the
    	// badge enabled it is only queued; otherwise it is shown as a system notification.
    	if (application.isInForeground()) {
            deliverNotification(pushData);
        } else {
        	if (application.isBadgeEnabled()) {
        		queueNotification(pushData);
        	} else {
        		showNotification(pushData);
        	}   
        }
    	
    	// Reported on every dispatch, including each replay from flushQueuedNotifications.
    	application.getAuthManager().trackPushReceived(pushData.getSubtitle());
    }

    protected PushActionType parsePushType(String actionType) {
    	return PushActionType.fromName(actionType);
	}

    private RemoteMessage findMessageFrom(String userId, boolean remove) {
    	// The ConcurrentLinkedQueue iterator is weakly consistent and supports remove, so this
    	// scan tolerates messages being added meanwhile. It returns the first, oldest match, or
    	// null if there is none.
    	Iterator<RemoteMessage> it = pendingMessages.iterator();
    	while (it.hasNext()) {
    		RemoteMessage m = it.next();
    		// equals is called on userId, so the argument must be non-null; messages without a
    		// user id never match.
    		if (userId.equals(m.getData().get(getUserIdKey()))) {
    			if (remove)
    				it.remove();
    			return m;
    		}
    	}
    	return null;
    }
    
    protected boolean isPushTypeEnabled(PushActionType pushActionType) {
    	// In this class the argument is ignored and every type follows the single user-wide
    	// notification setting; subclasses can decide per type.
    	return application.getUserManager().isNotificationsEnabled();
    }

    private void queueNotification(PushNotificationData pushData) {
    	pendingNotifications.add(pushData);
    }

    /** 
     * Submits all push notifications that have been accumulated.
     */
    public void flushQueuedNotifications() {
    	// Each held item goes through dispatchNotification again, so the current foreground and
    	// badge state decides its route; the list is cleared only after all items have been
    	// dispatched.
    	synchronized (pendingNotifications) {
    		for (PushNotificationData pushData : pendingNotifications) {
    			dispatchNotification(pushData);
    		}
    		pendingNotifications.clear();
		}
    }
    
    /* Shows notification if application is in foreground */
    protected void deliverNotification(final PushNotificationData pushData) {
    	// Arguments: text becomes the title, title becomes the message, user id becomes the sender
    	// id and subtitle becomes the push id.
    	NotificationData notificationData =
                createNotificationData(pushData, pushData.getText(),
			pushData.getTitle(), pushData.getUserId(), pushData.getSubtitle());
	    // With an image URL in extra, the notification waits under that URL while the image is
	    // fetched; otherwise it is posted straight away.
	    if (!TextUtils.isEmpty(pushData.getExtra()))
	    {
		    synchronized (notificationsByTag)
		    {
			    if (notificationsByTag.containsKey(pushData.getExtra()))
				    notificationsByTag.get(pushData.getExtra()).add(notificationData);
			    else {
				    List<NotificationData> l = new ArrayList<>();
				    l.add(notificationData);
				    notificationsByTag.put(pushData.getExtra(), l);
			    }
		    }
		    String tag = pushData.getExtra();
		    // The callback gets the URL as its tag, which is the key under which
		    // notificationsByTag holds the waiting entries.
		    fetchImage(tag, new TagImageCallback(this, tag));
	    }    	 	    
	    else
		    postNotificationEvent(notificationData);
    }

	void postNotificationEvent(NotificationData data)
	{
		NotificationDataHolder holder = new NotificationDataHolder(data);
		// Wrapped in a NotificationDataHolder, so bus subscribers for that type receive it.
		application.getEventBus().post(holder);
	}

    /* Post system notification if app is not in foreground */
    protected void showNotification(PushNotificationData data) {
	    NotificationCompat.Builder notificationBuilder = buildNotification(data);
	    android.app.Notification notification = notificationBuilder.build();
	    // notifySystem applies the sound again later, which sets the same values.
	    applySoundIfNeeded(notification, data);
	    if (!TextUtils.isEmpty(data.getExtra()))
	    {
		    synchronized (buildersByTag)
		    {
			    if (buildersByTag.containsKey(data.getExtra()))
				    buildersByTag.get(data.getExtra()).add(notificationBuilder);
			    else {
				    List<NotificationCompat.Builder> l = new ArrayList<>();
				    l.add(notificationBuilder);
				    buildersByTag.put(data.getExtra(), l);
			    }
		    }
		    String tag = data.getExtra();
		    // For image pushes the notification is not posted here; the callback receives the data
		    // and the URL tag.
		    fetchImage(tag, new NotificationImageCallback(this, data, tag));
	    }
	    else
			notifySystem(data, notification);
    }

	private void applySoundIfNeeded(android.app.Notification notification, PushNotificationData data) {
		if (data instanceof SoundPushMessage) {
			// The bitwise OR keeps any defaults already set and adds vibration; the sound is the
			// device's default notification ringtone.
			notification.defaults |= android.app.Notification.DEFAULT_VIBRATE;
			notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}
	}

	private NotificationCompat.Builder buildNotification(PushNotificationData pushNotificationData) {
		// set content to open when user taps on a notification
		Intent launchIntent = new Intent();
		// The new intent takes only the main activity's class name from createLaunchIntent.
		launchIntent.setClassName(application, createLaunchIntent()
                .getComponent().getClassName());

		Bundle extras = new Bundle();
		// onNotificationOpened reads "data" back from these extras and logs "type".
		extras.putParcelable("current_user", application.getUserManager().getCurrentUser());
		extras.putSerializable("data", pushNotificationData);
		extras.putString("userID", pushNotificationData.getUserId());
		// PushActionType.fromName falls back to ACTION_TYPE_MATCHES, so a push without a type still
		// gets a handler here and below.
		if (pushNotificationData.getHandler() != null)
			extras.putString("type", pushNotificationData.getHandler().getName());
		else if (application.getResources().getBoolean(BoolResources.fabric_enabled))
		{
			Crashlytics.getInstance().core.logException(new Exception("Push message without type"));
		}
		launchIntent.putExtras(extras);

		// The request code is the handler's ordinal and the flag is FLAG_UPDATE_CURRENT. Pushes of
		// the same type therefore share one PendingIntent whose extras are replaced by the latest
		// push, so tapping an older notification of that type opens with the newest data.
		PendingIntent launchClickIntent = createPendingIntent(pushNotificationData.getHandler().ordinal(),
				launchIntent);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this.application);
		builder.setContentIntent(launchClickIntent);
		builder.setTicker(pushNotificationData.getText());
		builder.setWhen(System.currentTimeMillis());
		// The small icon and the large bitmap come from the resource ids returned by getActionType
		// and getPriority.
		builder.setSmallIcon(pushNotificationData.getActionType());
		builder.setLargeIcon(BitmapFactory.decodeResource(application.getResources(),
				pushNotificationData.getPriority()));
		builder.setContentTitle(pushNotificationData.getText());
		builder.setContentText(pushNotificationData.getTitle());
		builder.setAutoCancel(true);
		builder.setSubText(application.getString(StringResources.app_name));
		return builder;
	}

	private NotificationData createNotificationData(PushNotificationData pushNotificationData,
			String title, String message, String senderId, String pushId) {
		// The type is resolved from the handler's name, and the handler's ordinal becomes the
		// first constructor argument.
		NotificationData.NotificationType type = NotificationData.NotificationType.getTypeByAction(
				pushNotificationData.getHandler().getName());
		NotificationData notificationData = new NotificationData(pushNotificationData.getHandler().ordinal(),
				type, title, message);
		notificationData.setSenderId(senderId);
		notificationData.setPushId(pushId);
		return notificationData;
	}

	private void fetchImage(String url, Target target)
	{
		// Routed through the main thread, since Picasso requires into(Target) to be called there.
		application.getResourceManager().fetchImageOnMainThread(url, target);
	}

	protected PendingIntent createPendingIntent(int notificationId, Intent launchIntent) {
		return PendingIntent.getActivity(application,
				notificationId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public String getTextKey() {
        // Key of the value stored as subtitle and later tracked as the push id.
        return "tc";
    }

    public String getUserIdKey() {
        return "userID";
    }

    public String getTypeKey() {
        return "type";
    }

	void notifySystem(PushNotificationData pushData, android.app.Notification notification) {
		android.app.NotificationManager notificationManager =
				(android.app.NotificationManager) application
						.getSystemService(Context.NOTIFICATION_SERVICE);

		// All notifications of one handler type share this id, so a new one replaces the one
		// already shown for that type.
		int notificationId = pushData.getHandler().ordinal();

		notification.ledARGB = application.getResources().getColor(ColorResources.Notification_LED);
		// Plain assignment replaces every flag already on the notification, so only auto-cancel
		// and show-lights remain.
		notification.flags =android.app.Notification.FLAG_AUTO_CANCEL //Auto cancel the notification when it is clicked on
				| android.app.Notification.FLAG_SHOW_LIGHTS; //Use the LED to show the alert
		notification.ledOnMS = application.getResources().getInteger(IntegerResourceIds.Notification_LED_OnMS); //Define the light on time (in millisecs)
		notification.ledOffMS = application.getResources().getInteger(IntegerResourceIds.Notification_LED_OffMS); //Define the light off time (in millisecs)
		applySoundIfNeeded(notification, pushData);
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Removes the app's push notifications from the status bar once the app is in front.
	 */
	public void cancelNotifications() {
		android.app.NotificationManager notificationManager =
				(android.app.NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app posted, not only push ones.
		notificationManager.cancelAll();
	}

	public void onNotificationOpened(Intent data) {
        // Expects an intent built by buildNotification; without the "data" extra the next line
        // throws NullPointerException.
        PushNotificationData pushNotificationData = (PushNotificationData) data.getSerializableExtra("data");
        String pushId = pushNotificationData.getSubtitle();
        Logger.log("PushMessageManager", "Tracking push action, id=" + pushId);
        application.getAuthManager().trackPushOpened(pushId);
        String type = data.getStringExtra("type");
		Logger.log("PushMessageManager", "handleAction: " + type);
    }

	public void sendTokenToServer(String refreshedToken) {
		if (!TextUtils.isEmpty(refreshedToken)) {
			application.getAuthManager().sendPushToken(refreshedToken);
		}
	}

	public void onEvent(NotificationDataEvent event) {
		NotificationData notificationData = event.getNotificationData();
		// Notifications without a push id are not tracked.
		if (notificationData.getPushId() != null)
			application.getAuthManager().trackPushOpened(notificationData.getPushId());
	}
}
