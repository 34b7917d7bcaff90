/*
 * Stand-in for the app's own HTTP server, which can't be had. It listens on 127.0.0.1:8522 (the
 * host names the app uses are mapped to 127.0.0.1 by stubs/hosts, passed to the JVM with
 * -Djdk.net.hosts.file), loads its state from stubs/server/seed.json and works out every answer
 * from the request and that state. Not part of the app.
 *
 * Answer forms:
 *  - /BMApi/* and /MallApi/* (read through the core library's HttpAdapter by http.ServerApis and
 *    webapi.WebApi, which wraps the body as the "result" of its envelope): the JSON the caller's
 *    model reads, an object also carrying "code":0 and "msg":""; a refusal is {"code":1,"msg":why}
 *    ({"code":1,"codeDesc":why} on the WebApi-only paths, whose callers show codeDesc). Always
 *    HTTP 200: the client takes any other status for a network failure.
 *  - /BMNative/* (the older screens, read with Jackson beans or loopj JSON handlers): the bare
 *    bean or {"result": ...} object those screens parse.
 *  - /img/*.png: a small one-colour picture; /download/*: the update package; two rule pages.
 */
package com.renvora.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.util.concurrent.atomic.AtomicInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.codehaus.jackson.map.ObjectMapper;

public final class StubServer {

    public static final int PORT = 8522;
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpServer server;
    static Store store;

    private StubServer() {
    }

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    static void route(Handler h, String... paths) {
        for (String p : paths) ROUTES.put(p, h);
    }

    static {
        route(r -> {
            reload();
            return Reply.text("reset");
        }, "/stub/reset");
        AccountApi.register();
        HouseApi.register();
        CustomerApi.register();
        MoneyApi.register();
        MallApi.register();
    }

