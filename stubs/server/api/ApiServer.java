// Stand-in for the app's API server, which can't be had: answers cat_songs (a category's songs, PAGE_SIZE
// a page) and faq_list from api-data.tsv beside this file; a song's stream path is on this server.
// Run from the project's root: java stubs/server/api/ApiServer.java <port>
package api;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
                if (method.equals("cat_songs") && row[0].equals("song") && row[1].equals(params.get("cat_id"))) {
                    items.add(json("id", row[2], "name", row[3], "url", host + row[4]));
                } else if (method.equals("faq_list") && row[0].equals("faq")) {
                    items.add(json("question", row[1], "answer", row[2]));
                }
            }
            if (method.equals("cat_songs")) {
                int page = Integer.parseInt(params.get("page"));
                items = items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE));
            }
            String success = method.matches("cat_songs|faq_list") ? "1" : "0";
            byte[] answer = ("{\"success\":\"" + success + "\",\"verifyStatus\":\"1\",\"message\":\"\",\""
                    + (method.equals("faq_list") ? "faqs" : "songs") + "\":[" + String.join(",", items) + "]}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String json(String... keysAndValues) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.append(i == 0 ? "{\"" : ",\"").append(keysAndValues[i]).append("\":\"")
                    .append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
