/*
 * Base view for one chat message row. It inflates the own-message or other-message layout, then
 * each bind fills the body, time and author from a ChatEntry. Subclasses supply the body text and
 * may swap layouts or replace any bind step. init() runs inside the constructor, before any
 * subclass field initializers, so subclasses set their own state in their init() override. With
 * HTML on, body links are flattened to plain text unless the body carries a session id from the
 * allowed-apps resource list.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.ArrayResources;
import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.ResourceManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.ui.communications.ChatEntry;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tn.network.core.models.data.profile.Profile;

public abstract class ChatMessageItemView extends FrameLayout {

    protected DatingApplication application;
    protected UserManager userManager;
    private ResourceManager resourceManager;

    protected TextView bodyView;
    protected TextView timeView;
    protected TextView authorView;
    protected ViewGroup rootView;

    protected ChatMessageUserAvatar avatar;
    /**
     * Read by ChatMessageBodyClickListener at click time, so a listener set after construction
     * still applies to body taps.
     */
    View.OnClickListener onItemClickListener;
    private View.OnClickListener avatarClickListener;
    private ChatEntry currentItem;

    protected boolean isSelf;

    private boolean useHtml;

    private List<String> allowedApps;

    /**
     * Group 1 captures the text between the anchor tags. The lazy match stops at the first closing
     * tag.
     */
    private String linkPattern = "<a href[^>]*>(.*?)</a>";
    /**
     * Group 1 is everything between "&sId=" and the next "&". A session id at the very end of the
     * body, with no trailing "&", is not found.
     */
    private String sessionIdPattern = "&sId=(.*?)&";

    /**
     * Initialized before the constructor body runs, so it already exists when init() calls
     * initBody().
     */
    private OnClickListener bodyClickListener = new ChatMessageBodyClickListener(this);

    public ChatMessageItemView(Context context, boolean isSelf) {
        super(context);
        this.isSelf = isSelf;
        init();
    }

    protected int getLayoutId() {
        return LayoutIds.list_item_communications_message;
    }

    protected int getSelfLayoutId() {
        return LayoutIds.list_item_communications_message_self;
    }

    /**
     * The managers are fetched first because subclasses and the bind methods use them. The layout
     * must be inflated before any findViewById call.
     */
    protected void init() {
        application = (DatingApplication)getContext().getApplicationContext();
        resourceManager = application.getResourceManager();
        userManager = application.getUserManager();

        allowedApps = Arrays.asList(application.getResources().getStringArray(ArrayResources.allowed_apps_for_cross_imb));

        int layoutId = isSelf ? getSelfLayoutId() : getLayoutId();

        inflate(getContext(), layoutId, this);

        setOnClickListener(onItemClickListener);

        initBody();

        authorView = (TextView)findViewById(ViewIds.chat_message_author);
        timeView = (TextView)findViewById(ViewIds.chat_message_time);

        initAvatar();

        rootView = (ViewGroup)findViewById(ViewIds.chat_message_root);
    }

    protected void initAvatar() {
        avatar = (ChatMessageUserAvatar)findViewById(ViewIds.user_avatar);
        avatar.setVisibility(isAvatarVisible() ? VISIBLE : GONE);
    }

    protected boolean isAvatarVisible() {
        return getResources().getBoolean(BoolResources.Communications_ActiveChat_Message_Avatar_Visible);
    }

    protected void initBody() {
        bodyView = (TextView)findViewById(ViewIds.chat_message_body_text_view);
        bodyView.setOnClickListener(bodyClickListener);
    }

    public void bind(ChatEntry item) {
        currentItem = item;

        bindBody(item);
        bindTime(item);

        // Until the sender profile is loaded, the author text is cleared. The avatar is made
        // INVISIBLE rather than GONE, so its space stays reserved.
        boolean profileInited = item.getSenderProfile() != null && item.getSenderProfile().isInited();
        if (profileInited) {
            bindAuthor(item);
        } else {
            if (authorView != null) {
                authorView.setText("");
            }
            if (isAvatarVisible()) {
                avatar.setVisibility(INVISIBLE);
            }
        }
    }

    protected void bindAuthor(ChatEntry item) {

        Profile profile = item.getSenderProfile();

        if (authorView != null) {
            authorView.setText(profile.getLogin());
        }

        if (isAvatarVisible()) {
            avatar.setVisibility(VISIBLE);
            avatar.setOnClickListener(avatarClickListener);
            avatar.bindProfile(profile);
        }
    }

    protected void bindBody(ChatEntry item) {

        CharSequence body = getBodyText(item);

        // A null body becomes empty, so replaceLinks and emoji replacement never receive null.
        if (body == null) {
            body = "";
        }

        if (useHtml) {
            // Links are flattened before Html.fromHtml parses the markup, so only bodies from
            // allowed apps keep anchor tags.
            body = Html.fromHtml(replaceLinks(body.toString()).toString());
        }

        resourceManager.replaceEmojiText(bodyView, body);
    }

    // Links from apps outside the allowed list are reduced to their text
    private String replaceLinks(String body) {
        // A missing session id counts as not allowed. Example: "x <a href=u>one</a> y" with no
        // "&sId=" becomes "x one y". Each loop pass rewrites the first remaining anchor, and
        // quoteReplacement keeps any "$" or "\" in the link text literal.
        String sessionId = extractSessionId(body);
        if (TextUtils.isEmpty(sessionId) || !allowedApps.contains(sessionId)) {
            Pattern pattern = Pattern.compile(linkPattern);
            Matcher matcher = pattern.matcher(body);

            while (matcher.find()) {
                body = body.replaceFirst(linkPattern, Matcher.quoteReplacement(matcher.group(1)));
            }
        }
        return body;
    }

    private String extractSessionId(String body) {
        Pattern sessionIdExpression = Pattern.compile(sessionIdPattern);
        Matcher sessionIdMatcher = sessionIdExpression.matcher(body);

        if (sessionIdMatcher.find()) {
            return sessionIdMatcher.group(1);
        }

        return null;
    }

    protected void bindTime(ChatEntry item) {

        // A time of zero or less is treated as unknown and clears the label.
        if (item.getNotification().getTime() > 0) {
            String time = formatTime(item.getNotification().getTime());
            timeView.setText(time);
        } else {
            timeView.setText("");
        }
    }

    protected String formatTime(long time) {
        return application.getUtilFactory().formatTime(time);
    }

    protected abstract String getBodyText(ChatEntry item);

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        avatarClickListener = listener;
    }

    public void setUseHtml(boolean yes) {
        useHtml = yes;
    }

    public ProgressImageSwitcher getAvatarImageSwitcher() {
        return avatar.getPhotoSection();
    }

    public ChatEntry getCurrentItem() {
        return currentItem;
    }
}
