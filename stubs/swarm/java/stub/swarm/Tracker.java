/*
 * A loopback BitTorrent tracker. Unlike a standard tracker, it ignores the numwant, compact and ip
 * parameters and always returns every other peer in compact form. A caller that is not IPv4 is
 * recorded as 127.0.0.1.
 */
package stub.swarm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the swarm of peers that can't be reached here: a small HTTP tracker on 127.0.0.1.
 * GET /announce?info_hash=..&peer_id=..&port=..[&event=stopped] records the peer (at the address
 * it called from) and answers the other peers of that torrent in compact form.
 */
public final class Tracker {

    private final HttpServer server;
    /** info_hash (hex) -> peer_id (hex) -> 6 bytes: IPv4 address and port. */
    private final Map<String, Map<String, byte[]>> swarms = new ConcurrentHashMap<>();

    public Tracker(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/announce", this::announce);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "swarm-tracker");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public String announceUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/announce";
    }

    /** Lists a peer of this machine (a seed, which does not announce itself) for a torrent. */
    public void addPeer(String infoHash, int port) {
        swarms.computeIfAbsent(infoHash.toLowerCase(), k -> new ConcurrentHashMap<>())
                .put("local-" + port, new byte[]{127, 0, 0, 1, (byte) (port >> 8), (byte) port});
    }

    public void removePeer(String infoHash, int port) {
        Map<String, byte[]> swarm = swarms.get(infoHash.toLowerCase());
        if (swarm != null) swarm.remove("local-" + port);
    }

    public void stop() {
        server.stop(0);
    }

    private void announce(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            Map<String, byte[]> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String hash = hex(query.get("info_hash"));
            String peerId = hex(query.get("peer_id"));
            int port = Integer.parseInt(new String(query.get("port"), StandardCharsets.US_ASCII));
            byte[] event = query.get("event");
            byte[] address = exchange.getRemoteAddress().getAddress().getAddress();
            if (address.length != 4) address = new byte[]{127, 0, 0, 1};
            Map<String, byte[]> swarm = swarms.computeIfAbsent(hash, k -> new ConcurrentHashMap<>());
            if (event != null && "stopped".equals(new String(event, StandardCharsets.US_ASCII))) {
                swarm.remove(peerId);
            } else {
                swarm.put(peerId, new byte[]{address[0], address[1], address[2], address[3],
                        (byte) (port >> 8), (byte) port});
            }
            ByteArrayOutputStream peers = new ByteArrayOutputStream();
            swarm.forEach((id, compact) -> {
                if (!id.equals(peerId)) peers.write(compact, 0, compact.length);
            });
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The reannounce interval is always 5 seconds in this stub, whatever the size of the
            // swarm.
            out.write(("d8:intervali5e5:peers" + peers.size() + ":").getBytes(StandardCharsets.US_ASCII));
            peers.writeTo(out);
            out.write('e');
            body = out.toByteArray();
        } catch (RuntimeException e) {
            String reason = String.valueOf(e.getMessage());
            body = ("d14:failure reason" + reason.length() + ":" + reason + "e").getBytes(StandardCharsets.US_ASCII);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters with their %-escapes decoded to raw bytes. */
    private static Map<String, byte[]> parseQuery(String rawQuery) {
        Map<String, byte[]> result = new HashMap<>();
        if (rawQuery == null) return result;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            result.put(pair.substring(0, eq), unescape(pair.substring(eq + 1)));
        }
        return result;
    }

    private static byte[] unescape(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') {
                out.write(' ');
            } else {
                out.write(c);
            }
        }
        return out.toByteArray();
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
