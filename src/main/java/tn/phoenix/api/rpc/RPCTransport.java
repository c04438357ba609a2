/*
 * Keeps one line-based JSON socket open to the server and matches each answer to the action that
 * asked for it. Connecting and all outgoing frames run in order on one writer thread. Each new
 * connection starts its own daemon reader thread and sends the auth frame with id 0. send numbers
 * actions from 1 up and records each one, with its callback if any, before writing it. The reader
 * removes the action when the answer with that id arrives, fills it, and calls the callback.
 * Pushed events become API messages, chosen by name. When a reader's stream ends or fails, it
 * drops its socket if that socket is still current and fails every action still pending.
 */
package tn.phoenix.api.rpc;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import tn.network.core.models.data.ReadMessages;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.VideoSendApproved;
import tn.network.core.models.data.VideoSendDeclined;
import tn.network.core.models.messages.ApiMessage;
import tn.network.core.models.messages.SocketConnectedMessage;
import tn.network.core.models.rpc.ChatRoomMessage;
import tn.network.core.models.rpc.CloseRoomMessage;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.network.core.rpc.RPCResponse;
import tn.network.core.rpc.RPCResult;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.PhoenixAPI;
import tn.phoenix.api.actions.rpc.RPCAction;

/**
 * The RPC socket: one JSON object per line, on the server's host and the socket port (over TLS
 * when the server's address is https).
 * Client frames {"id":n,"action":"method","params":{...}}; the first one is "auth" with the
 * session token. Server frames are answers {"id":n,"result":{"status","data"}} or pushes
 * {"event":"name","data":{...}}.
 */
public class RPCTransport {
    private static final String TAG = "RPCTransport";
    /**
     * Maps pushed event names to message classes. An event whose name is not listed here is read
     * and then dropped.
     */
    private static final Map<String, Class<? extends ApiMessage>> EVENTS = new HashMap<>();

    static {
        EVENTS.put("chatRoomMessage", ChatRoomMessage.class);
        EVENTS.put("closeRoom", CloseRoomMessage.class);
        EVENTS.put("videoSendApproved", VideoSendApproved.class);
        EVENTS.put("videoSendDeclined", VideoSendDeclined.class);
        EVENTS.put("readMessages", ReadMessages.class);
    }

    private final PhoenixAPI api;
    private final int port;
    /**
     * One thread runs connect and send tasks in submission order, so frames leave in the order
     * they were sent, and only one connection attempt runs at a time.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Maps a request id to the action waiting for its answer. It is filled on the writer thread
     * and drained on the reader thread, hence the concurrent maps.
     */
    private final Map<Integer, RPCAction<?>> pending = new ConcurrentHashMap<>();
    private final Map<Integer, PhoenixAPI.Callback> callbacks = new ConcurrentHashMap<>();
    /**
     * incrementAndGet returns 1 first, so no action ever gets id 0, which is kept for auth.
     */
    private final AtomicInteger ids = new AtomicInteger();
    private final Gson gson = GsonConfig.getDefault();
    /**
     * socket and out are read and replaced only under this object's lock, and they are null while
     * disconnected.
     */
    private Socket socket;
    private Writer out;

    public RPCTransport(PhoenixAPI api, int port) {
        this.api = api;
        this.port = port;
    }

    public synchronized boolean isConnected() {
        // A socket that the server has dropped still counts as connected until its reader finishes
        // and clears it.
        return socket != null && !socket.isClosed();
    }

