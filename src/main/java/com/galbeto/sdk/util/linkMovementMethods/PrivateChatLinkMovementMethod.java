/*
 * Gives onLinkClicked an empty body, so taps on URL spans are consumed with no effect while other
 * touches still reach LinkMovementMethod.
 */
package com.galbeto.sdk.util.linkMovementMethods;

import android.content.Context;

/**
 * Links in private messages are not followed: a tap on one does nothing.
 */
public class PrivateChatLinkMovementMethod extends ClickableLinkMovement {

    public PrivateChatLinkMovementMethod(Context context) {
    }

    @Override
    protected void onLinkClicked(String url) {
    }
}
