/*
 * STAND-IN for the company's data server, which can't be had here. It answers the addresses the
 * app asks the string BASEURL (http://localhost:8765/) for: the XML files and pictures under
 * stubs/www, and data/stock.php?p=PAGE&q=TERM, which searches its own stock list
 * (stubs/www/data/stock.txt). JDK only. The tests start it; alone, from the project's root:
 *
 *     java stubs/src/stubs/DataServer.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataServer implements HttpHandler {
    /** The port in BASEURL. */
    public static final int PORT = 8765;
    /** Stock items on one page of data/stock.php. */
    public static final int PAGE_SIZE = 10;

    private final File root;

    public DataServer(File root) {
        this.root = root;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/www"));
        System.out.println("Data server on http://localhost:" + PORT + "/");
    }

    /** Serves the files under root on this machine's loopback address. */
    public static HttpServer start(File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new DataServer(root));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.equals("/data/stock.php")) {
            body = search(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(root, path);
            if (path.contains("..") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Page p (0 first) of the stock items whose part number or texts contain q, in any letter
     * case. Each line of stock.txt is an item: part number, short text, long text and count,
     * separated by tabs.
     */
    private String search(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String term = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(query.getOrDefault("p", "0"));

        List<String[]> found = new ArrayList<>();
        for (String line : Files.readAllLines(new File(root, "data/stock.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] item = line.split("\t");
            if (item.length == 4 && !term.isEmpty()
                    && (item[0] + "\t" + item[1] + "\t" + item[2]).toLowerCase(Locale.ROOT).contains(term)) {
                found.add(item);
            }
        }

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<stock>\n");
        for (int i = page * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
            String[] item = found.get(i);
            xml.append("  <item><manufpartno>").append(escape(item[0]))
                    .append("</manufpartno><shortdesc>").append(escape(item[1]))
                    .append("</shortdesc><longdesc>").append(escape(item[2]))
                    .append("</longdesc><stock>").append(item[3].trim()).append("</stock></item>\n");
        }
        return xml.append("</stock>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
