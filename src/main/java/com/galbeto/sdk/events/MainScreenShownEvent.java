package com.galbeto.sdk.events;

/**
 * Posted each time MainActivity resumes.
 */
public class MainScreenShownEvent {
}
