/*
 * Runs the app against the in-process server under Robolectric. It joins a room through the room
 * presenter, sends a message over the RPC socket, and checks that the message comes back and that
 * a tap quotes its sender. It also checks that room messages still arrive after the app went to
 * the background, and that an https server address makes the socket start with a TLS handshake.
 */
package com.galbeto.sdk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galbeto.sdk.chat.mailtype.ChatRoomPresenter;
import com.galbeto.sdk.chat.view.ChatListView;
import com.galbeto.sdk.model.ChatMessage;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.communications.ChatEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.messages.SocketConnectedMessage;

/**
 * A room joined through the app's room presenter: a message sent there comes back over the socket,
 * and tapping it quotes its sender.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    /**
     * Starts the server and points the app at it before each test, and stops it after.
     */
    private final ChatTestSupport t = new ChatTestSupport();

    /** The room screen, reduced to what the presenter tells it. */
    static class RoomView implements ChatListView {
        /**
         * Entries the presenter added, in order.
         */
        final List<ChatEntry> added = new ArrayList<>();
        /**
         * Texts the presenter passed to showError. The mention test reads the quote from here.
         */
        final List<String> inserted = new ArrayList<>();
        /**
         * Counts showEmpty calls.
         */
        int historyLoads;
        /**
         * volatile because the connect handler and the test's wait loop may run on different
         * threads.
         */
        volatile int connects;

        /**
         * Receives SocketConnectedMessage once the view is registered with the auth manager.
         */
        public void onApiMessage(SocketConnectedMessage message) {
            connects++;
        }

        @Override
        public void showError(String text) {
            inserted.add(text);
        }

        @Override
        public void addItem(ChatEntry entry) {
            added.add(entry);
        }

        @Override
        public void clear() {
        }

        @Override
        public void showEmpty() {
            historyLoads++;
        }

        @Override
        public void scrollToBottom() {
        }
    }

    @Before
    public void setUp() throws Exception {
        t.start();
    }

    @After
    public void tearDown() {
        t.stop();
    }

    @Test
    public void roomMessageArrivesOverTheSocket() {
        State.User anna = t.user("anna@example.org", "anna");
        t.login(anna);

        t.app.getChatManager().requestRooms();
        t.await(() -> !t.app.getChatManager().getRooms().isEmpty());
        RoomInfo room = t.app.getChatManager().getRooms().get(0);

        RoomView view = new RoomView();
        ChatRoomPresenter presenter = t.app.getPresenterFactory().createChatRoomPresenter(view, room.getRid());
        // as the room screen does: register on start, then (re)join once the view is ready
        presenter.register();
        presenter.rejoinRoom();
        t.await(presenter::isHistoryLoaded);
        // A room with no earlier messages shows its empty state exactly once after the rejoin.
        assertEquals(1, view.historyLoads);

        // The empty text must add nothing: only the second message is expected below.
        presenter.sendMessage("");
        presenter.sendMessage("Hi everyone");
        t.await(() -> !view.added.isEmpty());
        assertEquals(1, view.added.size());
        ChatMessage message = (ChatMessage) view.added.get(0).getNotification();
        assertEquals("Hi everyone", message.getBody());
        assertEquals(anna.id, message.getSenderId());

        // the sender's card arrives by vCard request; then a tap on the message quotes the sender
        t.await(() -> view.added.get(0).getSenderProfile() != null);
        presenter.insertMention(view.added.get(0));
        assertFalse(view.inserted.isEmpty());
        // The quote is the sender's name after an at sign, followed by one space.
        assertEquals("@anna ", view.inserted.get(0));
        presenter.unregister();
    }

    @Test
    public void roomMessagesArriveAgainAfterTheAppWasInTheBackground() throws Exception {
        State.User anna = t.user("anna@example.org", "anna");
        State.User bob = t.user("bob@example.org", "bob");
        t.login(anna);
        // A real activity lets the test move the app to the background and back through its
        // lifecycle.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();

        t.app.getChatManager().requestRooms();
        t.await(() -> !t.app.getChatManager().getRooms().isEmpty());
        RoomInfo room = t.app.getChatManager().getRooms().get(0);
        RoomView view = new RoomView();
        // Lets the view count SocketConnectedMessage, which is posted only after a successful auth
        // on a new socket.
        t.app.getAuthManager().registerApiMessageHandler(view);
        ChatRoomPresenter presenter = t.app.getPresenterFactory().createChatRoomPresenter(view, room.getRid());
        presenter.register();
        presenter.rejoinRoom();
        t.await(presenter::isHistoryLoaded);

        int connects = view.connects;
        home.pause().stop();
        home.restart().resume();
        // Waits for a fresh authenticated connection after the app comes back from the background.
        t.await(() -> view.connects > connects);

        // bob, in the room from his own socket, writes there
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), t.server.getRpcPort())) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            // The opening part of the params object, which each frame below closes. Example: rid
            // r1 gives {"roomId":"r1"} for the join and {"roomId":"r1","body":"Hello room"} for
            // the send.
            String rid = "{\"roomId\":\"" + room.getRid() + "\"";
            // Auth with id 0, then the join and the send, are written as three lines in one go on
            // bob's own socket.
            out.write("{\"id\":0,\"action\":\"auth\",\"params\":{\"sid\":\"" + t.server.state().openSession(bob) + "\"}}\n"
                    + "{\"id\":1,\"action\":\"chatrooms.join\",\"params\":" + rid + "}}\n"
                    + "{\"id\":2,\"action\":\"chatrooms.send\",\"params\":" + rid + ",\"body\":\"Hello room\"}}\n");
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String answer = in.readLine();
            // Skips the auth and join answers and any pushed events until the answer to frame 2.
            while (!answer.startsWith("{\"id\":2")) {
                answer = in.readLine();
            }
            assertTrue(answer, answer.contains("\"success\""));
        }

        // The message reaches anna's view, so her socket was rejoined to the room after the app
        // returned.
        t.await(() -> !view.added.isEmpty());
        ChatMessage message = (ChatMessage) view.added.get(0).getNotification();
        assertEquals("Hello room", message.getBody());
        assertEquals(bob.id, message.getSenderId());
        presenter.unregister();
    }

    @Test
    public void socketOfAnHttpsServerStartsWithATlsHandshake() throws Exception {
        // Port 0 picks a free port. The listener only accepts loopback connections, with a backlog
        // of one.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            listener.setSoTimeout(30000);
            t.app.getServerSettings().setServerUrl("https://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + listener.getLocalPort());
            // The same port is used as the socket port, so the app's RPC socket connects to this
            // listener.
            t.app.getServerSettings().setSocketPort(listener.getLocalPort());
            // Asking for rooms makes the app open its socket to the listener.
            t.app.getChatManager().requestRooms();
            try (Socket app = listener.accept()) {
                // Keeps the read from hanging the test if the app sends nothing.
                app.setSoTimeout(30000);
                assertEquals(0x16, app.getInputStream().read());   // a TLS handshake record, not a JSON frame
            }
        }
    }
}