    /**
     * The connection is opened on the writer thread. A failure is only logged, and the next send
     * tries again.
     */
    public void connect() {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ensureConnected();
                } catch (IOException e) {
                    Log.w(TAG, "socket connect failed: " + e);
                }
            }
        });
    }

    public void send(final RPCAction<?> action, final PhoenixAPI.Callback callback) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // The id is taken before connecting, so the failure path below can clean up under
                // the same id.
                int id = ids.incrementAndGet();
                try {
                    ensureConnected();
                    Map<String, ParamValue<?>> params = new LinkedHashMap<>();
                    action.onRequestCreate(params, api.getSession());
                    // The action is recorded before its frame is written, so an answer that
                    // arrives right away still finds it.
                    pending.put(id, action);
                    if (callback != null) {
                        callbacks.put(id, callback);
                    }
                    write(id, action.getUrl(), params);
                } catch (IOException e) {
                    pending.remove(id);
                    callbacks.remove(id);
                    // A failed connection or write ends the action with the exception, and the
                    // callback runs on the writer thread.
                    action.setException(e);
                    if (callback != null) {
                        callback.onActionFinished(action);
                    }
                }
            }
        });
    }

    public void shutdown() {
        disconnect();
        // shutdownNow drops queued tasks that have not run, so those actions never get a callback.
        writer.shutdownNow();
    }

    /**
     * The fields are cleared under the lock, but the socket is closed outside it. Closing makes
     * the reader's readLine fail, and the reader then fails the pending actions.
     */
    public void disconnect() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            out = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void ensureConnected() throws IOException {
        if (isConnected()) {
            return;
        }
        // Only the host and scheme come from the server URL. The port always comes from the
        // constructor.
        URI server = URI.create(api.getServerUrl());
        // An https server is reached over TLS, with the platform's certificate and host checks.
        boolean secure = "https".equalsIgnoreCase(server.getScheme());
        Socket s = secure ? SSLSocketFactory.getDefault().createSocket() : new Socket();
        // Waits at most 15 seconds for the connection to open.
        s.connect(new InetSocketAddress(server.getHost(), port), 15000);
        // getSession runs the TLS handshake. The socket factory does not check that the
        // certificate names this host, so the default verifier does it here, and a mismatch closes
        // the socket.
        if (secure && !HttpsURLConnection.getDefaultHostnameVerifier().verify(server.getHost(), ((SSLSocket) s).getSession())) {
            s.close();
            throw new SSLPeerUnverifiedException(server.getHost());
        }
        // The socket is published before the reader starts, so the reader's later check that this
        // socket is still current can succeed.
        synchronized (this) {
            socket = s;
            out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        }
        final Socket connected = s;
        final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(connected, in);
            }
        }, TAG);
        reader.setDaemon(true);
        reader.start();
        Map<String, ParamValue<?>> auth = new LinkedHashMap<>();
        String token = api.getSession().getAccessToken();
        auth.put("sid", new SingleParamValue<>(token));
        // Every new connection authenticates first, with id 0, before the queued action that
        // triggered it writes its own frame.
        write(0, "auth", auth);
    }

    /**
     * Synchronized so frames never interleave with disconnect clearing out. Example: id 3, method
     * "x" and params a=1 give the line {"id":3,"action":"x","params":{"a":1}}.
     */
    private synchronized void write(int id, String method, Map<String, ParamValue<?>> params) throws IOException {
        if (out == null) {
            throw new IOException("socket closed");
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("id", id);
        frame.addProperty("action", method);
        JsonObject p = new JsonObject();
        for (Map.Entry<String, ParamValue<?>> entry : params.entrySet()) {
            p.add(entry.getKey(), gson.toJsonTree(entry.getValue().get()));
        }
        frame.add("params", p);
        out.write(frame.toString() + "\n");
        out.flush();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void read(Socket connected, BufferedReader in) {
        try {
            String line;
            // readLine returns null when the server closes the stream, which ends the loop.
            while ((line = in.readLine()) != null) {
                JsonObject frame = JsonParser.parseString(line).getAsJsonObject();
                if (frame.has("event")) {
                    Class<? extends ApiMessage> type = EVENTS.get(frame.get("event").getAsString());
                    if (type != null) {
                        api.postMessage(gson.fromJson(frame.get("data"), type));
                    }
                } else if (frame.has("id")) {
                    int id = frame.get("id").getAsInt();
                    // Only an auth answer with status "success" posts SocketConnectedMessage. Any
                    // other status is ignored.
                    if (id == 0) {
                        // the answer to "auth": the socket now speaks for the session's user
                        JsonObject result = frame.getAsJsonObject("result");
                        if (result != null && "success".equals(result.get("status").getAsString())) {
                            api.postMessage(new SocketConnectedMessage());
                        }
                        continue;
                    }
                    // Removing the action makes a repeated answer with the same id do nothing.
                    RPCAction action = pending.remove(id);
                    if (action != null) {
                        try {
                            RPCResponse response = parse(frame, action);
                            RPCResult result = response.getResult();
                            // A missing result, or any status other than SUCCESS, marks the action
                            // as an error.
                            action.setResponse(response, result != null && result.getStatus() == RPCResult.Status.SUCCESS
                                    ? ServerResponse.Status.SUCCESS : ServerResponse.Status.ERROR);
                        } catch (RuntimeException e) {
                            action.setException(e);
                        }
                        deliver(id, action);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "socket closed: " + e);
        }
        synchronized (this) {
            // A reader whose socket has already been replaced leaves the newer connection open.
            if (socket == connected) {
                disconnect();
            }
        }
        // Each action still pending is failed with an IOException and handed to its callback.
        for (Integer id : pending.keySet()) {
            RPCAction<?> action = pending.remove(id);
            if (action != null) {
                action.setException(new IOException("socket closed"));
                deliver(id, action);
            }
        }
    }

    /** An error result whose data does not fit the action's type (e.g. an error map for a list) keeps no data. */
    private RPCResponse<?> parse(JsonObject frame, RPCAction<?> action) {
        // A frame that fits the action's response type parses directly.
        try {
            return gson.fromJson(frame, action.getResponseType());
        } catch (JsonParseException e) {
            JsonObject result = frame.getAsJsonObject("result");
            // A failed parse is rethrown when there is no result or its status is "success", so
            // only error answers are retried without data.
            if (result == null || "success".equals(result.get("status").getAsString())) {
                throw e;
            }
            result.remove("data");
            return gson.fromJson(frame, action.getResponseType());
        }
    }

    private void deliver(int id, RPCAction<?> action) {
        // Removing the callback means it runs at most once. An action sent with a null callback is
        // filled but not reported.
        PhoenixAPI.Callback callback = callbacks.remove(id);
        if (callback != null) {
            callback.onActionFinished(action);
        }
    }
}
