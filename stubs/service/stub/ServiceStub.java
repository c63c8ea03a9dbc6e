// Stand-in for the app's unreachable web service (http://service.example/), used by the start
// command and the tests. JDK only. Run: java stubs/service/stub/ServiceStub.java [port]
// In tests: ServiceStub s = ServiceStub.start(0, Paths.get("stubs/service/apps"), mailFile); s.baseUrl(); s.stop();
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class ServiceStub {
    private final HttpServer server;
    private final Path dataDir;
    private final Path mailFile;

    private ServiceStub(HttpServer server, Path dataDir, Path mailFile) {
        this.server = server;
        this.dataDir = dataDir;
        this.mailFile = mailFile;
    }

    /** Starts the stub on 127.0.0.1:port (0 = any free port). mailFile may be null (mails go to stdout only). */
    public static ServiceStub start(int port, Path dataDir, Path mailFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ServiceStub stub = new ServiceStub(server, dataDir, mailFile);
        server.createContext("/", ex -> {
            try {
                stub.handle(ex);
            } catch (RuntimeException | IOException e) {
                System.err.println("ServiceStub: " + ex.getRequestURI() + ": " + e);
                send(ex, 500, "text/plain", bytes("error: " + e));
            } finally {
                ex.close();
            }
        });
        server.start();
        return stub;
    }

    /** Like "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain", bytes("not found"));
        } else if (path.equals("/HiddenProjects/ws/AppInformationService.php")) {
            String app = q.get("appname");
            Path file = app == null ? null : dataDir.resolve(app + ".json");
            if (app == null) {
                send(ex, 400, "application/json", bytes("{\"error\":\"missing appname\"}"));
            } else if (!app.matches("[A-Za-z0-9_-]+") || !Files.isRegularFile(file)) {
                send(ex, 404, "application/json", bytes("{\"error\":\"unknown app\"}"));
            } else {
                String json = Files.readString(file, StandardCharsets.UTF_8).replace("{base}", baseUrl());
                send(ex, 200, "application/json", bytes(json));
            }
        } else if (path.equals("/HiddenProjects/ws/ReCoverPass.php")) {
            String email = q.get("email");
            if (email == null || email.isEmpty()) {
                send(ex, 400, "application/json", bytes("{\"error\":\"missing email\"}"));
                return;
            }
            String mail = "--- mail ---\nto: " + email + "\nmessage: " + q.getOrDefault("message", "")
                    + "\npasscode: " + q.getOrDefault("pass", "") + "\n------------\n";
            System.out.print(mail);
            System.out.flush();
            if (mailFile != null) {
                synchronized (this) {
                    Files.writeString(mailFile, mail, StandardCharsets.UTF_8,
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
            }
            send(ex, 200, "application/json", bytes("{}"));
        } else if (path.equals("/about.html")) {
            send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(dataDir.resolve("about.html")));
        } else if (path.equals("/icon.png")) {
            send(ex, 200, "image/png", Files.readAllBytes(dataDir.resolve("icon.png")));
        } else {
            send(ex, 404, "text/plain", bytes("not found"));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ServiceStub stub = start(port, Paths.get("stubs/service/apps"), null);
        System.out.println("ServiceStub listening on " + stub.baseUrl() + " (data: stubs/service/apps)");
    }
}
