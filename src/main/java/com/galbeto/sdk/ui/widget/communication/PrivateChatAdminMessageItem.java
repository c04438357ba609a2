/*
 * A chat row for admin upsell messages. When getBodyText is called with a chat entry, it casts the
 * entry's notification to MailMessage and stores it. It then labels the action button from the
 * message type and returns the message body for display. applyPaymentVariant later uses the stored
 * message to tag the purchase source before starting a default purchase.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.widget.Button;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.communications.ChatEntry;

import tn.network.core.models.data.payment.PaymentVariantData;

public class PrivateChatAdminMessageItem extends ChatMessageItemView {
    private Button actionButton;
    MailMessage message;
    private String body;

    public PrivateChatAdminMessageItem(final Context context) {
        super(context, false);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.list_item_communications_admin_message;
    }

    @Override
    protected void init() {
        super.init();
        actionButton = (Button) findViewById(ViewIds.button);
        actionButton.setOnClickListener(new AdminMessageClickListener(this));
    }

    private String getButtonText(MailMessage message) {
        // Message types not handled in the switch leave the label empty, so the button shows no
        // text.
        String label = "";
        switch (message.getType()) {
            case UPSELL_MEMBERSHIP_FIRST:
                label = "GET MEMBERSHIP";
                break;

            case UPSELL_MEMBERSHIP_SECOND:
                label = "GET MEMBERSHIP";
                break;

            case UPSELL_FEATURES_FIRST:
                label = "UPGRADE";
                break;

            case UPSELL_FEATURES_SECOND:
                label = "GET FEATURES";
                break;
        }
        return label;

    }

    @Override
    protected String getBodyText(final ChatEntry message) {
        // The notification must be a MailMessage, or this cast throws ClassCastException.
        this.message = (MailMessage) message.getNotification();
        body = this.message.getBody();
        actionButton.setText(getButtonText(this.message));
        return body;
    }

    /**
     * Depends on getBodyText having stored a message first; before that, message is null. The via
     * name is set on the variant before purchaseDefault receives it.
     */
    protected void applyPaymentVariant(PaymentVariantData variant) {
        variant.setVia(message.getViaNameForMailType());
        application.getPaymentManager().purchaseDefault(variant);
    }
}