    /** Starts serving once; returns quietly if the port is already served (by another copy). */
    public static synchronized void start() {
        if (server != null) return;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true"); // pictures are drawn off-screen
        try {
            reload();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", StubServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(run -> {
                Thread t = new Thread(run, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            // The mall's reward page is named without a port (80); served there too where the
            // machine allows binding it (as root, like CI).
            try {
                HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                web.createContext("/", StubServer::serve);
                web.setExecutor(s.getExecutor());
                web.start();
            } catch (IOException e) {
                // not allowed here, or served already
            }
        } catch (BindException e) {
            // another instance (other JVM or class loader) already answers on the port
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    /** Back to the seed state: here if this copy serves, else by asking the copy that does. */
    public static synchronized void reset() {
        if (server != null || !askRunningCopyToReset()) {
            try {
                reload();
            } catch (IOException e) {
                throw new IllegalStateException("stub server: " + e.getMessage(), e);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        if (server == null) throw new IllegalStateException("port " + PORT + " is already in use");
        System.out.println("stub server on http://127.0.0.1:" + PORT + " (seed " + seedFile() + ")");
        Thread.currentThread().join();
    }

    private static synchronized void reload() throws IOException {
        store = Store.load(seedFile());
    }

    private static boolean askRunningCopyToReset() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/stub/reset").openConnection();
            c.setConnectTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    static File seedFile() {
        String p = System.getProperty("stubserver.seed");
        if (p != null) return new File(p);
        File dir = new File("").getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/seed.json");
            if (f.isFile()) return f;
        }
        return new File(dir, "stubs/server/seed.json");
    }

    private static final AtomicInteger ACTIVE = new AtomicInteger();
    private static volatile long lastDone;

    /** True when no request has been in progress for the given time (tests wait on the app's requests). */
    public static boolean quietFor(long millis) {
        return ACTIVE.get() == 0 && System.currentTimeMillis() - lastDone >= millis;
    }

    private static void serve(HttpExchange ex) throws IOException {
        ACTIVE.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastDone = System.currentTimeMillis();
            ACTIVE.decrementAndGet();
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = Req.of(ex);
            Handler h = ROUTES.get(r.path);
            if (h != null) {
                synchronized (StubServer.class) {
                    reply = h.handle(r);
                }
            } else if (r.path.startsWith("/img/")) {
                reply = image(r.path.substring(5));
            } else if (r.path.startsWith("/download/")) {
                reply = updatePackage(r.path.substring(10));
            } else {
                reply = Reply.status(404, "no such path: " + r.path);
            }
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Uploaded pictures are served as stored; any other name gets a one-colour PNG. */
    private static Reply image(String name) throws IOException {
        if (name.startsWith("upload/")) {
            byte[] b = store.uploads.get(name.substring(7));
            return b == null ? Reply.status(404, "no upload " + name) : new Reply(200, "image/jpeg", b);
        }
        int w = name.startsWith("banner") || name.startsWith("start") || name.startsWith("mall-banner") ? 320 : 120;
        BufferedImage img = new BufferedImage(w, w / 2 + w / 4, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** The update package the version answer names. */
    @SuppressWarnings("unchecked")
    private static Reply updatePackage(String name) throws IOException {
        Map<String, Object> v = (Map<String, Object>) store.conf("version");
        if (!name.equals(v.get("file"))) return Reply.status(404, "no package " + name);
        return new Reply(200, "application/vnd.android.package-archive", packageBytes());
    }

    /** A small zip holding the facts of the version on offer. */
    @SuppressWarnings("unchecked")
    static byte[] packageBytes() throws IOException {
        Map<String, Object> v = (Map<String, Object>) store.conf("version");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.properties"));
            zip.write(("versionCode=" + v.get("updateCode") + "\nversionName=" + v.get("updateName") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static String json(Object o) throws IOException {
        return JSON.writeValueAsString(o);
    }

    /** One request: its path and its parameters (query string and form body together). */
    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();

        private Req(String path) {
            this.path = path;
        }

        static Req of(HttpExchange ex) throws IOException {
            Req r = new Req(ex.getRequestURI().getPath());
            r.parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = ex.getRequestBody()) {
                byte[] body = in.readAllBytes();
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) r.parse(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private void parse(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** The first of the given parameter names that is present, trimmed; "" when none is. */
        String s(String... names) {
            for (String n : names) if (params.containsKey(n)) return params.get(n).trim();
            return "";
        }

        long n(String... names) {
            return Store.num(s(names));
        }

        int pageIndex() {
            return (int) Math.max(1, n("pageIndex", "PageIndex"));
        }

        int pageSize() {
            long size = n("PageSize", "pageSize");
            return size > 0 ? (int) size : 10;
        }
    }

    /** An answer: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String s) {
            return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int status, String s) {
            return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        /** A bare JSON value (the older /BMNative screens). */
        static Reply json(Object o) throws IOException {
            return new Reply(200, "application/json; charset=utf-8", StubServer.json(o).getBytes(StandardCharsets.UTF_8));
        }

        /**
         * A result as the caller's model reads it. HttpAdapter wraps the body as the envelope's
         * "result" with code 1, and StdModel takes code and msg from the body when it has them, so
         * an object result also says "code":0 (an array is read by list threads, which ask no code).
         */
        static Reply ok(Object result) throws IOException {
            if (!(result instanceof Map)) return json(result);
            @SuppressWarnings("unchecked")
            Map<String, Object> body = new LinkedHashMap<>((Map<String, Object>) result);
            body.putIfAbsent("code", 0);
            body.putIfAbsent("msg", "");
            return json(body);
        }

        /** One page (pageIndex, PageSize or pageSize; 10 by default) of a list. */
        static Reply okPage(List<?> all, Req r) throws IOException {
            return json(Store.page(all, r.pageIndex(), r.pageSize()));
        }

        /** A refusal for the ServerApis callers, which toast msg when the code is not 0. */
        static Reply err(String msg) throws IOException {
            return json(Store.obj("code", 1, "msg", msg));
        }

        /** A refusal for the WebApi callers, which show codeDesc. */
        static Reply errDesc(String msg) throws IOException {
            return json(Store.obj("code", 1, "codeDesc", msg));
        }
    }
}
