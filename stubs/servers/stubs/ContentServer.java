/*
 * Stand-in for the maker's content server, which can't be reached from here: serves the files of
 * stubs/content over HTTP on 127.0.0.1 (a path's double slashes count as one). urlcheck.aspx, the
 * genuine-supplies check, answers "exist" when urlcheck.txt lists the query's country and model;
 * ProductInfoForSupportCenter.aspx, the model check, answers the ids modelcheck.txt gives the
 * queried model name, or result 1 for a model it doesn't list.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {
    private final HttpServer server;
    private final File root;

    /**
     * Starts serving root on a free port of 127.0.0.1.
     */
    public ContentServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL the app's settings take, ending in "/".
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The raw form: "//1/x.xml" would otherwise read as host "1" and path "/x.xml".
        String path = URLDecoder.decode(exchange.getRequestURI().toString().replaceAll("\\?.*", ""), StandardCharsets.UTF_8)
                .replaceAll("/+", "/");
        byte[] body;
        int status = 200;
        if (path.endsWith("/urlcheck.aspx")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String key = query.get("country") + " " + query.get("model");
            File list = new File(root, "urlcheck.txt");
            boolean exists = list.isFile() && Files.readAllLines(list.toPath()).contains(key);
            body = (exists ? "exist" : "none").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/ProductInfoForSupportCenter.aspx")) {
            String model = query(exchange.getRequestURI().getRawQuery()).get("modelName");
            StringBuilder xml = new StringBuilder("<x><ProductList>");
            String result = "1";
            for (String line : Files.readAllLines(new File(root, "modelcheck.txt").toPath())) {
                String[] ids = line.split(" ");
                if (ids[0].equals(model)) {
                    xml.append("<item><ProductSeriesGroupID>").append(ids[2]).append("</ProductSeriesGroupID><ProductName>")
                            .append(model).append("</ProductName><ProductCategoryID>").append(ids[1])
                            .append("</ProductCategoryID><ProductID>").append(ids[4]).append("</ProductID><ProductSeriesID>")
                            .append(ids[3]).append("</ProductSeriesID></item>");
                    result = "0";
                }
            }
            body = xml.append("</ProductList><Result>").append(result).append("</Result></x>").toString().getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(root, path).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(root.getPath())) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                result.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }
}
