/*
 * Turns chat input actions into fragment and presenter work. Text goes to the fragment's
 * presenter. Photo and video requests hide the read-promotion layer, log analytics events, and
 * then either open a picker dialog or show the upgrade banner. Each handler reads the fragment's
 * package-visible fields directly, so it relies on initChatViews having assigned promotionLayer,
 * photoPicker, videoUploader and photoBanner.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

import com.galbeto.sdk.handler.ChatActionHandler;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;

class ChatActionListener extends ChatActionHandler
{
    final PrivateChatFragment chatFragment;

    ChatActionListener(PrivateChatFragment chatFragment)
    {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSendVideoRequested()
    {
        chatFragment.promotionLayer.setVisibility(View.GONE);

        // The dialog check stops a repeated request from opening a second upload dialog; the
        // analytics event and the SEND_VIDEOS payment zone are recorded only when a new dialog
        // actually opens.
        if (!chatFragment.videoUploader.isDialogShowing())
        {
            chatFragment.videoUploader.showDialog(chatFragment.getActivity()
                    .getSupportFragmentManager());

            chatFragment.getApp()
                    .getAnalyticsManager()
                    .trackEvent(
                            GATracking.CustomEvent.VIA_VIDEOSEND_OK);

            chatFragment.getApp().getPaymentManager()
                    .setPaymentZone(PaymentZone.SEND_VIDEOS);
        }
    }

    @Override
    public void onTextSent(
            String text)
    {
        chatFragment.presenter.sendText(text);
    }

    @Override
    public void onSendPhotoRequested()
    {
        chatFragment.promotionLayer.setVisibility(View.GONE);

        // The payment manager decides the path: allowed users get the picker sheet, while everyone
        // else gets three analytics events, the SEND_PHOTOS payment zone and the upgrade banner.
        if (chatFragment.getApp().getPaymentManager().isSendPhotosAllowed())
        {
            chatFragment.getApp()
                    .getAnalyticsManager()
                    .trackEvent(
                            GATracking.Category.SEND_PHOTO,
                            GATracking.Action.OPEN,
                            GATracking.Label.SEND_PHOTO_MENU);

            if (!chatFragment.photoPicker.isDialogShowing())
            {
                chatFragment.photoPicker.showSheet(chatFragment.getActivity()
                        .getSupportFragmentManager());
            }
        }
        else
        {
            chatFragment.getApp()
                    .getAnalyticsManager()
                    .trackEvent(
                            GATracking.Category.SEND_PHOTO,
                            GATracking.Action.OPEN,
                            GATracking.Label.SEND_PHOTO_BANNER);

            chatFragment.getApp()
                    .getAnalyticsManager()
                    .trackEvent(
                            GATracking.CustomEvent.PRIVATECHAT_CLICK_PAYGETPHOTO_OK);

            chatFragment.getApp()
                    .getAnalyticsManager()
                    .trackEvent(
                            GATracking.CustomEvent.VIA_PHOTOSEND_OK);

            chatFragment.getApp().getPaymentManager()
                    .setPaymentZone(PaymentZone.SEND_PHOTOS);

            chatFragment.photoBanner.show();
        }

    }

    @Override
    public void onTypingChanged(int start, int before, int count)
    {
        // This fires whenever text is inserted at position 0 without replacing anything, which
        // covers the first letter typed into an empty field. For example, typing 'h' into an empty
        // box gives (0,0,1) and logs; a second letter gives (1,0,1) and does not.
        if (count > 0 && before == 0 && start == 0)
        {
            chatFragment.getApp().getAnalyticsManager()
                    .trackEvent(GATracking.CustomEvent.PRIVATECHAT_EDIT_TYPEMSG_OK);
        }
    }

    @Override
    public void onTextDraftChanged(String newText)
    {
        // Every draft change is handed to the presenter's sendSticker with the full new text.
        chatFragment.presenter.sendSticker(newText);
    }

    @Override
    public String getDraftText()
    {
        // The draft text reported back is the fragment's chatTitle field.
        return chatFragment.chatTitle;
    }
}
