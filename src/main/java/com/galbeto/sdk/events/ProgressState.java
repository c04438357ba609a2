/*
 * Three progress modes: showing with the UI disabled, showing with it enabled, or hidden.
 */
package com.galbeto.sdk.events;

public enum ProgressState {
    SHOW_PROGRESS_DISABLED_UI,
    SHOW_PROGRESS_ENABLED_UI,
    HIDE_PROGRESS
}
