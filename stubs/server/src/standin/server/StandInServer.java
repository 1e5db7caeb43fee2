// Stand-in for the app's back-end server (the mediation service behind the "/arbitrate/..." URLs of the app).
// A small HTTPS server on 127.0.0.1 that answers every operation the app posts (routed on the form field
// "code"), keeps its state in memory seeded from stubs/server/data.json, stores uploads and serves them back,
// and renders the news and legal-document pages. Its certificate is made here with the JDK's keytool for
// every host name in stubs/hosts, and a trust store for the app's JVM is exported beside it.
//
//   main(args)                 starts the server on daemon threads and returns (for exec:java in a build)
//   main("--foreground")       starts it and blocks
//   -Dstandin.port=443         port;  -Dstandin.data=stubs/server/data.json  seed data
package standin.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;

public class StandInServer {
    static final Path DIR = Paths.get("target/stub-server");
    static final char[] PASS = "changeit".toCharArray();

    final Store st;
    final Map<String, Op> ops = new HashMap<>();
    final InfoOps info;

    StandInServer(Store st) {
        this.st = st;
        new CaseOps(st, ops);
        info = new InfoOps(st, ops);
        new ChatOps(st, ops);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("standin.port", 443);
        Path data = Paths.get(System.getProperty("standin.data", "stubs/server/data.json"));
        Exception[] failure = new Exception[1];
        // The server's own threads inherit the daemon flag of the thread that starts it.
        Thread starter = new Thread(() -> {
            try {
                start(port, data);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failure[0] != null) throw failure[0];
        if (Arrays.asList(args).contains("--foreground")) Thread.currentThread().join();
    }

    static void start(int port, Path data) throws Exception {
        List<String> hosts = hosts(Paths.get("stubs/hosts"));
        makeCertificate(hosts);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("server.p12"))) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        StandInServer server = new StandInServer(new Store(data, DIR.resolve("uploads")));
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        https.createContext("/", server::handle);
        https.start();
        log("listening on https://127.0.0.1:" + port + " for " + String.join(" ", hosts) + " (data " + data + ")");
    }

    static void log(String s) {
        System.out.println("[stand-in server] " + s);
    }

    /** Host names of stubs/hosts (lines "127.0.0.1 name name ..."; '#' starts a comment). */
    static List<String> hosts(Path file) throws IOException {
        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < f.length; i++) names.add(f[i]);
        }
        return names;
    }

    /** Makes server.p12 (self-signed, every host in subjectAltName) and truststore.jks when missing or older than stubs/hosts. */
    static void makeCertificate(List<String> hosts) throws Exception {
        Path p12 = DIR.resolve("server.p12"), trust = DIR.resolve("truststore.jks"), cer = DIR.resolve("server.cer");
        if (Files.exists(p12) && Files.exists(trust)
                && Files.getLastModifiedTime(p12).compareTo(Files.getLastModifiedTime(Paths.get("stubs/hosts"))) > 0) return;
        Files.createDirectories(DIR);
        for (Path f : new Path[]{p12, trust, cer}) Files.deleteIfExists(f);
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : hosts) san.append(",dns:").append(h);
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + hosts.get(0) + ",O=Stand-in server", "-ext", san.toString(),
                "-keystore", p12.toString(), "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit");
        keytool("-exportcert", "-rfc", "-alias", "standin", "-keystore", p12.toString(), "-storepass", "changeit", "-file", cer.toString());
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cer.toString(),
                "-keystore", trust.toString(), "-storetype", "JKS", "-storepass", "changeit");
        log("made certificate " + p12 + " and trust store " + trust);
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith("apic.shtml")) {
                Reply reply = call(ex);
                if (reply.cookie != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + reply.cookie + "; Path=/arbitrate");
                send(ex, 200, "application/json;charset=UTF-8", reply.json().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/arbitrate/uploads/")) {
                serveFile(ex, path.substring("/arbitrate/uploads/".length()));
            } else if (path.endsWith("getNewsById.shtml") || path.endsWith("legaldocformpage.shtml")) {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                String html;
                synchronized (st) {
                    html = path.endsWith("getNewsById.shtml") ? info.newsHtml(q) : info.legalDocHtml(q);
                }
                if (html == null) send(ex, 404, "text/html;charset=UTF-8", "<html><body>内容不存在</body></html>".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    Reply call(HttpExchange ex) throws Exception {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        Map<String, Object[]> files = new HashMap<>();
        if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), fields, files);
        else fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
        String code = fields.getOrDefault("code", ""), inbo = fields.getOrDefault("inbo", "");
        log(code + (inbo.isEmpty() ? "" : " " + (inbo.length() > 300 ? inbo.substring(0, 300) + "..." : inbo)));
        synchronized (st) {
            String token = cookie(ex), session = st.sessions.get(token);
            JsonElement in;
            try {
                in = inbo.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(inbo);
            } catch (JsonParseException e) {
                in = null;
            }
            if (in == null || !in.isJsonObject()) return Reply.fail("参数错误");
            Req r = new Req(code, in.getAsJsonObject(), session);
            r.session = token;
            Object[] upload = files.get("upload");
            if (upload != null) {
                r.fileName = fields.getOrDefault("uploadFileName", (String) upload[0]);
                r.file = (byte[]) upload[1];
            }
            Op op = ops.get(code);
            if (op == null) return Reply.fail("未知的操作: " + code);
            try {
                return op.run(r);
            } catch (Req.NoSession e) {
                return Reply.fail("登录已失效，请重新登陆");
            } catch (Exception e) {
                e.printStackTrace();
                return Reply.fail("服务器处理出错: " + e.getMessage());
            }
        }
    }

    static String cookie(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList()))
            for (String c : h.split(";")) if (c.trim().startsWith("JSESSIONID=")) return c.trim().substring(11);
        return "";
    }

    static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** Splits a multipart/form-data body: text parts into fields, file parts into files (name -> {filename, bytes}). */
    static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Object[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);   // minus the CRLF before the delimiter
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) files.put(name, new Object[]{headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), content});
            else fields.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- uploads ----

    /** Stores an upload under uploads/<dir>/ with a unique name and returns that name. */
    static String saveUpload(Store st, String dir, String original, byte[] data) throws IOException {
        String name = System.currentTimeMillis() + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
        Path d = st.uploads.resolve(dir);
        Files.createDirectories(d);
        Files.write(d.resolve(name), data);
        return name;
    }

    /** A stored file; an image that was never uploaded (the seed data's pictures) is drawn as a plain coloured square. */
    void serveFile(HttpExchange ex, String rel) throws IOException {
        rel = URLDecoder.decode(rel, "UTF-8");
        Path f = st.uploads.resolve(rel).normalize();
        if (f.startsWith(st.uploads) && Files.isRegularFile(f)) {
            String type = Files.probeContentType(f);
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
        } else if (rel.matches("(?i).+\\.(jpg|jpeg|png)") && !rel.contains("..")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((rel.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else {
            send(ex, 404, "text/plain", ("no such file: " + rel).getBytes(StandardCharsets.UTF_8));
        }
    }
}
