/*
 * Link handler that, for any clicked link, opens a contact URL instead of the clicked one. It
 * builds that URL from the server settings' contact format and the email given at construction,
 * and opens it through the app's fragment mediator.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.content.Context;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.linkMovementMethods.ClickableLinkMovement;

public class ContactLinkMovementMethod extends ClickableLinkMovement {

  private String email;
  private DatingApplication app;

  public ContactLinkMovementMethod(Context context, String email) {
    this.email = email;
    // The application context must be a DatingApplication, or this cast throws ClassCastException.
    app = (DatingApplication) context.getApplicationContext();
  }


  @Override
  protected void onLinkClicked(String url) {
    final String mailUrl = String.format(app.getServerSettings().contactUrlFormat, email);
    app.getFragmentMediator().openUrl(mailUrl);
  }
}
