/*
 * Stand-in for the app's own HTTP server, which cannot be had. It serves the paths the app calls
 * under /app-0.0.1-SNAPSHOT/ from JSON files in a data folder (see Store and Api), plain files
 * under /files/<name> (from <data>/files/) and the order-number help page at /getdd/.
 * Its VIP/pay endpoints answer unpaid, always.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppServer {

    private static final String APP_PATH = "/app-0.0.1-SNAPSHOT/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Api api;

    private AppServer(HttpServer http, ExecutorService executor, File dataDir) {
        this.http = http;
        this.executor = executor;
        this.store = new Store(dataDir);
        this.api = new Api(store);
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with its data in dataDir. */
    public static AppServer start(int port, File dataDir) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            });
            AppServer server = new AppServer(http, executor, dataDir);
            http.createContext("/", server::serve);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "target/server-data");
        AppServer server = start(port, dir);
        System.out.println("http://127.0.0.1:" + server.port() + "/  (data: " + dir.getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(APP_PATH)) {
                Map<String, String> params = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.contains("json")) { // xUtils' setAsJsonContent(true)
                    JsonParser.parseString(body).getAsJsonObject().entrySet()
                            .forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
                } else {
                    parseForm(body, params);
                }
                String ep = path.substring(APP_PATH.length()).replaceAll("/+$", "");
                String host = ex.getRequestHeaders().getFirst("Host");
                JsonObject answer = api.handle(ep, params, host == null ? "127.0.0.1:" + port() : host);
                if (answer == null) {
                    send(ex, 404, "text/plain", "Not Found");
                } else {
                    send(ex, 200, "application/json", answer.toString());
                }
            } else if (path.equals("/getdd") || path.equals("/getdd/")) {
                send(ex, 200, "text/html", helpPage());
            } else if (path.startsWith("/files/") && path.indexOf('/', 7) < 0 && !path.contains("..")) {
                File f = new File(new File(store.dir(), "files"), path.substring(7));
                if (f.isFile()) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "Not Found");
                }
            } else {
                send(ex, 404, "text/plain", "Not Found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private String helpPage() throws IOException {
        String text = store.map("texts").get("getdd").getAsString()
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>如何查找订单号</title></head><body><p>" + text + "</p></body></html>";
    }

    /** Adds the pairs of a form-urlencoded text; a later value of a name replaces an earlier one. */
    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + ";charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
