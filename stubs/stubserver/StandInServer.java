package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the dating backend, which can't be had: the JDK's HTTP server on loopback,
 * answering each action from in-memory State with the JSON envelope the client parses,
 * {"status":"success|error","data":...,"meta":{"code":..,"redirect":..,"description":{field:[msg]}}},
 * plus the RPC socket of group chat rooms (RpcServer).
 *
 * Areas add their actions in their own stubs/stubserver/&lt;Area&gt;Handlers.java with a
 * {@code static void register(StandInServer server)} that calls
 * {@code server.handle("/path", req -> data)} (throw ApiError to refuse; req.requireUser() is the
 * session user; req.state the data), {@code server.rpc().handle("method", ...)} for the socket and
 * {@code server.decorateProfile(...)} to add fields to every profile; then one line in
 * registerHandlers() below.
 *
 * Run alone: {@code java stubserver.StandInServer [port [rpcPort]]} prints the URL and the RPC port.
 * Tests: {@code server = new StandInServer(); server.start(0); ... server.stop();}
 */
public class StandInServer {

    public interface Handler {
        /** Returns the answer's data (maps, lists, beans); null answers with no data. */
        Object handle(Request request) throws ApiError;
    }

    public interface ProfileDecorator {
        void decorate(Request request, State.User user, Map<String, Object> profile);
    }

    final Gson gson = new GsonBuilder().create();
    private final State state = new State();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    final List<ProfileDecorator> profileDecorators = new ArrayList<>();
    private final RpcServer rpc = new RpcServer(this);
    private HttpServer http;

    public StandInServer() {
        registerHandlers();
    }

    /** Each area's handlers: one line per area. */
    private void registerHandlers() {
        AuthHandlers.register(this);
        CoreHandlers.register(this);
        ProfileHandlers.register(this);
        SearchHandlers.register(this);
        AccountHandlers.register(this);
        ChatHandlers.register(this);
        PaymentHandlers.register(this);
        ActivitiesHandlers.register(this);
        PushHandlers.register(this);
        ImportHandlers.register(this);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Stand-in server: " + server.getBaseUrl() + "  (RPC socket port " + server.getRpcPort() + ")");
    }

    public State state() {
        return state;
    }

    public RpcServer rpc() {
        return rpc;
    }

    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void decorateProfile(ProfileDecorator decorator) {
        profileDecorators.add(decorator);
    }

    /** Starts on the loopback port (0: a free one) and the RPC socket on a free port; returns the HTTP port. */
    public int start(int port) throws IOException {
        return start(port, 0);
    }

    public int start(int port, int rpcPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        rpc.start(rpcPort);
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        rpc.stop();
    }

    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public int getRpcPort() {
        return rpc.getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/")) {
                State.Media media = state.media.get(path.substring("/media/".length()));
                if (media == null) {
                    send(exchange, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, media.contentType, media.bytes);
                }
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, State.Media> files = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Multipart.parse(body, contentType, params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            Request request = new Request(this, exchange.getRequestMethod(), path, params, files, token(exchange));
            Map<String, Object> envelope = new LinkedHashMap<>();
            Map<String, Object> meta = new LinkedHashMap<>();
            Handler handler = handlers.get(path);
            try {
                if (handler == null) {
                    throw new ApiError("path", "Unknown action " + path, 404);
                }
                Object data = handler.handle(request);
                if (data instanceof RawAnswer) {
                    ((RawAnswer) data).send(exchange);
                    return;
                }
                envelope.put("status", "success");
                envelope.put("data", data);
                meta.put("code", 200);
            } catch (ApiError e) {
                envelope.put("status", "error");
                meta.put("code", e.code);
                Map<String, Object> description = new LinkedHashMap<>();
                for (Map.Entry<String, String> message : e.messages.entrySet()) {
                    description.put(message.getKey(), new String[]{message.getValue()});
                }
                meta.put("description", description);
            }
            meta.putAll(request.meta);
            envelope.put("meta", meta);
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The session token: the "sid" cookie, or a Bearer authorization (payment web pages). */
    private static String token(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            return auth.substring("Bearer ".length()).trim();
        }
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("sid")) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
