package com.galbeto.sdk.chat;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.communications.PrivateChatListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import stubserver.State;

/**
 * Private chats as a user reaches them: side menu, the chats list, a conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatScreenTest {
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
        t.send(anna, bob, "Hi Bob");
        t.send(carl, bob, "Hello there");
    }

    @After
    public void tearDown() {
        t.stop();
    }

    /** The private chats list opened from the side menu. */
    private RecyclerView chats(MainActivity main) {
        t.tap(main, t.menuItem(main, "COMMUNICATIONS_PRIVATE_CHATS_ONLY"));
        PrivateChatListFragment list = t.find(main, PrivateChatListFragment.class);
        return (RecyclerView) list.getView().findViewById(android.R.id.list);
    }

    /** The screen names of the listed chats (rows show "name, age"). */
    private Set<String> names(RecyclerView list) {
        t.await(() -> list.getChildCount() > 0);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(ViewIds.chat_item_screenname)).getText().toString().split(",")[0]);
        }
        return names;
    }

    @Test
    public void chatsAreListedUnreadWithTheMenuCounterAfterLogin() {
        MainActivity main = t.home(bob);
        t.await(() -> t.app.getUserStateManager().getUnreadMessagesCount() == 2);
        SlideMenuItem item = t.menuItem(main, "COMMUNICATIONS_PRIVATE_CHATS_ONLY");
        assertEquals(2, item.getCounter());
        RecyclerView list = chats(main);
        t.frames(main, 500);
        assertEquals(Set.of("anna", "carl"), names(list));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(ViewIds.chat_new_message_indicator).getVisibility());
        }
    }
}
