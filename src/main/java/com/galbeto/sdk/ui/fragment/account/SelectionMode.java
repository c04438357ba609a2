/*
 * List modes: in MARK, a notification tap toggles its selection; in any other mode, the tap opens
 * the notification.
 */
package com.galbeto.sdk.ui.fragment.account;

public enum SelectionMode {
    NORMAL,
    MARK
}
