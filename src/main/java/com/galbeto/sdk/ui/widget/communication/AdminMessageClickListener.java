/*
 * Handles a tap on an admin chat message by picking a payment variant from the message type and
 * handing it back to the admin item to apply. Nothing happens when the payment manager has no
 * variant for the chosen zone.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.payment.PaymentVariantData;

class AdminMessageClickListener implements View.OnClickListener {

    final PrivateChatAdminMessageItem adminItem;

    AdminMessageClickListener(PrivateChatAdminMessageItem adminItem) {
        this.adminItem = adminItem;
    }

    @Override
    public void onClick(View v) {

        PaymentVariantData data;

        // Both membership upsell types use the subscription zone. Both feature upsell types, and
        // every other message type, fall back to the features zone.
        switch (adminItem.message.getType()) {
            case UPSELL_MEMBERSHIP_FIRST:
            case UPSELL_MEMBERSHIP_SECOND:
                data = adminItem.application.getPaymentManager().getVariant(PaymentZone.ADMIN_BUY_SUBSCRIPTION);
                break;
            case UPSELL_FEATURES_FIRST:
            case UPSELL_FEATURES_SECOND:
                data = adminItem.application.getPaymentManager().getVariant(PaymentZone.ADMIN_BUY_FEATURES);
                break;
            default:
                data = adminItem.application.getPaymentManager().getVariant(PaymentZone.ADMIN_BUY_FEATURES);
        }

        if (data != null) {
            adminItem.applyPaymentVariant(data);
        }
    }

}
