/*
 * Stand-in for the game's level server (not the real server): a plain HTTP server on the JDK's
 * com.sun.net.httpserver that keeps users, levels and votes in memory and answers the requests of
 * the game's network tasks under /stickman/, in the shapes those tasks parse. Every answer is
 * worked out from what was registered, uploaded and voted.
 */
package levelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelServer {
    private static final String BASE = "/stickman/";

    private final HttpServer server;
    // username -> {password, email}, in registration order
    private final Map<String, String[]> users = new LinkedHashMap<>();
    // maker -> level name (with .lvl) -> level text, in upload order
    private final Map<String, Map<String, String>> levels = new HashMap<>();
    // maker -> level name (with .lvl) -> voter -> vote; a new vote by the same voter replaces the old
    private final Map<String, Map<String, Map<String, Integer>>> votes = new HashMap<>();

    private LevelServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, this::handle);
    }

    /** Starts the server on 127.0.0.1 at the given port. */
    public static LevelServer start(int port) throws IOException {
        LevelServer levelServer = new LevelServer(port);
        levelServer.server.start();
        return levelServer;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(BASE.length());
        // login and register come as a POST with the arguments in the query (HttpClient.postWithArgs);
        // upload and vote as a POST with a JSON body (HttpClient.postJson); the rest as a GET
        String method = endpoint.equals("login.php") || endpoint.equals("register.php")
                || endpoint.equals("upload_level.php") || endpoint.equals("vote_level.php") ? "POST" : "GET";
        byte[] body = exchange.getRequestBody().readAllBytes();
        String answer = null;
        if (method.equals(exchange.getRequestMethod())) {
            Map<String, String> args = arguments(exchange.getRequestURI().getRawQuery());
            try {
                answer = answer(endpoint, args, body);
            } catch (JSONException e) {
                answer = error("Bad request");
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String answer(String endpoint, Map<String, String> args, byte[] body) throws JSONException {
        String arg1 = args.getOrDefault("argument1", "");
        String arg2 = args.getOrDefault("argument2", "");
        switch (endpoint) {
            case "register.php": {
                // argument1 username, argument2 password, argument3 email
                if (arg1.isEmpty() || users.containsKey(arg1))
                    return new JSONObject().put("success", "0").toString();
                users.put(arg1, new String[]{arg2, args.getOrDefault("argument3", "")});
                return new JSONObject().put("success", "1").toString();
            }
            case "login.php": {
                // argument1 username, argument2 password
                String[] user = users.get(arg1);
                if (user == null || !user[0].equals(arg2))
                    return new JSONObject().put("success", "0").toString();
                return new JSONObject().put("success", "1").put("username", arg1).toString();
            }
            case "get_user_info.php": {
                // The players list, most levels first; argument1 (who asks) does not change it
                List<String> players = new ArrayList<>(users.keySet());
                players.sort((a, b) -> levelsOf(b).size() - levelsOf(a).size());
                JSONArray list = new JSONArray();
                for (String player : players)
                    list.put(new JSONObject().put("username", player).put("levels", levelsOf(player).size()));
                return list.toString();
            }
            case "get_level_list.php": {
                // argument1 player: the average of all the votes on that player's levels, 0 without votes
                int count = 0;
                int sum = 0;
                for (Map<String, Integer> levelVotes : votes.getOrDefault(arg1, new HashMap<>()).values()) {
                    for (int vote : levelVotes.values()) {
                        count++;
                        sum += vote;
                    }
                }
                return new JSONObject().put("username", arg1).put("rating", count == 0 ? 0.0 : (double) sum / count).toString();
            }
            case "get_level_names_opt.php": {
                // argument1 maker, argument2 limit (no limit unless a number)
                if (!users.containsKey(arg1) && !levels.containsKey(arg1))
                    return error("User not found");
                int limit = arg2.matches("\\d+") ? Integer.parseInt(arg2) : Integer.MAX_VALUE;
                JSONArray names = new JSONArray();
                for (String name : levelsOf(arg1).keySet()) {
                    if (names.length() >= limit)
                        break;
                    names.put(name);
                }
                return names.toString();
            }
            case "get_level_statistic_opt.php": {
                // argument1 maker, argument2 level name
                Map<String, Integer> levelVotes = votes.getOrDefault(arg1, new HashMap<>()).getOrDefault(lvl(arg2), new HashMap<>());
                int sum = 0;
                for (int vote : levelVotes.values())
                    sum += vote;
                return new JSONArray().put(new JSONObject().put("votes", levelVotes.size()).put("vote_sum", sum)).toString();
            }
            case "download_level.php": {
                // argument1 maker, argument2 level name
                String level = levelsOf(arg1).get(lvl(arg2));
                if (level == null)
                    return error("Level not found");
                return new JSONObject().put("level", level).toString();
            }
            case "upload_level.php": {
                // {"level", "level_name", "username", "overwrite"}; the body is UTF-8 (the
                // request's "Content-Encoding: UTF-8" is not a real coding and is ignored)
                JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                String maker = json.getString("username");
                String name = lvl(json.getString("level_name"));
                if (!users.containsKey(maker))
                    return error("User not found");
                if (levelsOf(maker).containsKey(name) && !json.optBoolean("overwrite"))
                    return error("A level with this name already exists");
                levels.computeIfAbsent(maker, k -> new LinkedHashMap<>()).put(name, json.getString("level"));
                return new JSONObject().put("success", "1").toString();
            }
            case "vote_level.php": {
                // {"my_username", "maker_username", "level_name", "vote"}, the body as for upload
                JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                String voter = json.getString("my_username");
                String maker = json.getString("maker_username");
                String name = lvl(json.getString("level_name"));
                int vote = json.getInt("vote");
                if (!users.containsKey(voter))
                    return error("User not found");
                if (!levelsOf(maker).containsKey(name))
                    return error("Level not found");
                if (vote < 1 || vote > 5)
                    return error("Invalid vote");
                votes.computeIfAbsent(maker, k -> new HashMap<>()).computeIfAbsent(name, k -> new HashMap<>()).put(voter, vote);
                return new JSONObject().put("success", "1").toString();
            }
            default:
                return null;
        }
    }

    private Map<String, String> levelsOf(String maker) {
        return levels.getOrDefault(maker, new LinkedHashMap<>());
    }

    // Levels are kept with .lvl; statistics and vote may send the name without it
    private static String lvl(String name) {
        return name.endsWith(".lvl") ? name : name + ".lvl";
    }

    private static String error(String message) {
        return "{\"error\":" + JSONObject.quote(message) + "}";
    }

    private static Map<String, String> arguments(String rawQuery) {
        Map<String, String> args = new HashMap<>();
        if (rawQuery == null)
            return args;
        for (String pair : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            args.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return args;
    }
}
