package com.galbeto.sdk;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric creates a new Application for every test but keeps the classes loaded, so the app's
 * singletons would outlive the Application they were made for. Before each test this clears them, as a
 * new process would start without them.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    private static final String[] SINGLETONS = {
            "com.squareup.picasso.Picasso",
            "de.greenrobot.event.EventBus",
            "com.galbeto.sdk.ui.DialogManager",
            "com.galbeto.sdk.ui.widget.notification.NotificationViewFactory",
            "com.galbeto.sdk.manager.InstagramManager",
            "com.galbeto.sdk.manager.GcmManager",
            "com.galbeto.sdk.onboarding.step.OnboardingRunner",
            "com.galbeto.sdk.remarketing.RemarketingManager",
            "com.facebook.AccessToken",
            "com.facebook.login.LoginManager",
            "com.galbeto.sdk.manager.TutorialManager",
    };

    /** Before the first test no Application has run yet: nothing to clear, and nothing initialized to touch. */
    private static boolean applicationStarted;

    @Override
    public void onSetupApplicationState() {
        if (!applicationStarted) {
            applicationStarted = true;
            return;
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(name, false, loader);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ClassNotFoundException e) {
                // not on this class path: nothing of it to clear
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot reset " + name, e);
            }
        }
    }
}
