// Stand-in for the messenger server's media side, not the real server: HTTP on 127.0.0.1 that stores multipart uploads and serves them back by location.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The HTTP side of the stand-in server, the addresses that MediaUrls builds under its base URL:
 * <ul>
 * <li>{@code POST /upload/<kind>/<user id>}, multipart/form-data: each part that carries a file is stored.
 * The answer is MediaLocation JSON, {@code {"location": …, "thumbnail": …}}: the location of the part
 * {@code photo} or {@code file} and of the part {@code thumbnail} ("" for a part that was not sent).</li>
 * <li>{@code GET /user-media/<location>} answers the stored bytes with the part's content type; 404 for
 * an unknown location.</li>
 * </ul>
 * Stored files stay for the life of this object (also across stop/start).
 */
public final class Media {
    static final String UPLOAD_PATH = "/upload/";
    static final String MEDIA_PATH = "/user-media/";

    private final Map<String, Stored> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final PrintStream log;
    private int port;
    private HttpServer http;
    private ExecutorService executor;

    Media(int port, PrintStream log) {
        this.port = port;
        this.log = log;
    }

    synchronized void start() throws IOException {
        if (this.http != null) {
            return;
        }
        HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", this.port), 0);
        created.createContext(UPLOAD_PATH, this::upload);
        created.createContext(MEDIA_PATH, this::download);
        this.executor = Executors.newCachedThreadPool();
        created.setExecutor(this.executor);
        created.start();
        this.port = created.getAddress().getPort();
        this.http = created;
    }

    synchronized void stop() {
        if (this.http != null) {
            this.http.stop(0);
            this.executor.shutdownNow();
            this.http = null;
        }
    }

    int getPort() {
        return this.port;
    }

    /** The stored bytes of a location that an upload answered, or null. */
    public byte[] get(String location) {
        Stored stored = this.files.get(location);
        return stored == null ? null : stored.bytes.clone();
    }

    /** Stores {@code bytes} as an upload would and returns their location. */
    public String put(String name, String contentType, byte[] bytes) {
        String safe = name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String location = this.ids.incrementAndGet() + "/" + (safe.isEmpty() ? "media" : safe);
        this.files.put(location, new Stored(contentType == null ? "application/octet-stream" : contentType, bytes.clone()));
        return location;
    }

    /** Forgets a location (a dropped public link): a GET of it answers 404 from then on. */
    public void remove(String location) {
        this.files.remove(location);
    }

    private void upload(HttpExchange exchange) throws IOException {
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = type == null ? null : parameter(type, "boundary");
            if (!"POST".equals(exchange.getRequestMethod()) || boundary == null) {
                this.answer(exchange, 400, "text/plain", "a multipart/form-data POST is expected".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> locations = new LinkedHashMap<>();
            for (Part part : parts(readAll(exchange.getRequestBody()), boundary)) {
                if (part.fileName != null) {
                    String location = this.put(part.fileName, part.contentType, part.bytes);
                    locations.put(part.name, location);
                    this.log("stored part %s (%s, %d bytes) of %s at %s", part.name, part.fileName, part.bytes.length,
                            exchange.getRequestURI().getPath(), location);
                }
            }
            String location = locations.containsKey("photo") ? locations.get("photo") : locations.getOrDefault("file", "");
            String json = "{\"location\":\"" + location + "\",\"thumbnail\":\"" + locations.getOrDefault("thumbnail", "") + "\"}";
            this.answer(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            this.log("upload failed: %s", e);
            this.answer(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        readAll(exchange.getRequestBody());
        String location = exchange.getRequestURI().getPath().substring(MEDIA_PATH.length());
        Stored stored = this.files.get(location);
        if (stored == null || !"GET".equals(exchange.getRequestMethod())) {
            this.log("no media at %s", location);
            this.answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        this.log("sent %s (%d bytes)", location, stored.bytes.length);
        this.answer(exchange, 200, stored.contentType, stored.bytes);
    }

    private void answer(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The parts of a multipart body: each part's headers, a blank line, its bytes up to the next CRLF--boundary. */
    static Part[] parts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            Part part = new Part();
            for (String header : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = header.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = header.substring(0, colon).trim();
                String value = header.substring(colon + 1).trim();
                if (key.equalsIgnoreCase("Content-Disposition")) {
                    part.name = parameter(value, "name");
                    part.fileName = parameter(value, "filename");
                } else if (key.equalsIgnoreCase("Content-Type")) {
                    part.contentType = value;
                }
            }
            int end = next - 2;
            part.bytes = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
            parts.add(part);
            at = next;
        }
        return parts.toArray(new Part[0]);
    }

    /** A header's {@code key=value} or {@code key="value"} parameter, or null. */
    static String parameter(String header, String key) {
        for (String piece : header.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.regionMatches(true, 0, key + "=", 0, key.length() + 1)) {
                String value = trimmed.substring(key.length() + 1);
                return value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream body = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read = body.read(buffer); read >= 0; read = body.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    private void log(String format, Object... args) {
        if (this.log != null) {
            this.log.println("server: media: " + String.format(format, args));
        }
    }

    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    private static final class Stored {
        final String contentType;
        final byte[] bytes;

        Stored(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
