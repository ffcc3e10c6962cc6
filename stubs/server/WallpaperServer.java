/*
 * STAND-IN: a small local substitute for the wallpaper API server (http://wallpaper.example/api),
 * which is not available. It is NOT the real server; it serves made-up data so the app can run.
 *
 * Serves (JDK only, com.sun.net.httpserver; any Host header; routes on the path, so both
 * "GET /api/wpcats" and proxy-style "GET http://wallpaper.example/api/wpcats" work):
 *   GET /api/wpcats                -> {"code":200,"msg":"ok","data":[{"id","title","desc","poster","wps":[first 3 rows]}]}
 *   GET /api/wpwps?page=N[&cat=C]  -> {"code":200,"msg":"ok","data":{"count":N,"rows":[{"id","title","desc","poster","url","free"}]}}
 *                                     12 rows a page, pages from 1; count = all rows matching (all, or category C).
 *   GET /media/<file>              -> a file from media/ (image/png or video/mp4, Content-Length, single byte Range)
 *   anything else                  -> 404
 * Data: <base>/wallpapers.tsv and <base>/media/, base = stubs/server relative to the working directory
 * unless given. Poster and video URLs use http://wallpaper.example as host (the app reaches this
 * server through the JVM's http.proxyHost/http.proxyPort).
 *
 * Run from /work/main:  java stubs/server/WallpaperServer.java PORT [BASE_DIR]
 * In-process (tests):   WallpaperServer s = WallpaperServer.start(0); ... s.port() ... s.stop();
 * Kept to Java 8 language: it is also compiled with the app's stubs source root (-source 8).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class WallpaperServer {
    public static final String HOST = "http://wallpaper.example";
    public static final int PAGE_SIZE = 12;

    private final HttpServer http;
    private final ExecutorService pool;
    private final File mediaDir;
    private final List<String[]> cats = new ArrayList<String[]>(); // id, title, desc, poster
    private final List<String[]> wps = new ArrayList<String[]>();  // id, cat, title, desc, poster, video, free

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        WallpaperServer s = start(port, new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("WallpaperServer (stand-in) on http://127.0.0.1:" + s.port()
                + " - " + s.cats.size() + " categories, " + s.wps.size() + " wallpapers");
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with data from stubs/server under the working directory. */
    public static WallpaperServer start(int port) throws IOException {
        return start(port, new File("stubs/server"));
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with data from baseDir/wallpapers.tsv and baseDir/media/. */
    public static WallpaperServer start(int port, File baseDir) throws IOException {
        return new WallpaperServer(port, baseDir);
    }

    private WallpaperServer(int port, File baseDir) throws IOException {
        mediaDir = new File(baseDir, "media");
        for (String line : Files.readAllLines(new File(baseDir, "wallpapers.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            if (f[0].equals("cat") && f.length >= 5) cats.add(new String[]{f[1], f[2], f[3], f[4]});
            else if (f[0].equals("wp") && f.length >= 8) wps.add(new String[]{f[1], f[2], f[3], f[4], f[5], f[6], f[7]});
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "wallpaper-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    route(ex);
                } catch (RuntimeException e) {
                    send(ex, 500, "text/plain; charset=utf-8", ("error: " + e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void route(HttpExchange ex) throws IOException {
        // Absolute-form request lines (via a proxy) give a URI with scheme and host; getPath() drops them.
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path == null || !(method.equals("GET") || method.equals("HEAD"))) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/wpcats")) {
            json(ex, categoriesJson());
        } else if (path.equals("/api/wpwps")) {
            String q = ex.getRequestURI().getRawQuery();
            json(ex, pageJson(toInt(param(q, "page"), 1), param(q, "cat")));
        } else if (path.startsWith("/media/")) {
            media(ex, path.substring("/media/".length()));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String categoriesJson() {
        StringBuilder sb = new StringBuilder("{\"code\":200,\"msg\":\"ok\",\"data\":[");
        for (int i = 0; i < cats.size(); i++) {
            String[] c = cats.get(i);
            if (i > 0) sb.append(',');
            sb.append("{\"id\":").append(c[0]).append(",\"title\":").append(str(c[1]))
              .append(",\"desc\":").append(str(c[2])).append(",\"poster\":").append(str(HOST + "/media/" + c[3]))
              .append(",\"wps\":[");
            List<String[]> rows = rowsOf(c[0]);
            for (int j = 0; j < Math.min(3, rows.size()); j++) appendRow(j > 0 ? sb.append(',') : sb, rows.get(j));
            sb.append("]}");
        }
        return sb.append("]}").toString();
    }

    /** Page N of 12 (pages from 1). Page 0, a negative page or a non-number is taken as page 1 (the app
     *  asks a random page 0..15); a page past the end gives empty rows. No or a non-numeric cat = all rows. */
    private String pageJson(int page, String cat) {
        if (page < 1) page = 1;
        List<String[]> rows = rowsOf(cat != null && toInt(cat, -1) >= 0 ? String.valueOf(toInt(cat, -1)) : null);
        StringBuilder sb = new StringBuilder("{\"code\":200,\"msg\":\"ok\",\"data\":{\"count\":")
                .append(rows.size()).append(",\"rows\":[");
        long from = (long) (page - 1) * PAGE_SIZE;
        for (long i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) {
            appendRow(i > from ? sb.append(',') : sb, rows.get((int) i));
        }
        return sb.append("]}}").toString();
    }

    private List<String[]> rowsOf(String cat) {
        List<String[]> out = new ArrayList<String[]>();
        for (String[] w : wps) if (cat == null || w[1].equals(cat)) out.add(w);
        return out;
    }

    private static void appendRow(StringBuilder sb, String[] w) {
        sb.append("{\"id\":").append(w[0]).append(",\"title\":").append(str(w[2])).append(",\"desc\":").append(str(w[3]))
          .append(",\"poster\":").append(str(HOST + "/media/" + w[4])).append(",\"url\":").append(str(HOST + "/media/" + w[5]))
          .append(",\"free\":").append(Boolean.parseBoolean(w[6].trim())).append('}');
    }

    private void media(HttpExchange ex, String name) throws IOException {
        File f = new File(mediaDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range"); // single "bytes=a-b" / "bytes=a-" / "bytes=-n"
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] ab = range.substring(6).split("-", -1);
            long start = ab[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(ab[1])) : Long.parseLong(ab[0]);
            long end = ab[0].isEmpty() || ab[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(ab[1]), data.length - 1);
            if (start >= data.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            byte[] part = new byte[(int) (end - start + 1)];
            System.arraycopy(data, (int) start, part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, data);
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String kv : rawQuery.split("&")) {
            int eq = kv.indexOf('=');
            if ((eq < 0 ? kv : kv.substring(0, eq)).equals(name)) return eq < 0 ? "" : kv.substring(eq + 1);
        }
        return null;
    }

    private static int toInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }
}
