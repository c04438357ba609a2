/*
 * Push notification types, each tied to the lowercase name used to look it up from incoming push
 * data.
 */
package com.galbeto.sdk.gcm;

public enum PushActionType {
    ACTION_TYPE_WINK("wink"),
    ACTION_TYPE_MAIL("mail"),
    ACTION_TYPE_VIEW("view"),
    ACTION_TYPE_MATCHES("matches"),
    ACTION_TYPE_PAY("pay"),
    ACTION_TYPE_PLAY("play"),
    ACTION_TYPE_ACTIVITY("activity"),
    ACTION_TYPE_UPLOAD("upload");

    private String name;

    public String getName() {
        return name;
    }

    PushActionType(String name) {
        this.name = name;
    }

    /**
     * Matches by exact, case-sensitive name; an unknown or null name falls back to
     * ACTION_TYPE_MATCHES, so "Wink" yields MATCHES rather than WINK.
     */
    public static PushActionType fromName(String name) {
        PushActionType result = null;
        PushActionType[] values = values();
        for (PushActionType action : values) {
            // equals is called on the constant's name, so a null argument simply never matches.
            if (action.name.equals(name)) {
                result = action;
            }
        }
        return result == null ? ACTION_TYPE_MATCHES : result;
    }
}
