/*
 * Stand-in for the chat-robot platform that CbpServiceImpl and CosmicUserServiceImpl call. It is
 * not the platform: a small HTTP server on 127.0.0.1 that keeps robots and sessions in memory.
 * JDK only; start it with: java stubs/CbpPlatform.java [port]   (default 8090)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CbpPlatform {
    private static final Set<String>                      initialised = ConcurrentHashMap.newKeySet();
    private static final Map<String, Map<String, String>> sessions    = new ConcurrentHashMap<>();
    private static int                                    port;

    public static void main(String[] args) throws IOException {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", CbpPlatform::handle);
        server.start();
        System.out.println("CbpPlatform listening on http://localhost:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        if (method.equals("h5")) {
            Map<String, String> session = sessions.get(parse(exchange.getRequestURI().getRawQuery()).getOrDefault("sessionId", ""));
            if (session == null) {
                send(exchange, 404, "text/plain", "unknown session");
            } else {
                send(exchange, 200, "text/html", "<html><body><h1>Chat</h1><p>app " + session.get("appId") + ", user "
                        + session.get("userId") + ", robot " + session.get("robotId") + "</p></body></html>");
            }
            return;
        }
        Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String robotId = params.get("robotId");
        String answer;
        switch (method) {
            case "adminOperate":
                if (!"init".equals(params.get("operate"))) {
                    answer = fail("unknown operate: " + params.get("operate"));
                } else if (!initialised.add(robotId) && !"true".equals(params.get("force"))) {
                    answer = fail("robot " + robotId + " is already initialised");
                } else {
                    answer = ok(json("robot " + robotId + " initialised"));
                }
                break;
            case "isLittleKInit":
                answer = ok(String.valueOf(initialised.contains(robotId)));
                break;
            case "newSession":
                answer = ok(json(newSession(params)));
                break;
            case "getH5Url":
                answer = ok(json("http://localhost:" + port + "/h5?sessionId=" + newSession(params)));
                break;
            case "doAiCommand":
                answer = ok(json(params));
                break;
            default:
                answer = fail("unknown method: " + method);
        }
        send(exchange, 200, "application/json", answer);
    }

    private static String newSession(Map<String, String> params) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, params);
        return id;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String ok(String data) {
        return "{\"code\":0,\"data\":" + data + "}";
    }

    private static String fail(String msg) {
        return "{\"code\":1,\"msg\":" + json(msg) + "}";
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringJoiner object = new StringJoiner(",", "{", "}");
            ((Map<?, ?>) value).forEach((key, item) -> object.add(json(key) + ":" + json(item)));
            return object.toString();
        }
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
