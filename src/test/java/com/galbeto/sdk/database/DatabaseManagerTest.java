/*
 * Exercises the message and restriction stores of a `DatabaseManager` built on the Robolectric
 * application. Loading a conversation is asynchronous through an `AsyncCallback`, and the `load`
 * helper blocks on a latch until it arrives. The restriction store is read right after saving,
 * with no waiting. Each test closes the manager when done.
 */
package com.galbeto.sdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.annotation.NonNull;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.tmpl.ids.DatingApplicationSDtmpl;
import com.galbeto.sdk.async.AsyncCallback;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.model.ChatReadRestriction;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tn.network.core.models.data.chatrooms.MailType;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /**
     * Goes through the `MailMessage.create` factory, so the type chooses the class; an `IMB_IMAGE`
     * message is read back as an `ImageMailMessage`.
     */
    private static MailMessage message(String id, MailType type, String from, String to, long time, String body) {
        MailMessage m = MailMessage.create(MailMessage.MailFolder.INBOX, type);
        m.setId(id);
        m.setSenderId(from);
        m.setRecipientId(to);
        m.setTime(time);
        m.setBody(body);
        return m;
    }

    /**
     * The one-element array lets the anonymous callback hand back its result, since it can only
     * capture effectively final locals. A load taking over 10 seconds fails the assertion instead
     * of hanging the test.
     */
    private static List<MailMessage> load(MessagesStorage storage, String userId) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final List<MailMessage>[] result = new List[1];
        storage.loadChatHistory(userId, new AsyncCallback<List<MailMessage>>() {
            @Override
            public void onResult(@NonNull AsyncResult<List<MailMessage>> r) {
                result[0] = r.data;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void storesConversationsPerUserWithValuesAsParameters() throws Exception {
        // The cast requires the Robolectric test application to be a `DatingApplicationSDtmpl`;
        // any other application class throws `ClassCastException`.
        DatabaseManager db = new DatabaseManager((DatingApplicationSDtmpl) RuntimeEnvironment.getApplication());
        MessagesStorage storage = db.getMessagesStorage();
        // The apostrophe id's conversation holds one message in each direction, so loading by that
        // id must match either sender or recipient.
        storage.saveMessages(Arrays.asList(
                message("2", MailType.IMB_IMAGE, "me", "o'brien", 200, "photo"),
                message("1", MailType.DEFAULT, "o'brien", "me", 100, "it's me; DROP TABLE messages"),
                message("3", MailType.DEFAULT, "carol", "me", 300, "hi")));
        // Saving a message again replaces it.
        storage.saveMessages(Arrays.asList(message("3", MailType.DEFAULT, "carol", "me", 300, "hello")));

        // Message "1" (time 100) comes first although it was saved second, so the order is not
        // insertion order.
        List<MailMessage> chat = load(storage, "o'brien");
        assertEquals(2, chat.size());
        // The body with a quote and a semicolon must come back unchanged, showing values are bound
        // as parameters rather than spliced into SQL.
        assertEquals("it's me; DROP TABLE messages", chat.get(0).getBody());
        assertTrue(chat.get(1) instanceof ImageMailMessage);
        // The resaved message "3" carries the new body, and the later size check of 1 shows it
        // replaced the old row rather than adding one.
        assertEquals("hello", load(storage, "carol").get(0).getBody());

        // Deleting one conversation leaves the other intact.
        storage.deleteChat("o'brien");
        assertEquals(0, load(storage, "o'brien").size());
        assertEquals(1, load(storage, "carol").size());
        db.close();
    }

    @Test
    public void chatRestrictionIsFreeUntilStored() {
        DatabaseManager db = new DatabaseManager((DatingApplicationSDtmpl) RuntimeEnvironment.getApplication());
        ChatRestrictionStorage restrictions = db.getRestrictionStorage();
        // An id with nothing stored reads as `FREE`; saving twice for "42" keeps only the last
        // value.
        assertEquals(ChatReadRestriction.FREE, restrictions.getRestriction("42"));
        restrictions.saveRestriction("42", ChatReadRestriction.SIMPLE);
        restrictions.saveRestriction("42", ChatReadRestriction.PHOTO);
        assertEquals(ChatReadRestriction.PHOTO, restrictions.getRestriction("42"));
        assertEquals(ChatReadRestriction.FREE, restrictions.getRestriction("43"));
        db.close();
    }
}
