// Stand-in for the Facebook SDK's CallbackManager (not served here): routes activity results to a
// login started through LoginManager. No Facebook activity runs here, so no result is ever its own.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
