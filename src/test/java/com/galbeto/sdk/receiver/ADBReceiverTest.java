/*
 * Sends the app's server-switch broadcast and reads the resulting URL from the application's
 * server settings. No activity is needed, since the application itself registers the receiver at
 * start.
 */
package com.galbeto.sdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.tmpl.ids.DatingApplicationSDtmpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug broadcast the application registers at start points the app at another server.
 */
@RunWith(RobolectricTestRunner.class)
public class ADBReceiverTest {

    private DatingApplication app() {
        // The cast makes the test fail if it is not running with the DatingApplicationSDtmpl
        // application.
        return (DatingApplicationSDtmpl) RuntimeEnvironment.getApplication();
    }

    private void send(String address) {
        app().sendBroadcast(new Intent("com.galbeto.sdk.CHANGE_IP_ADDRESS").putExtra("ip", address));
        // Idling the main looper delivers the broadcast before the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeIpAddressSetsTheServerUrl() {
        send("10.0.2.2:8080");
        // A bare host and port gets an http scheme put in front.
        assertEquals("http://10.0.2.2:8080", app().getServerSettings().serverUrl);
    }

    @Test
    public void aFullUrlIsKeptAsItIs() {
        send("https://staging.example.org/api");
        assertEquals("https://staging.example.org/api", app().getServerSettings().serverUrl);
    }

    @Test
    public void anEmptyAddressLeavesTheUrl() {
        // The URL set before the broadcast stays when the extra is empty.
        String before = app().getServerSettings().serverUrl;
        send("");
        assertEquals(before, app().getServerSettings().serverUrl);
    }
}
