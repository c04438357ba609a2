/*
 * Pairs a ProgressState with an optional message; callers can only build it through the three
 * static factories, each fixing one state, and read both values back through getters.
 */
package com.galbeto.sdk.events;

public class ProgressEvent {

    /**
     * Not checked for null; each factory passes its argument through unchanged, including
     * hideProgress.
     */
    private String message;

    public ProgressState getState() {
        return state;
    }

    private ProgressState state;

    /**
     * Private, so instances come only from the factories below.
     */
    private ProgressEvent(ProgressState state, String message) {
        this.message = message;
        this.state = state;
    }

    public static ProgressEvent showEnabledProgress(String message) {
        return create(ProgressState.SHOW_PROGRESS_ENABLED_UI, message);
    }

    public static ProgressEvent showDisabledProgress(String message) {
        return create(ProgressState.SHOW_PROGRESS_DISABLED_UI, message);
    }


    public static ProgressEvent hideProgress(String message) {
        return create(ProgressState.HIDE_PROGRESS, message);
    }

    /**
     * Shared by all three factories; the factory choice alone selects the state.
     */
    private static ProgressEvent create(ProgressState state, String message) {
        return new ProgressEvent(state, message);
    }

    public String getMessage() {
        return message;
    }


}
