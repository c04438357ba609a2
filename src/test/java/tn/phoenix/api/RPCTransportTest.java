package tn.phoenix.api;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.ApiError;
import stubserver.StandInServer;
import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.messages.ApiMessage;
import tn.network.core.models.messages.SocketConnectedMessage;
import tn.network.core.models.rpc.ChatRoomMessage;
import tn.network.core.rpc.RPCResult;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.RegistrationAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.rpc.RPCAction;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;
import tn.network.core.models.data.profile.Gender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The RPC socket transport against the stand-in's socket server (handlers registered here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RPCTransportTest {
    private StandInServer server;
    private PhoenixAPI api;
    /**
     * Filled by the client's message listener from its own threads, and read with poll timeouts so
     * that a message that never comes fails the test instead of hanging it.
     */
    private final BlockingQueue<ApiMessage> messages = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start(0);
        server.rpc().handle("chatrooms.list", (connection, params) ->
                List.of(Map.of("rid", "r1", "title", "Hello " + connection.user.screenName, "count", 1)));
        server.rpc().handle("chatrooms.join", (connection, params) -> {
            // Every join fails, and the error is keyed "roomId".
            throw new ApiError("roomId", "Room " + params.get("roomId").getAsString() + " is full");
        });
        api = new Builder(RuntimeEnvironment.getApplication()).setServerUrl(server.getBaseUrl())
                .setSocketPort(server.getRpcPort()).setTimeout(10).create();
        api.setMessageListener(messages::add);
    }

    @After
    public void tearDown() {
        api.shutdown();
        server.stop();
    }

    private <A extends ServerAction<?>> A await(A action, boolean rpc) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        if (rpc) {
            // When rpc is true, the caller must pass an RPCAction, or this cast throws.
            api.executeRpc((RPCAction<?>) action, finished -> done.countDown());
        } else {
            api.execute(action, finished -> done.countDown());
        }
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return action;
    }

    private void login() throws InterruptedException {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -25);
        await(new RegistrationAction("bob@example.org", "secret1", Gender.MALE, Gender.FEMALE,
                born.getTimeInMillis(), null, "bob", null, null), false);
        // The login uses the login name "bob", not the email.
        assertTrue(await(new LoginAction("bob", "secret1"), false).isSuccess());
    }

    @Test
    public void actionsAnswersAndPushesTravelOverTheSocket() throws Exception {
        login();
        RoomsListAction rooms = await(new RoomsListAction(), true);
        assertTrue(messages.poll(10, TimeUnit.SECONDS) instanceof SocketConnectedMessage);
        assertTrue(rooms.isSuccess());
        List<RoomInfo> list = rooms.getResponse().getResult().getData();
        assertEquals("Hello bob", list.get(0).getTitle());

        JoinRoomAction join = await(new JoinRoomAction("r1"), true);
        assertFalse(join.isSuccess());
        assertNull(join.getException());
        assertEquals(RPCResult.Status.ERROR, join.getResponse().getResult().getStatus());
        // The ApiError's field and message arrive as a map entry in the result data.
        assertEquals("Room r1 is full", join.getResponse().getResult().getData().get("roomId"));

        String userId = server.state().findByLogin("bob").id;
        // push answers true here because bob's socket is open after the RPC calls above.
        assertTrue(server.rpc().push(userId, "chatRoomMessage", Map.of("roomId", "r1", "userId", "7", "body", "hi", "time", 5)));
        ChatRoomMessage pushed = (ChatRoomMessage) messages.poll(10, TimeUnit.SECONDS);
        assertEquals("hi", pushed.getBody());
        assertEquals(5, pushed.getTime());
    }

    @Test
    public void socketWithoutSessionIsNotConnected() throws Exception {
        RoomsListAction rooms = await(new RoomsListAction(), true);
        assertFalse(rooms.isSuccess());
        assertEquals(RPCResult.Status.ERROR, rooms.getResponse().getResult().getStatus());
        // With no session, no SocketConnectedMessage arrives within a second.
        assertNull(messages.poll(1, TimeUnit.SECONDS));
    }
}
