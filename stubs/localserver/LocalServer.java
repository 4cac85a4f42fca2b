// Stand-in for the app's server (not served by any registry): one small local HTTP server that answers the app's
// calls from the data files in stubs/localserver/data. Each part adds its handlers in its own file (a Part, listed
// in PARTS below). Every answer is the envelope {"code":0,"message":"","data":...}; files are served under /files/.
// Start: see README ("The local server"); tests call LocalServer.start(baseUrl) themselves.
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {

    /** One call: takes the request's parameters (query and JSON body), gives the envelope's data. */
    public interface Handler {
        Object handle(JSONObject params) throws Exception;
    }

    /** A part's handlers, in its own file. */
    public interface Part {
        void register(LocalServer server);
    }

    private static final Part[] PARTS = {new ThemeHandlers(), new PermissionHandlers(), new AIFaceHandlers(), new FaceUploadHandlers()};

    private static LocalServer running;

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, HttpHandler> rawHandlers = new HashMap<>();
    private final File dataDir = new File(System.getProperty("localserver.data", "stubs/localserver/data"));
    private HttpServer http;
    private String baseUrl;

    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** A call under this path prefix that answers the exchange itself (any method, no envelope). */
    public void handleRaw(String prefix, HttpHandler handler) {
        rawHandlers.put(prefix, handler);
    }

    public File file(String name) {
        return new File(dataDir, name);
    }

    /** The address of a data file under files/ as the app reaches it. */
    public String url(String file) {
        return baseUrl + file;
    }

    public String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Starts the server on the port of the app's base URL and returns it. One server serves a JVM: a Robolectric
     * sandbox (a class loader of its own) finds the one that another started. While another process holds the port,
     * it waits for it (up to a minute), then leaves the calls to that one.
     */
    public static synchronized LocalServer start(String baseUrl) throws IOException {
        if (running != null && System.getProperties().containsKey("localserver")) return running;
        LocalServer server = new LocalServer();
        for (Part part : PARTS) part.register(server);
        server.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        running = server;
        if (System.getProperties().containsKey("localserver")) return server;
        for (long deadline = System.currentTimeMillis() + 60_000; server.http == null; ) {
            try {
                server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) return server;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    return server;
                }
            }
        }
        System.getProperties().put("localserver", server.http);
        server.http.setExecutor(Executors.newFixedThreadPool(2));
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /** Stops the server of this JVM, if it runs. */
    public static synchronized void stop() {
        Object http = System.getProperties().remove("localserver");
        if (http instanceof HttpServer) ((HttpServer) http).stop(0);
        running = null;
    }

    /** Reads the base URL from the app's one setting (res/values/server.xml) and serves until stopped. */
    public static void main(String[] args) throws IOException {
        String xml = new String(Files.readAllBytes(new File("src/main/res/values/server.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"server_base_url\"[^>]*>([^<]+)<").matcher(xml);
        if (!m.find()) throw new IllegalStateException("server_base_url not found");
        start(m.group(1));
        System.out.println("Local server at " + m.group(1));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File f = file("files/" + path.substring(7));
                if (!f.isFile() || path.contains("..")) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                }
                return;
            }
            for (Map.Entry<String, HttpHandler> raw : rawHandlers.entrySet()) {
                if (path.startsWith(raw.getKey())) {
                    raw.getValue().handle(exchange);
                    return;
                }
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                send(exchange, 404, "application/json", envelope(404, "no such call: " + path, null));
                return;
            }
            send(exchange, 200, "application/json", envelope(0, "", handler.handle(params(exchange))));
        } catch (Exception e) {
            send(exchange, 500, "application/json", envelope(500, String.valueOf(e.getMessage()), null));
        }
    }

    private static JSONObject params(HttpExchange exchange) throws IOException {
        JSONObject params = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) params.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        return params;
    }

    private static byte[] envelope(int code, String message, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("status", code == 0 ? 200 : code);
        env.put("code", code);
        env.put("message", message);
        env.put("data", data);
        return env.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** RSA with the server's private key, in blocks, base64: what EncodeUtils.decryptByPublic undoes. */
    public String encryptByPrivate(String text) throws Exception {
        byte[] key = Base64.getDecoder().decode(read("private_key.txt").trim());
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        int block = ((java.security.interfaces.RSAKey) privateKey).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += block) {
            out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
