package magic.launcher;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.tools.ToolProvider;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs the stand-in server of stubs/server/ inside the test JVM (its threads end with the JVM) and
 * points this JVM's HTTP proxy and login address at it, as stubs/run-launcher.sh does; reads what
 * the opener stand-in recorded.
 */
final class StandIns {

    private static Class<?> serverClass;

    /** Starts a stand-in server on a free loopback port; versionFile is what version.php answers. */
    static synchronized HttpServer start(String versionFile) throws Exception {
        if (serverClass == null) {
            Path out = Files.createTempDirectory("standin-server");
            int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", out.toString(),
                    Paths.get("stubs", "server", "StandInServer.java").toString());
            if (rc != 0) {
                throw new IllegalStateException("StandInServer.java does not compile");
            }
            serverClass = new URLClassLoader(new URL[] { out.toUri().toURL() }).loadClass("StandInServer");
        }
        Method start = serverClass.getMethod("start", int.class, String.class);
        return (HttpServer) start.invoke(null, 0, versionFile);
    }

    /** Routes this JVM's plain http through the server and posts logins to it. */
    static void use(HttpServer server) {
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        System.setProperty("magic.loginUrl", "http://127.0.0.1:" + port + "/login");
    }

    /** Stops the server and takes back what use() set. */
    static void stop(HttpServer server) {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("magic.loginUrl");
    }

    /** The session id the server issued at its last successful login. */
    static String lastSession() throws Exception {
        return (String) serverClass.getField("lastSession").get(null);
    }

    /** What the opener stand-in (stubs/bin/xdg-open) was asked to open so far. */
    static List<String> opened() throws Exception {
        Path log = Paths.get(System.getenv("XDG_OPEN_LOG"));
        return Files.exists(log) ? Files.readAllLines(log) : List.of();
    }

    private StandIns() {
    }
}
