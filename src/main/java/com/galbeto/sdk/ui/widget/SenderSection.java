/*
 * Wires the chat composer and sends user actions to the ChatActionHandler from setActionHandler;
 * each action is dropped while that handler is null. The layout comes from getLayoutResId, and
 * initViews then wires the buttons, the input's clicks and typing, and a layout listener. The
 * emoji panel is built lazily on first show, either as a hidden GridView appended below the
 * content or as a PopupWindow, as inlineEmojiPanel decides. emojiPanelVisible and the smile icon
 * follow every show and hide. A change in sticker availability discards the built panel so the
 * next show rebuilds it.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.handler.ChatActionHandler;
import com.galbeto.sdk.ui.widget.emojismile.Emoji;
import com.galbeto.sdk.ui.widget.emojismile.EmojiEditText;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat composer: message input, send, photo and smile buttons, and the emoji panel (inline,
 * below the input, or a popup the height of the keyboard). Every action goes to the chat's
 * ChatActionHandler.
 */
public class SenderSection extends LinearLayout {
    DatingApplication app;
    protected ChatActionHandler senderListener;

    EmojiEditText messageInput;
    ImageView smileButton;
    private View photoButton;
    private View sendButton;

    /**
     * Read only when the popup is built, so a later change in keyboard height does not resize an
     * existing popup.
     */
    int keyboardHeight;
    int lastKeyboardHeight;
    /**
     * true keeps the panel inside this layout, false uses the popup. It must not change after the
     * panel is built, because show and hide read it to choose which one to touch.
     */
    boolean inlineEmojiPanel = true;
    View emojiPanel;
    PopupWindow emojiPopup;
    View popupContentView;
    boolean emojiPanelVisible;
    boolean showEmojiAfterLayout;
    private boolean stickersAvailable;

    public SenderSection(Context context) {
        super(context);
        init(context);
    }

