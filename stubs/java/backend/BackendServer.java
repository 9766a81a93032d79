// Stands in for the app's backend server (which cannot be had): HTTP on 127.0.0.1, token check, answers from Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {
    private static BackendServer running;

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex);
            }
        });
        // started from a daemon pool thread so its dispatcher thread is a daemon too (no hang at JVM exit)
        pool.submit(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        }).get();
    }

    /** Starts the server on the port, or returns the one already running. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (Exception e) {
                throw new IllegalStateException("backend cannot start on 127.0.0.1:" + port, e);
            }
        }
        return running;
    }

    /** Back to the seed state. */
    public void reset() {
        store.reset();
    }

    /** The requests it records (addresses, article views, reports), oldest first. */
    public List<Map<String, String>> log() {
        return store.log();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        synchronized (BackendServer.class) {
            if (running == this) running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.getInteger("lorleno.port", 18080);
        start(port);
        System.out.println("backend on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private void answer(HttpExchange ex) throws IOException {
        Map<String, String> p = new TreeMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        String path = ex.getRequestURI().getPath();
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            // token = md5s(path + "?" + every other param as k=v, sorted by key, joined by &)
            String token = p.remove("token");
            if (token != null) {
                StringBuilder q = new StringBuilder();
                for (Map.Entry<String, String> e : p.entrySet()) q.append(q.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
                if (!token.equals(md5(path + "?" + q))) throw new Store.Err(401, "token错误", null);
            }
            Object result = store.call(path, p);
            out.put("code", 0);
            out.put("message", "");
            out.put("result", result);
        } catch (Store.Err e) {
            out.put("code", e.code);
            out.put("message", e.getMessage());
            if (e.result != null) out.put("result", e.result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.clear();
            out.put("code", 500);
            out.put("message", "服务器错误");
        }
        byte[] b = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    private static void parse(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
