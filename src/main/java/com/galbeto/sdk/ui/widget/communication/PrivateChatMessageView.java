/*
 * Renders one private-chat message by overriding the bind steps of ChatMessageItemView. The body
 * text comes from the entry's MailMessage, the time view gets a sent or read icon, and the author
 * view is hidden. Incoming bodies are blurred when setCrossImbEnabled(true) was called before
 * binding. Links in the body are handled by one of two movement methods, picked per message type.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.communications.ChatEntry;
import com.galbeto.sdk.util.linkMovementMethods.CrossImbLinkMovementMethod;
import com.galbeto.sdk.util.linkMovementMethods.PrivateChatLinkMovementMethod;

import tn.network.core.models.data.chatrooms.MailType;

public class PrivateChatMessageView extends ChatMessageItemView {

    private PrivateChatLinkMovementMethod privateLinkMovementMethod;

    private CrossImbLinkMovementMethod crossImbLinkMovementMethod;

    private boolean crossImbEnabled;

    public PrivateChatMessageView(Context context, boolean isSelf) {
        super(context, isSelf);
        initLinkMovementMethods();
    }

    /**
     * Both movement methods are built once per view and reused, so bindBody only swaps which one
     * the body uses.
     */
    private void initLinkMovementMethods() {
        privateLinkMovementMethod = new PrivateChatLinkMovementMethod(getContext());
        crossImbLinkMovementMethod = new CrossImbLinkMovementMethod(getContext());
    }

    @Override
    protected void bindBody(ChatEntry entry) {
        // Own messages, and views with the flag off, get the mask cleared so a blur set by an
        // earlier bind of this view does not stay.
        if (isSelf || !crossImbEnabled) {
            bodyView.getPaint().setMaskFilter(null);
        } else {
            // BlurMaskFilter is not drawn under hardware acceleration, so the body switches to a
            // software layer first. The radius is a third of the text size: 42px text gives a 14px
            // blur.
            bodyView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            float textSize = bodyView.getTextSize() / 3f;
            BlurMaskFilter maskFilter = new BlurMaskFilter(textSize, BlurMaskFilter.Blur.NORMAL);
            bodyView.getPaint().setMaskFilter(maskFilter);
        }
        super.bindBody(entry);
        boolean productLink = application.getResources().getBoolean(BoolResources.install_applications_from_imb_enabled);
        // Assumes the entry's notification is a MailMessage; any other type makes this cast throw
        // ClassCastException.
        MailMessage notification = (MailMessage) entry.getNotification();
        // The cross link method is used only when the resource flag is on and the type is
        // CROSS_IMB; every other case falls back to the private chat method.
        if (productLink && MailType.CROSS_IMB.equals(notification.getType())) {
            bodyView.setMovementMethod(crossImbLinkMovementMethod);
        } else {
            bodyView.setMovementMethod(privateLinkMovementMethod);
        }
    }

    @Override
    protected String getBodyText(ChatEntry entry) {
        return ((MailMessage) entry.getNotification()).getBody();
    }

    @Override
    protected void bindTime(ChatEntry entry) {
        super.bindTime(entry);
        // An unread notification shows ic_message_sent and a read one shows ic_message_read, drawn
        // to the right of the time text.
        int iconResId = entry.getNotification().isUnread()
                ? DrawableResources.ic_message_sent : DrawableResources.ic_message_read;
        Drawable icon = getResources().getDrawable(iconResId);
        timeView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    @Override
    protected void bindAuthor(ChatEntry entry) {
        super.bindAuthor(entry);
        // Runs after the base bind so the author view ends up hidden whatever visibility the base
        // set.
        authorView.setVisibility(View.GONE);
    }

    /**
     * Read only in bindBody, so it must be set before the entry is bound to take effect.
     */
    public void setCrossImbEnabled(boolean crossImbEnabled){
        this.crossImbEnabled = crossImbEnabled;
    }
}
