/*
 * Stand-in for the app store's web page, which can't be reached here. A small HTTP server on
 * 127.0.0.1 that answers /store/apps/details?id=PKG with a page showing the package's version in
 * the element CheckUpdateTask reads, and 404 for a package its data file lacks.
 *
 * Run: java stubs/store/StoreServer.java PORT DATA
 * DATA holds package=version lines; a version such as "Varies with device" is passed on as it is.
 * Point the app at it with the "updateChecker" preferences' string "storeUrl" set to
 * http://127.0.0.1:PORT/store/apps/details?id=
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StoreServer {

    public static void main(String[] args) throws IOException {
        final Map<String, String> versions = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                versions.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/store/apps/details", exchange -> {
            String id = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("id=")) {
                    id = URLDecoder.decode(param.substring(3), "UTF-8");
                }
            }
            String version = versions.get(id);
            String page = version == null ? "<html><body>Not found</body></html>"
                    : "<html><body><h1>" + id + "</h1><div itemprop=\"softwareVersion\"> " + version + " </div></body></html>";
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Store stand-in on http://127.0.0.1:" + args[0] + "/store/apps/details?id=");
    }
}
