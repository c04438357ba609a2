/*
 * Two-call contract for showing and hiding an upload menu.
 */
package com.galbeto.sdk.ui.widget;

public interface UploadMenuCallback {
    void show();
    void hide();
}
