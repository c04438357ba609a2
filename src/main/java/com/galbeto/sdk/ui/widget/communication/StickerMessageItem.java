/*
 * Private chat row that shows a sticker image instead of text. The image is loaded through Picasso
 * from the URL that the sticker manager maps the message body to.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.StickerManager;
import com.galbeto.sdk.model.StickerMailMessage;
import com.galbeto.sdk.ui.communications.ChatEntry;
import com.galbeto.sdk.ui.widget.sticker.StickerView;
import com.squareup.picasso.Picasso;

public class StickerMessageItem extends PrivateChatMessageView {

    private StickerView stickerView;

    public StickerMessageItem(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected int getSelfLayoutId() {
        return LayoutIds.list_item_communications_message_sticker_self;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.list_item_communications_message_sticker;
    }

    @Override
    protected String getBodyText(ChatEntry item) {
        return "";
    }

    @Override
    protected void init() {
        super.init();

        stickerView = (StickerView) findViewById(ViewIds.sticker);
    }

    @Override
    public void bind(ChatEntry item) {

        boolean profileIsInited = item.getSenderProfile() != null && item.getSenderProfile().isInited();

        if (profileIsInited) {
            avatar.bindProfile(item.getSenderProfile());
        }

        bindSticker(item);
        bindTime(item);

    }

    @Override
    protected void initBody() {
    }

    private void bindSticker(ChatEntry item) {
        String body = ((StickerMailMessage)item.getNotification()).getBody();
        StickerManager stickers = application.getStickerManager();
        String url = stickers.getStickerUrl(body);
        // The scale is applied only when the body maps to a URL. Picasso then fits the image into
        // the view, and centerInside keeps its aspect ratio.
        if (url != null) {
            float scale = stickers.getStickerScale(body);
            stickerView.setScale(scale);
        }

        Picasso.with(getContext())
                .load(url)
                .fit()
                .centerInside()
                .into(stickerView);
    }
}
