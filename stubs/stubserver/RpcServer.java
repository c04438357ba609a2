package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The RPC socket of the stand-in (group chat rooms): one JSON object per line. The client's
 * first frame is {"id":0,"action":"auth","params":{"sid":token}}; then
 * {"id":n,"action":"method","params":{...}} answered by {"id":n,"result":{"status","data"}}.
 * Handlers are added with handle(method, handler); push(userId, event, data) sends
 * {"event":name,"data":...} to every socket of that user.
 */
public class RpcServer {

    public interface RpcHandler {
        /** Returns the result's data; throw ApiError for an error result (data {field: message}). */
        Object handle(Connection connection, JsonObject params) throws ApiError;
    }

    /** One client socket; user is set once "auth" succeeded. */
    public class Connection {
        public volatile State.User user;
        private final Socket socket;
        private final Writer out;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        public synchronized void send(Object frame) {
            try {
                out.write(server.gson.toJson(frame) + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final StandInServer server;
    private final Map<String, RpcHandler> handlers = new ConcurrentHashMap<>();
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    private ServerSocket serverSocket;

    RpcServer(StandInServer server) {
        this.server = server;
    }

    public void handle(String method, RpcHandler handler) {
        handlers.put(method, handler);
    }

    /** Sends a push to every socket of the user; returns whether any was connected. */
    public boolean push(String userId, String event, Object data) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("event", event);
        frame.put("data", data);
        boolean sent = false;
        for (Connection connection : connections) {
            if (connection.user != null && connection.user.id.equals(userId)) {
                connection.send(frame);
                sent = true;
            }
        }
        return sent;
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Connection connection = new Connection(serverSocket.accept());
                    connections.add(connection);
                    Thread reader = new Thread(() -> serve(connection), "rpc-connection");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "rpc-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
        }
        for (Connection connection : connections) {
            connection.close();
        }
    }

    private void serve(Connection connection) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject frame = JsonParser.parseString(line).getAsJsonObject();
                JsonElement id = frame.get("id");
                String method = frame.get("action").getAsString();
                JsonObject params = frame.has("params") ? frame.getAsJsonObject("params") : new JsonObject();
                Map<String, Object> result = new LinkedHashMap<>();
                try {
                    Object data;
                    if (method.equals("auth")) {
                        String sid = params.has("sid") && !params.get("sid").isJsonNull() ? params.get("sid").getAsString() : null;
                        connection.user = server.state().userByToken(sid);
                        if (connection.user == null) {
                            throw new ApiError("auth", "Please log in", 401);
                        }
                        data = null;
                    } else {
                        RpcHandler handler = handlers.get(method);
                        if (handler == null) {
                            throw new ApiError("action", "Unknown action " + method, 404);
                        }
                        if (connection.user == null) {
                            throw new ApiError("auth", "Please log in", 401);
                        }
                        data = handler.handle(connection, params);
                    }
                    result.put("status", "success");
                    result.put("data", data);
                } catch (ApiError e) {
                    result.put("status", "error");
                    result.put("data", e.messages);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("id", id);
                answer.put("result", result);
                connection.send(answer);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent garbage
        }
        connection.close();
    }
}
