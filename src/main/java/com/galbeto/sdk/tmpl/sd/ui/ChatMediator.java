/*
 * Supplies this template's adapters. Private chats get a sectioned active-chat adapter built from
 * the application passed to the constructor, and the empty state gets the logo animation.
 */
package com.galbeto.sdk.tmpl.sd.ui;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.tmpl.sd.ui.animation.LogoAnimator;
import com.galbeto.sdk.ui.animation.EmptyAdapter;
import com.galbeto.sdk.ui.communications.PrivateChatAdapter;
import com.galbeto.sdk.ui.communications.SectionizedActiveChatAdapter;

public class ChatMediator extends com.galbeto.sdk.ui.AdapterFactory {
    @Override
    public PrivateChatAdapter newPrivateChatAdapter() {
        return createChatAdapter();
    }

    public ChatMediator(DatingApplication application) {
        super(application);
    }

    @Override
    public EmptyAdapter newEmptyAdapter() {
        return new LogoAnimator();
    }

    /**
     * newPrivateChatAdapter also calls this, so each call builds a fresh adapter instead of
     * reusing one.
     */
    public SectionizedActiveChatAdapter createChatAdapter() {
        return new SectionizedActiveChatAdapter(application);
    }
}
