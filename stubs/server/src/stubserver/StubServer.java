/*
 * Server stand-in. The app's real servers can't be had, so this small replacement answers the
 * requests the app's requesters make: plain Java on the JDK's com.sun.net.httpserver, org.json for
 * JSON. It listens on 127.0.0.1 at the port of the app's one server address setting (string
 * mc_forum_base_request_domain_url), keeps its data in memory, seeded at start from
 * stubs/server/seed.json, decodes form and multipart posts and answers JSON in the "rs" envelope
 * ("rs":1 success; "rs":0 with the error code under "errcode"). Each module's requests live in a
 * Module of its own, listed in MODULES.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {

    /** One module's requests; register adds its handlers and reads its part of the seed. */
    public interface Module {
        void register(StubServer server, JSONObject seed) throws JSONException;
    }

    /** Answers one request with a JSONObject (sent in the "rs" envelope) or raw bytes. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Every module of the stand-in; each issue adds its own. */
    static final Module[] MODULES = {
        new ForumRequests(),
        new UpdateRequests(),
        new AppRequests(),
        new MediaRequests(),
        new ForumScreenRequests(),
        new ContactRequests(),
        new PlazaRequests(),
    };

    public static final String SEED_FILE = "stubs/server/seed.json";

    private static StubServer running;

    private final HttpServer http;

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();

    private final AtomicLong ids = new AtomicLong(1000);

    private final String baseUrl;

    private StubServer(String baseUrl) throws IOException, JSONException {
        this.baseUrl = baseUrl;
        URI uri = URI.create(baseUrl);
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(SEED_FILE).toPath()),
                StandardCharsets.UTF_8));
        for (Module module : MODULES) {
            module.register(this, seed);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the stand-in at the given base address, or returns the one already running. */
    public static synchronized StubServer start(String baseUrl) throws IOException, JSONException {
        if (running == null) {
            running = new StubServer(baseUrl);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The address this stand-in serves, ending in a slash, for links it hands out. */
    public String url(String path) {
        return baseUrl + path;
    }

    public void on(String path, Handler handler) {
        handlers.put(path.startsWith("/") ? path : "/" + path, handler);
    }

    /** A fresh id for anything the stand-in creates. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** A refusal in the envelope: "rs":0 and the error code. */
    public static JSONObject fail(String errcode) throws JSONException {
        return new JSONObject().put("rs", 0).put("errcode", errcode);
    }

    /** Page {@code page} (1-based) of {@code all}, {@code pageSize} items long. */
    public static JSONArray slice(JSONArray all, int page, int pageSize) throws JSONException {
        JSONArray part = new JSONArray();
        int from = Math.max(page - 1, 0) * pageSize;
        for (int i = from; i < all.length() && i < from + pageSize; i++) {
            part.put(all.get(i));
        }
        return part;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        String type;
        int status = 200;
        try {
            Handler handler = handlers.get(exchange.getRequestURI().getPath());
            if (handler == null) {
                status = 404;
                body = fail("404").toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                Object answer = handler.handle(new Request(exchange));
                if (answer instanceof byte[]) {
                    body = (byte[]) answer;
                    type = "application/octet-stream";
                } else {
                    JSONObject json = (JSONObject) answer;
                    if (!json.has("rs")) {
                        json.put("rs", 1);
                    }
                    body = json.toString().getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** One decoded request: query and form fields, and the files of a multipart post. */
    public static class Request {

        public final String path;

        public final Map<String, String> params = new HashMap<String, String>();

        public final Map<String, byte[]> files = new HashMap<String, byte[]>();

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            decodeForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                decodeMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            } else {
                decodeForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String get(String name) {
            return params.get(name);
        }

        public long getLong(String name, long fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
        }

        public int getInt(String name, int fallback) {
            return (int) getLong(name, fallback);
        }

        private void decodeForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void decodeMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary.replace("\"", ""))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(headers, "name");
                if (name == null) {
                    continue;
                }
                if (attribute(headers, "filename") != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String headers, String key) {
            int at = headers.indexOf(" " + key + "=\"");
            if (at < 0) {
                at = headers.indexOf(";" + key + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int start = at + key.length() + 3;
            return headers.substring(start, headers.indexOf('"', start));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
