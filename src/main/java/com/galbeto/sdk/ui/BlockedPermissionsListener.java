/*
 * A dialog callback that reads the dialog manager's current activity at click time. From it, it
 * starts the system's application details screen for this app's package.
 */
package com.galbeto.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

/**
 * Listener for the blocked-permissions dialog: the negative button, labelled as settings, opens
 * the app's system settings page where the permissions can be granted.
 */
class BlockedPermissionsListener extends SimpleDialogCallback {
    final DialogManager dialogManager;

    BlockedPermissionsListener(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onNegative() {
        // With no current activity the click does nothing; the package: URI built from the package
        // name selects this app's page.
        if (dialogManager.activity != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", dialogManager.activity.getPackageName(), null));
            dialogManager.activity.startActivity(intent);
        }
    }
}
