/*
 * Handles taps on links in the registration terms text. A link whose data is KEY_TERMS_LINK or
 * KEY_PRIVACY_LINK opens the matching standard screen through the fragment's mediator; any other
 * link data is ignored.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.util.linkMovementMethods.ClickableLinkMovement;

class RegistrationLinkHandler extends ClickableLinkMovement {

	static final String KEY_TERMS_LINK = "KEY_TERMS_LINK";
	static final String KEY_PRIVACY_LINK = "KEY_PRIVACY_LINK";

	final RegistrationFragment fragment;

	RegistrationLinkHandler( RegistrationFragment registrationFragment ) {
		super();
		fragment = registrationFragment;
	}

	@Override
	protected void onLinkClicked( final String data ) {
		if( KEY_TERMS_LINK.equals( data ) ) {
			fragment.getMediator().showStandardFragment( "key_terms_section", true );

		} else if( KEY_PRIVACY_LINK.equals( data ) ) {
			fragment.getMediator().showStandardFragment( "key_privacy_section", true );
		}
	}

}
