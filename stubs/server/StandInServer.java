/*
 * Stand-in for the hosts the launcher window reaches: the login server, the launcher's version
 * file behind http://launcher.example/version.php, and the news feeds. One HTTP server on a
 * loopback port. The launcher JVM posts logins to it directly (-Dmagic.loginUrl=
 * http://127.0.0.1:<port>/login) and reaches everything else through it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>): such requests carry the absolute address.
 *
 * Start, from the project folder:  java stubs/server/StandInServer.java <port> [version file]
 *   Port 0 takes a free port; the first line printed names the port.
 *   The version file (default version.txt) is what version.php answers.
 * Files, all in stubs/server/:
 *   accounts.txt  user:password, one account a line (# starts a comment)
 *   version.txt   a version that is not newer than the launcher's, then a download address
 *   version-newer.txt  a newer version, then a download address
 *                 (.txt files are answered without their # comment lines)
 *   routes.txt    "<host><path> <file>" a line: the file answered for that address (query ignored)
 *   rss.xml, atom.xml, page.html  the feeds and the page that routes.txt names
 * Anything else answers 404, as a feed that fails.
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

    static final Path DIR = Paths.get("stubs", "server");

    /** The session id of the last successful login. */
    public static volatile String lastSession;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "version.txt");
        System.out.println("StandInServer listening on " + server.getAddress().getPort());
    }

    public static HttpServer start(int port, String versionFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, versionFile);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, String versionFile) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getRawPath();
        System.out.println("StandInServer: " + exchange.getRequestMethod() + " " + host + path);
        if (path.equals("/login") && exchange.getRequestMethod().equals("POST")) {
            send(exchange, 200, "text/plain", login(exchange.getRequestBody()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String file = path.equals("/version.php") ? versionFile : routes().get(host + path);
        if (file == null || !Files.isRegularFile(DIR.resolve(file))) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.endsWith(".html") ? "text/html; charset=UTF-8"
                : file.endsWith(".xml") ? "application/xml" : "text/plain";
        byte[] body = file.endsWith(".txt") ? String.join("\n", lines(file)).concat("\n").getBytes(StandardCharsets.UTF_8)
                : Files.readAllBytes(DIR.resolve(file));
        send(exchange, 200, type, body);
    }

    /** Answers "Bad login", or "<time>:deprecated:<user>:<new session id>". */
    static String login(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String user = form.get("user");
        for (String line : lines("accounts.txt")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).equalsIgnoreCase(user)
                    && line.substring(colon + 1).equals(form.get("password"))) {
                String session = Long.toHexString(new SecureRandom().nextLong());
                lastSession = session;
                System.out.println("StandInServer: login " + line.substring(0, colon) + " session " + session);
                return System.currentTimeMillis() + ":deprecated:" + line.substring(0, colon) + ":" + session;
            }
        }
        return "Bad login";
    }

    static Map<String, String> routes() throws IOException {
        Map<String, String> routes = new HashMap<>();
        for (String line : lines("routes.txt")) {
            String[] parts = line.split("\\s+");
            routes.put(parts[0], parts[1]);
        }
        return routes;
    }

    static List<String> lines(String name) throws IOException {
        List<String> lines = Files.readAllLines(DIR.resolve(name), StandardCharsets.UTF_8);
        lines.removeIf(line -> line.isBlank() || line.startsWith("#"));
        return lines;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
