// Stand-in for the app's API server, which can't be had: answers cat_songs (paged) and faq_list from the rows
// of api-data.tsv beside it, stream paths put on this server. Run: java stubs/server/api/ApiServer.java <port>
package api;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

/**
 * Form-encoded bodies pick rows whose first two columns equal method and cat_id (empty if absent);
 * cat_songs page 2 keeps the sixth to tenth, and success is 1 only for cat_songs or faq_list.
 */
public class ApiServer {

    static final int PAGE_SIZE = 5;

    public static HttpServer start(int port) throws IOException {
        List<String> lines = Files.readAllLines(Path.of("stubs/server/api/api-data.tsv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], URLDecoder.decode(keyValue[keyValue.length - 1], UTF_8));
            }
            String method = params.get("method"), host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            List<String> items = new ArrayList<>();
            for (String line : lines) {
                String[] row = line.split("\t");
                if (row[0].equals(method) && row[1].equals(params.getOrDefault("cat_id", ""))) {
                    items.add(row[2].replace("\"url\":\"", "\"url\":\"" + host));
                }
            }
            if (method.equals("cat_songs")) {
                int page = Integer.parseInt(params.get("page"));
                items = items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE));
            }
            byte[] answer = ("{\"success\":\"" + (method.matches("cat_songs|faq_list") ? 1 : 0)
                    + "\",\"verifyStatus\":\"1\",\"message\":\"\",\"list\":[" + String.join(",", items) + "]}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
