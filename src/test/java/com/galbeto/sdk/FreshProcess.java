/*
 * A Robolectric lifecycle plugin whose onSetupApplicationState runs as each test's application
 * state is set up. It reaches into a fixed list of classes by name. It nulls each static,
 * non-final field whose declared type is the class itself, and it empties any static map named
 * "instances". The first call is skipped through a static flag, because no earlier Application
 * exists then.
 */
package com.galbeto.sdk;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Robolectric creates a new Application for every test but keeps the classes loaded, so the app's
 * singletons would outlive the Application they were made for. Before each test this clears them, as a
 * new process would start without them.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    /**
     * Classes are named as strings, so one that is not on the class path is simply skipped; the
     * list includes library classes as well as the app's.
     */
    private static final String[] SINGLETONS = {
            "com.squareup.picasso.Picasso",
            "de.greenrobot.event.EventBus",
            "com.galbeto.sdk.ui.DialogManager",
            "com.galbeto.sdk.ui.widget.notification.NotificationViewFactory",
            "com.galbeto.sdk.settings.ServerSettings",
            "com.galbeto.sdk.manager.UserManager",
            "com.galbeto.sdk.manager.InstagramManager",
            "com.galbeto.sdk.manager.SettingsManager",
            "com.galbeto.sdk.manager.ChatManager",
            "com.galbeto.sdk.manager.MessageManager",
            "com.galbeto.sdk.manager.SessionManager",
            "com.galbeto.sdk.manager.ChatStatusManager",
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
        // The flag is static, so it stays set for every later test that runs in the same class
        // loader.
        if (!applicationStarted) {
            applicationStarted = true;
            return;
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String name : SINGLETONS) {
            try {
                // Loaded with initialize set to false, through the thread's context class loader.
                Class<?> type = Class.forName(name, false, loader);
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // The holder rule: static, not final (a final field cannot be set this way)
                    // and of exactly the class's own type. A static UserManager field in
                    // UserManager matches; a field typed as an interface or a subclass does not.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
                        field.setAccessible(true);
                        // The null receiver is used because the field is static; this null is what
                        // makes the next getInstance-style access build a new object.
                        field.set(null, null);
                    } else if (Modifier.isStatic(modifiers) && field.getName().equals("instances")) {
                        // kept per application: a restart within a test gets new ones too
                        field.setAccessible(true);
                        // Clearing in place keeps the map object itself, so any code holding a
                        // reference to it sees it empty.
                        synchronized (type) { // as getInstance, which may run on a late thread
                            ((Map<?, ?>) field.get(null)).clear();
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                // not on this class path: nothing of it to clear
            } catch (ReflectiveOperationException e) {
                // Any other reflection failure stops the setup and names the class that could not
                // be reset.
                throw new IllegalStateException("cannot reset " + name, e);
            }
        }
    }
}
