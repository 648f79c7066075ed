// Stand-in for the app's API server, which can't be had: answers cat_songs (a category's songs, PAGE_SIZE a
// page, an empty list past the end) and faq_list from api-data.tsv beside this file, which also gives each
// song's stream path on this server. Run from the project's root: java stubs/server/api/ApiServer.java <port>
package api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    static final int PAGE_SIZE = 5;

    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/server/api/api-data.tsv"))) {
            rows.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
            String method = params.getOrDefault("method", ""), list = "songs", success = "1";
            List<String> items = new ArrayList<>();
            if (method.equals("cat_songs")) {
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
                for (String[] row : rows) {
                    if (row[0].equals("song") && row[1].equals(params.get("cat_id"))) {
                        items.add(json("id", row[2], "name", row[3], "url", host + row[4]));
                    }
                }
                int page = Integer.parseInt(params.get("page"));
                items = items.subList(Math.min(items.size(), (page - 1) * PAGE_SIZE), Math.min(items.size(), page * PAGE_SIZE));
            } else if (method.equals("faq_list")) {
                list = "faqs";
                for (String[] row : rows) {
                    if (row[0].equals("faq")) {
                        items.add(json("question", row[1], "answer", row[2]));
                    }
                }
            } else {
                success = "0";
            }
            String body = json("success", success, "verifyStatus", "1", "message", success.equals("1") ? "" : "Unknown method " + method);
            byte[] answer = (body.substring(0, body.length() - 1) + ",\"" + list + "\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String json(String... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.append(i == 0 ? "\"" : ",\"").append(keysAndValues[i]).append("\":\"")
                    .append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("API server on http://localhost:" + args[0] + "/");
    }
}
