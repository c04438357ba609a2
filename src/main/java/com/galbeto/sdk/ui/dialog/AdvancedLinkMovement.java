/*
 * Reacts to two link keys only: it calls the dialog's matching disable method, then closes the
 * dialog.
 */
package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.util.linkMovementMethods.ClickableLinkMovement;

/**
 * The anti-scam dialog's links: each tag opens its section of the terms page and closes the
 * dialog.
 */
class AdvancedLinkMovement extends ClickableLinkMovement {
	final AntiScamDialog dialog;

	AdvancedLinkMovement(AntiScamDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected void onLinkClicked(String url) {
		if ("key_safe_dating_link".equals(url)) {
			dialog.disableSafeDatingSection();
		} else if ("key_terms_link".equals(url)) {
			dialog.disableTermsSection();
		} else {
			// Any other link returns here, so the dialog stays open.
			return;
		}
		dialog.dismissAllowingStateLoss();
	}
}
