/*
 * Runs ServerAction objects as HTTP calls on a fixed thread pool and hands RPC actions to
 * RPCTransport. On each call, perform copies the session token into permanentCookies, lets the
 * action fill an ordered parameter map, and builds a GET with a query string, a url-encoded POST
 * or a multipart POST. The answer is parsed with the shared Gson into the action's response type,
 * and a successful AuthData answer updates the session token. Failures end up in the action as an
 * exception; failures other than IOException also reach the message listener. The session,
 * permanentCookies and the cookie jar, which gets this instance, are shared by all worker threads
 * and the socket.
 */
package tn.phoenix.api;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonParseException;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;
import tn.network.core.models.data.AuthData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.messages.ApiMessage;
import tn.network.core.okhttp.FileParamValue;
import tn.network.core.okhttp.ParamValue;
import tn.phoenix.api.actions.RequestType;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.rpc.RPCAction;
import tn.phoenix.api.rpc.RPCTransport;
import tn.phoenix.api.utilityEvents.BusEventFailedGetResponseFromAction;

/**
 * The HTTP client of the dating server, plus the RPC socket.
 *
 * Usage (e.g. by the session manager):
 * <pre>
 *   PhoenixAPI api = new Builder(context).setServerUrl(url).setSocketPort(port).setUserAgent(ua)
 *           .setTimeout(30).setDebug(debug).create();
 *   api.execute(new LoginAction(login, password), callback);  // async on the pool
 *   api.executeRpc(new RoomsListAction(), callback);          // async over the socket
 *   api.setMessageListener(listener);  // socket pushes (ChatRoomMessage, ...), SocketConnectedMessage
 * </pre>
 * Callbacks and the listener run on worker threads: post to the main thread from there. The
 * callback gets the action with its response or exception set and onResponseReceived already run.
 * An answer that cannot be parsed also reaches the listener as BusEventFailedGetResponseFromAction.
 * A successful answer whose data is AuthData with an access token (login, registration) authorizes
 * the session: the token goes into getSession() and becomes the permanent cookie "sid" sent with
 * every request, and the socket's credential. clearSession() forgets it (logout).
 */
public class PhoenixAPI {
    private static final String TAG = "PhoenixAPI";
    /**
     * Key under which perform stores the session token in permanentCookies before every request.
     */
    public static final String SESSION_COOKIE = "sid";

    /**
     * Called on the worker thread that ran the action, after perform returns, whether the action
     * succeeded or failed.
     */
    public interface Callback {
        void onActionFinished(ServerAction<?> action);
    }

    /**
     * With a pool of more than one thread, postMessage can be called from several threads at once,
     * so implementations must allow concurrent calls.
     */
    public interface MessageListener {
        void onApiMessage(ApiMessage message);
    }

    /** Cookies sent with every request, whatever its URL. */
    final Map<String, String> permanentCookies = new ConcurrentHashMap<>();

    /**
     * Read on every request for the server URL, user agent and debug flag.
     */
    private final Builder builder;
    /**
     * Holds the token that perform copies into the "sid" cookie and that authorizeFrom replaces.
     */
    private final ServerSession session;
    /**
     * Cleared by clearSession together with permanentCookies.
     */
    private final PhoenixCookieJar cookieJar;
    private final OkHttpClient httpClient;
    /**
     * Runs every execute call; shutdown stops it for good.
     */
    private final ExecutorService executor;
    private final RPCTransport rpcTransport;
    /**
     * Volatile so a listener set on any thread is seen by the worker threads.
     */
    private volatile MessageListener messageListener;

