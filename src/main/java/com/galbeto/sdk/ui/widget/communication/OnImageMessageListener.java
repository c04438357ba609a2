/*
 * Callback for a tap on a sent photo; it receives that photo's message.
 */
package com.galbeto.sdk.ui.widget.communication;

import com.galbeto.sdk.model.ImageMailMessage;

public interface OnImageMessageListener {

    public void onShowAllPhotos(ImageMailMessage message);
}
