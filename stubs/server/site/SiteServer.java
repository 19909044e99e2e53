/*
 * Stand-in for the web site that the app reads (AppConfig.siteUrl, categoryUrls, pagePaths),
 * which can't be had here. It serves the folder stubs/site, pages in GB2312 written for
 * AppConfig's markers and their images, on 127.0.0.1. start() makes this JVM's HTTP requests go
 * to it as their proxy (http.proxyHost, http.proxyPort), so the app's own URLs stay as they are
 * and each request is answered by its path, whatever its host. A path with no file gets 404.
 */
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class SiteServer {
    private final HttpServer server;

    private SiteServer(File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type",
                        file.getName().endsWith(".png") ? "image/png" : "text/html; charset=gb2312");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves stubs/site (relative to the project folder) and points HTTP requests at it. */
    public static SiteServer start() throws IOException {
        SiteServer site = new SiteServer(new File("stubs/site"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.server.getAddress().getPort()));
        return site;
    }

    /** The proxy settings stay, so a request made after this is refused here, not sent out. */
    public void stop() {
        server.stop(0);
    }
}