    /**
     * The session and cookie jar are created before the client, because the client is built with
     * the jar, and the transport gets this instance and the socket port.
     */
    PhoenixAPI(Builder builder) {
        this.builder = builder;
        session = new ServerSession(builder.context);
        cookieJar = new PhoenixCookieJar(this);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().cookieJar(cookieJar);
        // One timeout in seconds serves for connect, read and write; zero or less leaves OkHttp's
        // defaults.
        if (builder.timeout > 0) {
            clientBuilder.connectTimeout(builder.timeout, TimeUnit.SECONDS)
                    .readTimeout(builder.timeout, TimeUnit.SECONDS)
                    .writeTimeout(builder.timeout, TimeUnit.SECONDS);
        }
        httpClient = clientBuilder.build();
        // Executors.newFixedThreadPool throws IllegalArgumentException when threadPoolSize is zero
        // or less.
        executor = Executors.newFixedThreadPool(builder.threadPoolSize);
        rpcTransport = new RPCTransport(this, builder.socketPort);
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /** Hands a message to the listener, if one is set. */
    public void postMessage(ApiMessage message) {
        // Reads the field once so that a concurrent setMessageListener(null) between the null
        // check and the call cannot cause a NullPointerException.
        MessageListener l = messageListener;
        if (l != null) {
            l.onApiMessage(message);
        }
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public ServerSession getSession() {
        return session;
    }

    public String getServerUrl() {
        return builder.serverUrl;
    }

    public String getUserAgent() {
        return builder.userAgent;
    }

    /** Sends the action on the thread pool; the callback gets it once its answer is parsed. */
    public void execute(final ServerAction<?> action, final Callback callback) {
        // perform catches IOException and RuntimeException itself, so the callback still runs
        // after a failed request.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(action);
                // A null callback is allowed; the action then just runs with nothing called
                // afterwards.
                if (callback != null) {
                    callback.onActionFinished(action);
                }
            }
        });
    }

    /** Sends an RPC action over the socket, connecting first when needed. */
    public void executeRpc(RPCAction<?> action, Callback callback) {
        rpcTransport.send(action, callback);
    }

    public void connectSocket() {
        rpcTransport.connect();
    }

    public void disconnectSocket() {
        rpcTransport.disconnect();
    }

    public boolean isSocketConnected() {
        return rpcTransport.isConnected();
    }

    /** Forgets the session: token, permanent and per-URL cookies; closes the socket. */
    public void clearSession() {
        // The token must be cleared as well as the map, because perform copies the session token
        // back into permanentCookies before every request and would bring "sid" back.
        session.setAccessToken(null);
        permanentCookies.clear();
        cookieJar.clear();
        rpcTransport.disconnect();
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones, so callbacks of those queued
     * actions never run.
     */
    public void shutdown() {
        rpcTransport.shutdown();
        executor.shutdownNow();
    }

    Cookie createCookie(String name, String value) throws URISyntaxException {
        String host = new URI(builder.serverUrl).getHost();
        return new Cookie.Builder().name(name).value(value).domain(host).path("/").build();
    }

    /**
     * Takes a raw ServerAction so the parsed ServerResponse can be passed to setResponse whatever
     * the action's response type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void perform(ServerAction action) {
        // Stays null until the body has been read; the catch block uses that to tell a failure
        // before any answer from a failure while parsing the answer.
        String body = null;
        // Computed before the try so the failure log can still name the URL.
        String url = buildUrl(action);
        try {
            // the session travels as the permanent cookie "sid" (also when the token was restored)
            String token = session.getAccessToken();
            // Copied from the session on every request, so a token set by login, by a restore or
            // by clearSession always matches what is sent.
            if (token != null) {
                permanentCookies.put(SESSION_COOKIE, token);
            } else {
                permanentCookies.remove(SESSION_COOKIE);
            }
            // LinkedHashMap keeps insertion order, so query and form fields go out in the order
            // onRequestCreate put them.
            Map<String, ParamValue<?>> params = new LinkedHashMap<>();
            action.onRequestCreate(params, session);
            Request request = buildRequest(action, url, params);
            if (builder.debug) {
                Log.d(TAG, request.method() + " " + request.url());
            }
            // try-with-resources closes the response even when parsing throws.
            try (Response response = httpClient.newCall(request).execute()) {
                // A missing body becomes "", which Gson parses to null, and that is rejected just
                // below.
                body = response.body() != null ? response.body().string() : "";
                if (builder.debug) {
                    Log.d(TAG, response.code() + " " + body);
                }
                Type type = action.getResponseType();
                // The HTTP status code is not checked, so a 4xx or 5xx answer with a JSON body is
                // parsed and handed to the action like any other answer.
                ServerResponse parsed = GsonConfig.getDefault().fromJson(body, type);
                if (parsed == null) {
                    throw new JsonParseException("empty answer, HTTP " + response.code());
                }
                // Runs before setResponse, so by the time the callback sees a login answer the new
                // token is already in the session.
                authorizeFrom(parsed);
                action.setResponse(parsed, parsed.getStatus());
            }
        } catch (IOException e) {
            // Covers connection errors, timeouts and failures reading file parts; it sets the
            // exception only and posts nothing to the listener.
            action.setException(e);
        } catch (RuntimeException e) {
            // Unparsable answer (or a failing onRequestCreate/onResponseReceived)
            action.setException(e);
            // setParseFailed is true only when the body was read, for example for unparsable JSON
            // or an empty answer; it is false when onRequestCreate or buildRequest threw, such as
            // HttpUrl.get rejecting an invalid URL.
            BusEventFailedGetResponseFromAction failed = new BusEventFailedGetResponseFromAction();
            failed.setResponse(body);
            failed.setLogForRequest(action.getClass().getSimpleName() + " " + url + ": " + e);
            failed.setParseFailed(body != null);
            postMessage(failed);
        }
    }

    /**
     * Only a SUCCESS answer whose data is AuthData can change the token; a null token never clears
     * the session, and the same token as before changes nothing, so the socket stays connected.
     */
    private void authorizeFrom(ServerResponse<?> response) {
        if (response.getStatus() == ServerResponse.Status.SUCCESS && response.getData() instanceof AuthData) {
            String token = ((AuthData) response.getData()).getAccessToken();
            if (token != null && !token.equals(session.getAccessToken())) {
                session.setAccessToken(token);
                // a socket opened for an earlier session reconnects with the new token on next use
                rpcTransport.disconnect();
            }
        }
    }

    /** Server URL + action URL; secure actions go over https unless the server is on loopback. */
    private String buildUrl(ServerAction<?> action) {
        String url = builder.serverUrl + action.getUrl();
        if (action.isSecure() && url.startsWith("http://")) {
            try {
                if (!InetAddress.getByName(new URI(builder.serverUrl).getHost()).isLoopbackAddress()) {
                    url = "https://" + url.substring("http://".length());
                }
            } catch (IOException | URISyntaxException e) {
                // If the host cannot be resolved or parsed, the URL still switches to https.
                url = "https://" + url.substring("http://".length());
            }
        }
        return url;
    }

    private Request buildRequest(ServerAction<?> action, String url, Map<String, ParamValue<?>> params)
            throws IOException {
        Request.Builder request = new Request.Builder();
        // Without a configured agent, OkHttp's own default User-Agent is sent.
        if (builder.userAgent != null) {
            request.header("User-Agent", builder.userAgent);
        }
        // A GET carries every parameter as a query parameter, encoded by HttpUrl.
        if (action.getType() == RequestType.GET) {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, ParamValue<?>> entry : params.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), text(entry.getValue()));
            }
            return request.url(httpUrl.build()).get().build();
        }
        // One file parameter anywhere makes the whole body multipart, and text fields then go as
        // form-data parts.
        boolean multipart = false;
        for (ParamValue<?> value : params.values()) {
            multipart |= value instanceof FileParamValue;
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, ParamValue<?>> entry : params.entrySet()) {
                if (entry.getValue() instanceof FileParamValue) {
                    FileParamValue file = (FileParamValue) entry.getValue();
                    byte[] bytes;
                    // The whole file is read into memory and its stream closed here, before any
                    // network I/O; a read failure surfaces as IOException from perform.
                    try (InputStream in = file.get()) {
                        bytes = Okio.buffer(Okio.source(in)).readByteArray();
                    }
                    parts.addFormDataPart(entry.getKey(), file.getFileName(),
                            RequestBody.create(MediaType.parse(file.getContentType()), bytes));
                } else {
                    parts.addFormDataPart(entry.getKey(), text(entry.getValue()));
                }
            }
            body = parts.build();
        } else {
            // Without files the body is url-encoded, and it is still sent when the map is empty.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, ParamValue<?>> entry : params.entrySet()) {
                form.add(entry.getKey(), text(entry.getValue()));
            }
            body = form.build();
        }
        // Every request type other than GET is sent as POST.
        return request.url(url).post(body).build();
    }

    /**
     * A null ParamValue or a null value becomes "", so the key is still sent, for example
     * "userId=" for a null id; a Boolean true becomes "true".
     */
    private static String text(ParamValue<?> value) {
        Object v = value != null ? value.get() : null;
        return v != null ? String.valueOf(v) : "";
    }
}
