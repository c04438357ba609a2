package com.galbeto.sdk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.OtherUser;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.module.uploadvideo.VideoSendFragment;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.communications.ChatRoomFragment;
import com.galbeto.sdk.ui.communications.ChatRoomsFragment;
import com.galbeto.sdk.ui.communications.PrivateChatFragment;
import com.galbeto.sdk.ui.communications.PrivateChatListFragment;
import com.galbeto.sdk.ui.fragment.ReportUserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.ApiError;
import stubserver.PaymentHandlers;
import stubserver.Request;
import stubserver.StandInServer;
import stubserver.State;
import tn.network.core.models.data.chatrooms.MailType;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.ProfileAction;

/**
 * Private chats as a user reaches them: side menu, the chats list, a conversation; a room after one.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatScreenTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh server and app.
     */
    private final ChatTestSupport t = new ChatTestSupport();
    private State.User bob;
    private State.User anna;
    private State.User carl;

    @Before
    public void setUp() throws Exception {
        t.start();
        bob = t.user("bob@example.org", "bob");
        anna = t.user("anna@example.org", "anna");
        carl = t.user("carl@example.org", "carl");
        // Two incoming messages from two different senders give bob two unread chats, which later
        // tests expect as an unread count of 2 and the list ["anna", "carl"].
        t.send(anna, bob, "Hi Bob");
        t.send(carl, bob, "Hello there");
    }

    @After
    public void tearDown() {
        t.stop();
    }

    /** The private chats list opened from the side menu. */
    private RecyclerView chats(MainActivity main) {
        // The menu is tapped on every call, so calling chats again navigates back to the list and
        // reloads it.
        t.tap(main, t.menuItem(main, "COMMUNICATIONS_PRIVATE_CHATS_ONLY"));
        PrivateChatListFragment list = t.find(main, PrivateChatListFragment.class);
        return (RecyclerView) list.getView().findViewById(android.R.id.list);
    }

    /** The screen names of the listed chats, sorted (rows show "name, age"). */
    private List<String> names(RecyclerView list) {
        // Only the children laid out at this moment are read, so the wait is for at least one row,
        // not for a fixed count.
        t.await(() -> list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps the text before the first comma, so a row reading "anna, 25" gives "anna".
            names.add(((TextView) list.getChildAt(i).findViewById(ViewIds.chat_item_screenname)).getText().toString().split(",")[0]);
        }
        // Sorting makes the result independent of the order the rows are shown in.
        Collections.sort(names);
        return names;
    }

    @Test
    public void chatsAreListedUnreadWithTheMenuCounterAfterLogin() {
        MainActivity main = t.home(bob);
        // Two is one unread message from each seeded sender.
        t.await(() -> t.app.getChatStatusManager().getUnreadMessagesCount() == 2);
        SlideMenuItem item = t.menuItem(main, "COMMUNICATIONS_PRIVATE_CHATS_ONLY");
        assertEquals(2, item.getCounter());
        RecyclerView list = chats(main);
        // Plays frames so the rows are bound before their indicators are read.
        t.frames(main, 500);
        assertEquals(List.of("anna", "carl"), names(list));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Neither seeded chat has been opened, so every row must show its new-message mark.
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(ViewIds.chat_new_message_indicator).getVisibility());
        }
    }

    /** The row of the chat with that user in the list, or null. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching on name plus comma keeps "ann" from matching the row "anna, 25".
            if (((TextView) row.findViewById(ViewIds.chat_item_screenname)).getText().toString().startsWith(name + ",")) {
                return row;
            }
        }
        // Null also covers a row that is not laid out yet, so callers wait rather than fail.
        return null;
    }

    /** Opens the conversation with the user from the chats list, as a tap on its row does. */
    private PrivateChatFragment openChat(MainActivity main, String name) {
        RecyclerView list = chats(main);
        // Each poll first checks whether the chat is already shown, so the row stops being clicked
        // once the conversation opens; until then it clicks the row's front view again whenever
        // the row is laid out.
        t.await(() -> {
            if (t.shown(main, PrivateChatFragment.class) != null) {
                return true;
            }
            View row = row(list, name);
            if (row != null) {
                row.findViewById(ViewIds.front).performClick();
            }
            return false;
        });
        t.frames(main, 500);
        return t.shown(main, PrivateChatFragment.class);
    }

    /** The shown message rows with that text. */
    private static List<View> messages(PrivateChatFragment chat, String text) {
        RecyclerView list = (RecyclerView) chat.getView().findViewById(ViewIds.conversation_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a body text view give null and are skipped; the text must match
            // exactly.
            TextView body = (TextView) list.getChildAt(i).findViewById(ViewIds.chat_message_body_text_view);
            if (body != null && text.equals(body.getText().toString())) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Waits for the condition while display frames play (lists lay out their rows in frames). */
    private void until(MainActivity main, BooleanSupplier condition) {
        t.await(() -> {
            // Playing 48 frames before each check gives the lists a chance to lay out rows between
            // polls.
            t.frames(main, 48);
            return condition.getAsBoolean();
        });
    }

    private void type(MainActivity main, PrivateChatFragment chat, String text) {
        ((EditText) chat.getView().findViewById(ViewIds.sender_edit_text)).setText(text);
        chat.getView().findViewById(ViewIds.sender_send_message_button).performClick();
        t.frames(main, 100);
    }

    @Test
    public void deletedChatStaysGoneAfterLeavingAndComingBack() {
        MainActivity main = t.home(bob);
        RecyclerView list = chats(main);
        t.await(() -> row(list, "anna") != null);
        View row = row(list, "anna");
        // swipe the row to the left, as a finger does
        float y = row.getY() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The finger goes down 10 px from the right edge and moves left 10 times, by a fifteenth
        // of the width every 16 ms. With a width of 480 it goes down at 470, its last move is at
        // 150 and it lifts at 160.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, list.getWidth() - 10 - i * list.getWidth() / 15f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 176, MotionEvent.ACTION_UP, list.getWidth() / 3f, y, 0));
        // Lets the swipe animation settle so the row's back layer is shown.
        t.frames(main, 1000);
        // the row now offers Cancel and Delete
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the swiped row shows its back layer, so only that row's Delete is clicked.
            if (list.getChildAt(i).findViewById(ViewIds.back).isShown()) {
                list.getChildAt(i).findViewById(ViewIds.button_delete).performClick();
            }
        }
        t.frames(main, 1000);
        assertEquals(List.of("carl"), names(list));

        // Leaving for another screen and opening the list again through chats checks that the
        // deletion lasts beyond the screen that made it.
        t.tap(main, t.menuItem(main, "FAVORITES"));
        assertEquals(List.of("carl"), names(chats(main)));
    }

    @Test
    public void conversationOpensAndSendsTwoMessagesButNotAnEmptyOne() {
        // Without this the chat shows the paywall instead of the sender, as
        // anUnpaidUserGetsThePaywall checks.
        PaymentHandlers.area(t.server.state()).paid.add(bob.id);
        MainActivity main = t.home(bob);
        PrivateChatFragment chat = openChat(main, "carl");
        // one bar, the chat's own, with the chat mate's name readable on it
        Toolbar bar = (Toolbar) chat.getView().findViewById(ViewIds.chat_toolbar);
        assertTrue(bar.isShown());
        // The parent's chat bar and the activity's bar must be hidden, so only the conversation's
        // bar is visible.
        assertFalse(chat.getParentFragment().getView().findViewById(ViewIds.chat_toolbar).isShown());
        assertFalse(main.findViewById(ViewIds.toolbar).isShown());
        TextView name = (TextView) bar.findViewById(ViewIds.user_name);
        assertEquals("carl", name.getText().toString());
        // The cast requires a plain color background. The name must differ from it in color so it
        // stays readable.
        assertNotEquals(((ColorDrawable) bar.getBackground()).getColor(), name.getCurrentTextColor());
        // Carl's seeded message must be shown before typing, so the sends happen in an opened
        // conversation.
        until(main, () -> messages(chat, "Hello there").size() == 1);

        type(main, chat, "");
        type(main, chat, "Hi Carl");
        type(main, chat, "How are you?");
        // Exactly two mails to carl confirms that the empty press sent nothing.
        until(main, () -> sentTo(carl).size() == 2);
        assertEquals(List.of("Hi Carl", "How are you?"), sentTo(carl));
        // The input is cleared after a send.
        assertEquals("", ((EditText) chat.getView().findViewById(ViewIds.sender_edit_text)).getText().toString());
    }

    /** The bodies of the messages the store holds as sent to the user, oldest first. */
    private List<String> sentTo(State.User user) {
        // Reads the app's local mail store, not the server, filtered by recipient id and ordered
        // by mail time.
        return t.app.getChatStatusManager().getMails().stream().filter(m -> user.id.equals(m.getRecipientId()))
                .sorted(Comparator.comparingLong(MailMessage::getTime)).map(MailMessage::getBody).collect(Collectors.toList());
    }

    @Test
    public void theOtherUsersReadingShowsLive() throws Exception {
        PaymentHandlers.area(t.server.state()).paid.add(bob.id);
        MainActivity main = t.home(bob);
        PrivateChatFragment chat = openChat(main, "anna");
        type(main, chat, "Are you there?");
        until(main, () -> messages(chat, "Are you there?").size() == 1);
        // Before anna reads it, the message shows the sent icon.
        assertEquals(DrawableResources.ic_message_sent, readIcon(messages(chat, "Are you there?").get(0)));

        // Anna reading the chat through the server should switch the icon while bob's screen stays
        // open, with no reload.
        new OtherUser(t.server, anna).post("/chat/updates", bob.id);
        until(main, () -> readIcon(messages(chat, "Are you there?").get(0)) == DrawableResources.ic_message_read);
    }

    private static int readIcon(View row) {
        TextView time = (TextView) row.findViewById(ViewIds.chat_message_time);
        // Index 2 of the compound drawables is the right-hand one. The shadow reports the resource
        // id it was created from.
        return shadowOf(time.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /** Bob, paid, in his chat with carl once the chat screen has the chat mate's profile. */
    private PrivateChatFragment paidChatWithCarl(ProfileCatcher catcher) {
        PaymentHandlers.area(t.server.state()).paid.add(bob.id);
        // Registered before the chat opens so the chat's own profile answer cannot arrive unseen.
        t.app.getAuthManager().register(catcher);
        PrivateChatFragment chat = openChat(t.home(bob), "carl");
        // Tests that use this helper act only once the chat mate's profile has been answered.
        t.await(() -> catcher.chatMateLoaded);
        return chat;
    }

    @Test
    public void stickerIsSentFromTheFirstPanel() {
        ProfileCatcher catcher = new ProfileCatcher();
        PrivateChatFragment chat = paidChatWithCarl(catcher);
        MainActivity main = (MainActivity) chat.getActivity();
        chat.getView().findViewById(ViewIds.sender_smiles_button).performClick();
        t.frames(main, 300);
        GridView panel = grid(chat.getView());
        // The panel's adapter lists the emojis first, so the count being larger means stickers
        // follow them.
        int emojis = t.app.getResourceManager().getEmojis().size();
        assertTrue("stickers in the panel", panel.getAdapter().getCount() > emojis);
        // The position equal to the emoji count is the first item after the emojis. With 40
        // emojis, positions 0 to 39 are emojis and 40 is the first sticker.
        panel.performItemClick(panel, emojis, emojis);
        // The sticker counts as sent once a STICKER mail to carl is in the store.
        t.await(() -> t.app.getChatStatusManager().getMails().stream()
                .anyMatch(m -> m.getType() == MailType.STICKER && carl.id.equals(m.getRecipientId())));
    }

    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        // Searches depth-first in child order and returns the first GridView found. Views that are
        // not groups end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null when no GridView is in the tree.
        return null;
    }

    /** Told when the chat screen's own request for the chat mate's profile is answered. */
    public static class ProfileCatcher {
        volatile boolean chatMateLoaded;
        volatile ProfileAction last;

        public void onServerAction(ProfileAction action) {
            // The |= keeps the flag true once that tagged answer has come, even when later profile
            // answers carry other tags.
            chatMateLoaded |= "PrivateChatPresenter.requestChatMateInfo".equals(action.getTag());
            // Every profile answer is kept here, so a test can wait for one particular request by
            // identity.
            last = action;
        }
    }

    @Test
    public void anUnpaidUserGetsThePaywall() {
        MainActivity main = t.home(bob);
        PrivateChatFragment chat = openChat(main, "anna");
        t.await(() -> chat.getView().findViewById(ViewIds.payment_layer).isShown());
        // The paywall layer replaces the send button.
        assertFalse(chat.getView().findViewById(ViewIds.sender_send_message_button).isShown());
    }

    @Test
    public void theListRowOfAChatEndingWithTheUsersReplySaysSo() throws Exception {
        anna.country = null; // a row shows the city and country instead when both are known
        // Bob replying last makes anna's row end with his message, so its location line shows the
        // you-sent text instead.
        t.send(bob, anna, "Hi Anna");
        MainActivity main = t.home(bob);
        RecyclerView list = chats(main);
        String reply = main.getString(StringResources.you_sent_message);
        until(main, () -> row(list, "anna") != null
                && reply.equals(((TextView) row(list, "anna").findViewById(ViewIds.chat_item_location)).getText().toString()));
        // The reply does not add or remove chats from the list.
        assertEquals(List.of("anna", "carl"), names(list));
    }

    /** The bar's back arrow. */
    private static View backArrow(Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The first ImageButton child of the bar is taken as the navigation arrow.
            if (bar.getChildAt(i) instanceof ImageButton) {
                return bar.getChildAt(i);
            }
        }
        // Fails the test when the bar has no such button.
        throw new AssertionError("no back arrow");
    }

    @Test
    public void theChatsBarLeavesInOneTapAndItsMoreMenuBlocksAndReports() {
        PaymentHandlers.area(t.server.state()).paid.add(bob.id);
        MainActivity main = t.home(bob);
        PrivateChatFragment chat = openChat(main, "carl");
        // A single tap on the back arrow must leave the conversation.
        backArrow((Toolbar) chat.getView().findViewById(ViewIds.chat_toolbar)).performClick();
        t.frames(main, 500);
        assertNull(t.shown(main, PrivateChatFragment.class));
        // The list under it must be active again, not just present.
        assertTrue(t.find(main, PrivateChatListFragment.class).isResumed());

        Toolbar bar = (Toolbar) openChat(main, "carl").getView().findViewById(ViewIds.chat_toolbar);
        // performIdentifierAction returns true only when a menu handler took the item.
        assertTrue(bar.getMenu().performIdentifierAction(ViewIds.profile_menu_action_block, 0));
        String blocked = main.getString(StringResources.user_profile_activity_add_to_blacklist_toast);
        // The blacklist toast shows the block went through before the report item is tried.
        t.await(() -> blocked.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bar.getMenu().performIdentifierAction(ViewIds.profile_menu_action_report, 0));
        // The result is unused; the call only locates the report screen.
        t.find(main, ReportUserFragment.class);
    }

    private static String blockItemTitle(Toolbar bar) {
        return bar.getMenu().findItem(ViewIds.profile_menu_action_block).getTitle().toString();
    }

    @Test
    public void theChatsMoreMenuUnblocksTheChatMateItBlocked() {
        ProfileCatcher catcher = new ProfileCatcher();
        PrivateChatFragment chat = paidChatWithCarl(catcher);
        MainActivity main = (MainActivity) chat.getActivity();
        Toolbar bar = (Toolbar) chat.getView().findViewById(ViewIds.chat_toolbar);
        String unblock = main.getString(StringResources.unblock);
        String block = main.getString(StringResources.block);
        // The first press blocks carl; the second, further down, unblocks him.
        bar.getMenu().performIdentifierAction(ViewIds.profile_menu_action_block, 0);
        // the menu is rebuilt on a later frame
        until(main, () -> !chat.getSenderSection().isShown() && unblock.equals(blockItemTitle(bar)));
        assertEquals(main.getString(StringResources.user_profile_activity_add_to_blacklist_toast), ShadowToast.getTextOfLatestToast());

        bar.getMenu().performIdentifierAction(ViewIds.profile_menu_action_block, 0);
        // Unblocking shows the sender again and restores the block title.
        until(main, () -> chat.getSenderSection().isShown() && block.equals(blockItemTitle(bar)));
        assertEquals(main.getString(StringResources.user_profile_activity_remove_from_blacklist_toast), ShadowToast.getTextOfLatestToast());
        ProfileAction fresh = new ProfileAction(carl.id); // the server's own record
        t.app.getAuthManager().sendAction(fresh);
        // Identity comparison skips the chat screen's own profile answers and waits for this
        // request.
        t.await(() -> catcher.last == fresh);
        // The server's record agrees that carl is no longer blocked.
        assertFalse(fresh.getResponse().getData().isBlockedUser());
    }

    @Test
    public void theNextAccountOnTheDeviceSeesOnlyItsOwnChats() throws Exception {
        State.User dan = t.user("dan@example.org", "dan");
        MainActivity main = t.home(bob);
        assertEquals(List.of("anna", "carl"), names(chats(main)));
        // Logging out and finishing bob's screen before dan signs in on the same app.
        t.app.getAuthManager().logout();
        main.finish();

        MainActivity next = t.home(dan); // no chats of his own: the list reads the device's store
        RecyclerView list = chats(next);
        View empty = t.find(next, PrivateChatListFragment.class).getView().findViewById(ViewIds.empty_view);
        until(next, empty::isShown);
        // No rows, and the empty view shown, means none of bob's stored chats leak into dan's
        // list.
        assertEquals(0, list.getChildCount());
        // Bob's unread chats must not count for dan either.
        assertEquals(0, t.app.getChatStatusManager().getUnreadMessagesCount());
        t.app.getAuthManager().logout();
        next.finish();

        // Bob's chats return after his next login.
        assertEquals(List.of("anna", "carl"), names(chats(t.home(bob)))); // from the server again
    }

    @Test
    public void aRoomAfterAPrivateChatShowsOnlyTheRoomsBar() {
        PaymentHandlers.area(t.server.state()).paid.add(bob.id);
        MainActivity main = t.home(bob);
        openChat(main, "carl");
        // Switching to rooms while a private chat is still open.
        t.tap(main, t.menuItem(main, "COMMUNICATIONS_ROOM"));
        RecyclerView rooms = (RecyclerView) t.find(main, ChatRoomsFragment.class).getView().findViewById(android.R.id.list);
        // Taps the first room on each poll until a room screen is shown.
        t.await(() -> {
            if (t.shown(main, ChatRoomFragment.class) != null) {
                return true;
            }
            if (rooms.getChildCount() > 0) {
                rooms.getChildAt(0).performClick();
            }
            return false;
        });
        t.frames(main, 500);
        ChatRoomFragment room = t.shown(main, ChatRoomFragment.class);
        // In a room the inner bar is hidden and the parent's bar shows the rooms' title.
        assertFalse(room.getView().findViewById(ViewIds.chat_toolbar).isShown());
        Toolbar bar = (Toolbar) room.getParentFragment().getView().findViewById(ViewIds.chat_toolbar);
        assertTrue(bar.isShown());
        assertEquals(main.getString(StringResources.side_navigation_chat_room), bar.getTitle().toString());
    }

    /**
     * A slow server: it answers the history of all conversations (the chats list's pages and the
     * login's sync) only once released.
     */
    static class SlowHistory implements StandInServer.Handler {
        /**
         * Counted down by the test to let the held answers through.
         */
        final CountDownLatch released = new CountDownLatch(1);
        /**
         * Counts the all-conversation requests that were held.
         */
        final AtomicInteger received = new AtomicInteger();
        private final StandInServer.Handler history;

        /** Takes the place of the server's own history handler, which then answers once released. */
        @SuppressWarnings("unchecked")
        SlowHistory(StandInServer server) throws ReflectiveOperationException {
            // The server keeps its handlers in a private map, read by reflection so the original
            // history handler can still produce the answers.
            Field handlers = StandInServer.class.getDeclaredField("handlers");
            handlers.setAccessible(true);
            history = ((Map<String, StandInServer.Handler>) handlers.get(server)).get("/chat/history");
            // Replaces the server's history handler with this one.
            server.handle("/chat/history", this);
        }

        @Override
        public Object handle(Request request) throws ApiError {
            // A request with no userId asks for all conversations. Requests for a single
            // conversation pass straight through.
            if (request.param("userId") == null) {
                received.incrementAndGet();
                try {
                    // Waits up to 20 seconds and then answers anyway, so a test that never
                    // releases still gets answers.
                    released.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the request is still answered below.
                    Thread.currentThread().interrupt();
                }
            }
            return history.handle(request);
        }
    }

    /** The answers to the history of all conversations: the chats list's first pages, and its last (empty) one. */
    public static class ListPages {
        final AtomicInteger answered = new AtomicInteger();
        final AtomicInteger firstPages = new AtomicInteger();
        volatile boolean ended;

        public void onServerAction(ChatHistoryAction action) {
            // Answers for single conversations carry a userId and are ignored.
            if (action.getUserId() == null) {
                answered.incrementAndGet();
                // A non-sync answer at offset 0 is a first page of the list.
                if (!action.isSyncRequest() && action.getOffset() == 0) {
                    firstPages.incrementAndGet();
                }
                // A successful non-sync answer with no messages is the list's last page.
                if (!action.isSyncRequest() && action.isSuccess() && action.getResponse().getData().getMessages().isEmpty()) {
                    ended = true;
                }
            }
        }
    }

    @Test
    public void afterARestartTheListShowsTheStoredChatsAndAsksForTheNewestPageOnce() throws Exception {
        // The login's sync fills the device's store with the two seeded mails.
        t.login(bob); // the login's sync brings the mails to the device's store
        t.await(() -> t.app.getChatStatusManager().getMails().size() == 2);
        t.restart();
        // Installed after the restart so only the new session's history requests are held.
        SlowHistory server = new SlowHistory(t.server);
        ListPages pages = new ListPages();

        MainActivity main = t.home(bob);
        t.app.getAuthManager().register(pages);
        RecyclerView list = chats(main);
        until(main, () -> list.getChildCount() == 2); // from the device's store, the server not having answered
        server.released.countDown();
        // Waits until every held request has been answered and the empty last page has arrived, so
        // the page count below is final.
        until(main, () -> pages.ended && pages.answered.get() == server.received.get());
        // The stored chats must not cause a second request for the newest page.
        assertEquals("first pages asked for", 1, pages.firstPages.get());
        assertEquals(List.of("anna", "carl"), names(list));
    }

    @Test
    public void thePickedVideoStaysPickedWhenTheScreenIsRecreated() throws Exception {
        PaymentHandlers.area(t.server.state()).paid.add(bob.id);
        // a ten second video saved in the device's gallery, which the app may read
        ContentValues clip = new ContentValues();
        clip.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        clip.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        Uri saved = t.app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
        File video;
        try (Cursor row = t.app.getContentResolver().query(saved, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            video = new File(row.getString(0));
        }
        video.getParentFile().mkdirs();
        // A 1024-byte file, whose size identifies the upload on the server at the end.
        Files.write(video.toPath(), new byte[1024]);
        // The retriever shadow reports a duration of 10000 ms, which is ten seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(t.app, Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        shadowOf(t.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        t.login(bob);
        // Built through a controller rather than t.home so the activity can be recreated later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        View videoButton = openChat(screen.get(), "carl").getView().findViewById(ViewIds.sender_video_button);
        until(screen.get(), videoButton::isShown);
        videoButton.performClick();
        RecyclerView recent = (RecyclerView) t.find(screen.get(), VideoSendFragment.class).getView().findViewById(ViewIds.recent_videos_list);
        until(screen.get(), () -> recent.getChildCount() == 1);
        // Picks the only recent video.
        recent.getChildAt(0).performClick();

        // Recreating the activity must keep the pick; the upload button is read from the new
        // screen.
        screen.recreate();
        View upload = t.find(screen.get(), VideoSendFragment.class).getView().findViewById(ViewIds.button_upload);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // The upload is confirmed by a server media entry of exactly 1024 bytes.
        t.await(() -> t.server.state().media.values().stream().anyMatch(m -> m.bytes.length == 1024));
    }
}
