/*
 * Stand-in for the maker's firmware notice server, which can't be reached from here: takes the
 * posted RequestInfo (model name and each firmware's id and version) and answers NewVersion for
 * each firmware whose version in its own table (stubs/device/firmware.txt) is higher.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirmwareNoticeServer {
    private static final Pattern NAME = Pattern.compile("<Name>([^<]*)</Name>");
    private static final Pattern FIRM = Pattern.compile("<FirmInfo><Id>([^<]*)</Id><Version>([^<]*)</Version></FirmInfo>");
    private final HttpServer server;
    private final File table;

    public FirmwareNoticeServer(File table) throws IOException {
        this.table = table;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/notice", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/notice";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher name = NAME.matcher(request);
        String model = name.find() ? name.group(1) : "";
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseInfo>");
        Matcher firm = FIRM.matcher(request);
        while (firm.find()) {
            String newest = newest(model, firm.group(1));
            boolean newer = newest != null && compare(newest, firm.group(2)) > 0;
            reply.append("<FirmInfo><Id>").append(firm.group(1)).append("</Id><NewVersion>")
                    .append(newer ? newest : "").append("</NewVersion></FirmInfo>");
        }
        reply.append("</ResponseInfo>");
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String newest(String model, String id) throws IOException {
        for (String line : Files.readAllLines(table.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 3 && parts[0].equals(model) && parts[1].equals(id)) {
                return parts[2];
            }
        }
        return null;
    }

    /**
     * Dotted versions compared number by number, e.g. 1.10 above 1.9.
     */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