    public SenderSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SenderSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views as children before initViews
        // looks them up.
        inflate(context, getLayoutResId(), this);
        initViews();
    }

    /**
     * An override must still provide the input, smile and send ids; only the photo button may be
     * missing.
     */
    protected int getLayoutResId() {
        return LayoutIds.section_sender_simple;
    }

    protected void initViews() {
        messageInput = (EmojiEditText) findViewById(ViewIds.sender_edit_text);
        smileButton = (ImageView) findViewById(ViewIds.sender_smiles_button);
        photoButton = findViewById(ViewIds.sender_photos_button);
        sendButton = findViewById(ViewIds.sender_send_message_button);

        // Sends the raw text, empty included; the input is not cleared here, and clearInput does
        // that.
        sendButton.setOnClickListener(v -> {
            if (senderListener != null) senderListener.onTextSent(messageInput.getText().toString());
        });
        if (photoButton != null) photoButton.setOnClickListener(new SenderSendListener(this));
        smileButton.setOnClickListener(new SenderToggleListener(this));
        messageInput.setOnClickListener(new SenderHideListener(this));
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the TextWatcher counts unchanged: typing one letter after "hi" gives
                // start 2, before 0, count 1.
                if (senderListener != null) senderListener.onTypingChanged(start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new SenderLayoutListener(this));
    }

    public void setActionHandler(ChatActionHandler handler) {
        senderListener = handler;
    }

    void sendPhoto() {
        if (senderListener != null) senderListener.onSendPhotoRequested();
    }

    public void setPhotoButtonVisible(boolean visible) {
        if (photoButton != null) photoButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStickersAvailable(boolean available) {
        // Resets only on a real change with a panel built; the panel is detached from its parent
        // and both references are cleared so showEmojiPanel rebuilds.
        if (stickersAvailable != available && emojiPanel != null) {
            ViewGroup parent = (ViewGroup) emojiPanel.getParent();
            if (parent != null) parent.removeView(emojiPanel);
            emojiPanel = null;
            emojiPopup = null;
        }
        stickersAvailable = available;
    }

    public void clearInput() {
        messageInput.setText("");
    }

    /**
     * Puts the text at the cursor of the input (a mention picked from the room).
     */
    public void setError(String text) {
        // getSelectionStart is -1 with no selection, which puts the text at the start; with the
        // cursor at 4 in "hello", it lands between "hell" and "o".
        int at = Math.max(messageInput.getSelectionStart(), 0);
        messageInput.getText().insert(at, text);
        // Focus returns to the input so typing continues there.
        messageInput.requestFocus();
    }

    public void pause() {
        hideEmojiPanel();
    }

    /**
     * Closes the emoji panel and the keyboard.
     */
    public void collapse() {
        hideEmojiPanel();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a hint, so the system may keep the keyboard closed.
        imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The height the soft keyboard takes from the window, 0 when it is closed.
     */
    int computeKeyboardHeight() {
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Example: root height 1920 and visible bottom 1100 give 820, above 1920 / 5 = 384, so 820
        // is returned; a gap of 100 counts as closed.
        int height = root.getHeight() - visible.bottom;
        return height > root.getHeight() / 5 ? height : 0;
    }

    /**
     * The panel lists the emojis, then (when the chat mate can get them) the stickers: a tap on an
     * emoji puts it in the input, a tap on a sticker sends it.
     */
    void initEmojiPanel() {
        final List<Emoji> emojis = app.getResourceManager().getEmojis();
        // An empty list when stickers are off keeps the adapter's index arithmetic the same in
        // both cases.
        final List<String> stickers = stickersAvailable
                ? app.getStickerManager().getStickerNames() : new ArrayList<String>();
        GridView grid = new GridView(getContext());
        grid.setNumColumns(GridView.AUTO_FIT);
        // 40dp in pixels; density 2.0 gives 80px columns and cells.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        grid.setColumnWidth(size);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size() + stickers.size();
            }

            @Override
            public Object getItem(int position) {
                // Positions below the emoji count are emojis; the rest are stickers shifted by
                // that count, so with 30 emojis, position 32 is sticker 2.
                return position < emojis.size() ? emojis.get(position) : stickers.get(position - emojis.size());
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                if (position < emojis.size()) {
                    // A recycled cell may still have a sticker load running; cancelling it keeps
                    // that load from overwriting the emoji later.
                    Picasso.with(getContext()).cancelRequest(view);
                    view.setImageResource(emojis.get(position).getDrawableRes());
                } else {
                    // fit() waits for the cell's size, which is fixed at size by size.
                    Picasso.with(getContext()).load(app.getStickerManager()
                            .getStickerUrl(stickers.get(position - emojis.size()))).fit().centerInside().into(view);
                }
                return view;
            }
        });
        grid.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (position < emojis.size()) {
                // The emoji goes straight into the input without the handler.
                app.getResourceManager().insertEmoji(emojis.get(position), messageInput);
            } else if (senderListener != null) {
                // A sticker reaches the handler by name through onTextDraftChanged, and then the
                // panel closes.
                senderListener.onTextDraftChanged(stickers.get(position - emojis.size()));
                hideEmojiPanel();
            }
        });
        emojiPanel = grid;
        if (inlineEmojiPanel) {
            grid.setVisibility(GONE);
            // Added hidden, four rows tall, under the existing children; showEmojiPanel reveals
            // it.
            addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, size * 4));
        } else {
            popupContentView = grid;
            // Never shorter than four rows: a keyboard height of 0 with 80px cells gives 320px.
            // The popup is not focusable.
            emojiPopup = new PopupWindow(grid, LayoutParams.MATCH_PARENT, Math.max(keyboardHeight, size * 4), false);
        }
    }

    void showEmojiPanel() {
        // Built only when neither form exists, which is also the state setStickersAvailable leaves
        // after a reset.
        if (emojiPanel == null && emojiPopup == null) initEmojiPanel();
        emojiPanelVisible = true;
        // The smile button shows the keyboard icon while the panel is open, and hideEmojiPanel
        // switches it back.
        smileButton.setImageResource(DrawableResources.button_chatroom_keyboard);
        if (inlineEmojiPanel) {
            // Inline mode hides the keyboard so the panel can take its place; popup mode leaves
            // the keyboard alone and places the popup at the bottom of the root view.
            collapseKeyboardOnly();
            emojiPanel.setVisibility(VISIBLE);
        } else {
            emojiPopup.showAtLocation(getRootView(), android.view.Gravity.BOTTOM, 0, 0);
        }
    }

    private void collapseKeyboardOnly() {
        // The same hide call as collapse, without touching the panel, which showEmojiPanel is
        // about to reveal.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    void hideEmojiPanel() {
        emojiPanelVisible = false;
        smileButton.setImageResource(DrawableResources.button_chatroom_smile);
        // Works before any panel exists; then only the flag and the icon change.
        if (emojiPanel != null && inlineEmojiPanel) emojiPanel.setVisibility(GONE);
        if (emojiPopup != null) emojiPopup.dismiss();
    }
}
