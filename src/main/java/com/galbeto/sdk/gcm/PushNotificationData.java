/*
 * Serializable base for a received push notification: it carries the message text, an optional
 * title, subtitle, user id and extra string, and the PushActionType it was built for. Subclasses
 * define handle, which receives the Android context and the intent that delivered the push.
 */
package com.galbeto.sdk.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushNotificationData implements Serializable {
    /**
     * Set only by the constructor; the factory passes a drawable resource id here.
     */
    private int actionType;
    private String text;
    private int priority;
    private String title;
    private String subtitle;
    private String userId;
    private String extra;
    /**
     * Stays null until setHandler is called; PushNotificationDataFactory.create always sets it.
     */
    private PushActionType handler;

    /**
     * Only action type, priority and text are set here; the other fields stay null until their
     * setters run.
     */
    public PushNotificationData(int actionType, int priority, String text) {
        this.priority = priority;
        this.text = text;
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public int getPriority() {
        return priority;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Each subclass chooses the screen to open, possibly after loading data named in the intent.
     */
    public abstract void handle(Context context, Intent intent);

    /**
     * May differ from what the concrete class suggests, for example PAY produces a HomePushMessage
     * whose handler is PAY.
     */
    public void setHandler(PushActionType type){
        handler = type;
    }

    /*
    * return the notification handler type
    * */
    public PushActionType getHandler(){
        return handler;
    }
}
