package com.galbeto.sdk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.galbeto.sdk.events.MessagesChangedEvent;
import com.galbeto.sdk.manager.ChatStatusManager;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.MailMessage.MailFolder;
import com.galbeto.sdk.ui.communications.MessageSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import com.galbeto.sdk.manager.OtherUser;

import stubserver.State;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.ReadStatusAction;
import tn.network.core.models.data.ImbImage;
import tn.network.core.models.data.chatrooms.MailType;
import tn.phoenix.api.GsonConfig;

/**
 * A private message sent by one user through the app's mail store is in the other user's history.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    private final ChatTestSupport t = new ChatTestSupport();

    @Before
    public void setUp() throws Exception {
        t.start();
    }

    @After
    public void tearDown() {
        t.stop();
    }

    private static MailMessage message(String from, String to, String text) {
        // Builds a SENT mail of type DEFAULT. The store may change the type depending on the
        // source, as the tests below show.
        MailMessage m = new MailMessage(MailFolder.SENT);
        m.setType(MailType.DEFAULT);
        m.setBody(text);
        m.setSenderId(from);
        m.setRecipientId(to);
        return m;
    }

    @Test
    public void sentMessageIsInTheOtherUsersHistory() {
        State.User anna = t.user("anna@example.org", "anna");
        State.User bob = t.user("bob@example.org", "bob");
        ChatStatusManager mails = t.app.getChatStatusManager();

        t.login(anna);
        mails.sendMessage(message(anna.id, bob.id, "Hello Bob"), MessageSource.CHAT);
        t.await(() -> mails.getLastMail(bob.id) != null);
        MailMessage sent = mails.getLastMail(bob.id);
        assertEquals(MailFolder.SENT, sent.getFolder());
        // Sent with the CHAT source, the stored mail has type CHAT, while the MAIL source keeps
        // DEFAULT.
        assertEquals(MailType.CHAT, sent.getType());
        assertFalse(mails.hasPhotoMessage(bob.id));

        t.app.getAuthManager().logout();
        t.login(bob);
        // Bob's store gets anna's message only when he asks for their conversation.
        t.app.getAuthManager().requestChatHistory(anna.id, 0);
        t.await(() -> mails.getLastMail(anna.id) != null);
        MailMessage received = mails.getLastMail(anna.id);
        assertEquals("Hello Bob", received.getBody());
        assertEquals(MailFolder.INBOX, received.getFolder());
        assertEquals(anna.id, received.getSenderId());
        // The chat counts as active while it holds an unread message.
        assertTrue("unread until the conversation is opened", mails.isChatActive(anna.id));
        assertEquals(1, mails.getUnreadMessagesCount());

        // opening the conversation reads it
        t.app.getAuthManager().requestChatUpdates(anna.id);
        t.await(() -> !mails.isChatActive(anna.id));
        // After the update request, the unread count drops from 1 to 0.
        assertEquals(0, mails.getUnreadMessagesCount());
    }

    /** Keeps the last answer for one conversation (the login's list sync may be answered after it). */
    public static class HistoryCatcher {
        volatile ChatHistoryAction last;

        public void onServerAction(ChatHistoryAction action) {
            // Skips the all-conversation answers, which carry no userId.
            if (action.getUserId() != null) {
                last = action;
            }
        }
    }

    @Test
    public void historyAnsweredBeforeTheReadArrivingAfterItKeepsTheChatRead() throws Exception {
        State.User anna = t.user("anna@example.org", "anna");
        State.User bob = t.user("bob@example.org", "bob");
        ChatStatusManager mails = t.app.getChatStatusManager();
        // Anna's message goes in through the server, so bob receives it unread.
        new OtherUser(t.server, anna).post("/chat/send", bob.id, "recipientId", bob.id, "body", "Hi Bob");
        HistoryCatcher catcher = new HistoryCatcher();
        t.app.getAuthManager().register(catcher);

        t.login(bob);
        t.app.getAuthManager().requestChatHistory(anna.id, 0);
        t.await(() -> catcher.last != null && mails.isChatActive(anna.id));
        // This answer was given while the message was still unread.
        ChatHistoryAction unreadAnswer = catcher.last;
        t.app.getAuthManager().requestChatUpdates(anna.id);
        t.await(() -> !mails.isChatActive(anna.id));

        // the pool's threads deliver answers in any order: the earlier answer comes last
        mails.onServerAction(unreadAnswer);
        assertFalse(mails.isChatActive(anna.id));
        assertEquals(0, mails.getUnreadMessagesCount());
        t.app.getAuthManager().unregister(catcher);
    }

    /** Counts MessagesChangedEvent (an open chat reloads on it) and the history answers. */
    public static class ChangeCounter {
        final AtomicInteger changes = new AtomicInteger();
        /**
         * Read-status and history answers share one counter, since the test waits for both.
         */
        final AtomicInteger answers = new AtomicInteger();

        public void onEvent(MessagesChangedEvent event) {
            changes.incrementAndGet();
        }

        public void onServerAction(ReadStatusAction action) {
            answers.incrementAndGet();
        }

        public void onServerAction(ChatHistoryAction action) {
            answers.incrementAndGet();
        }
    }

    @Test
    public void sameHistoryAgainIsNoChange() {
        State.User anna = t.user("anna@example.org", "anna");
        State.User bob = t.user("bob@example.org", "bob");
        ChatStatusManager mails = t.app.getChatStatusManager();
        ChangeCounter counter = new ChangeCounter();
        t.app.getEventBus().register(counter);
        t.app.getAuthManager().register(counter);

        t.login(anna);
        mails.sendMessage(message(anna.id, bob.id, "Hi"), MessageSource.MAIL);
        // The send raises exactly one change event.
        t.await(() -> counter.changes.get() == 1);
        assertEquals(MailType.DEFAULT, mails.getLastMail(bob.id).getType());

        // the chat screen reloads on a change and asks for updates: the same answer changes nothing
        int before = counter.answers.get();
        t.app.getAuthManager().requestReadStatus(bob.id);
        t.app.getAuthManager().requestChatHistory(bob.id, 0);
        // Uses >= because other answers, such as the login's sync, may also arrive.
        t.await(() -> counter.answers.get() >= before + 2);
        // The unchanged answers add no event beyond the send's.
        assertEquals(1, counter.changes.get());
        t.app.getEventBus().unregister(counter);
        t.app.getAuthManager().unregister(counter);
    }

    @Test
    public void photoMessageKeepsItsPhotoThroughAParcel() {
        // create returns an ImageMailMessage for IMB_IMAGE, which the cast relies on.
        ImageMailMessage sent = (ImageMailMessage) MailMessage.create(MailFolder.SENT, MailType.IMB_IMAGE);
        sent.setImbImage(GsonConfig.getDefault().fromJson("{\"fullSize\":\"/photos/1.jpg\"}", ImbImage.class));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(sent, 0);
        // Rewinds the parcel so the read starts at the written object.
        parcel.setDataPosition(0);
        MailMessage read = parcel.readParcelable(MailMessage.class.getClassLoader());
        parcel.recycle();
        assertEquals("/photos/1.jpg", ((ImageMailMessage) read).getImbImage().getFullSize());
    }
}
