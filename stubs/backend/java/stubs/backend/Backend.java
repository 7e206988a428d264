// Stand-in for the app's own server and the YouTube Data API v3, serving stubs/backend/store.json on 127.0.0.1.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's JSON services, the YouTube playlists and playlist items, and the media files the
 * store names. Content, accounts and settings come from the store; users, tokens and messages are
 * kept in memory only.
 */
public class Backend {

    private static final String STORE = "stubs/backend/store.json";
    private static final int PAGE_LIMIT = 10;
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** The store list each content service reads; the "+" ones page by offset. */
    private static final Map<String, String> LISTS = new HashMap<>();

    static {
        String[] lists = {"SERVICE_GET_LINKS", "links", "SERVICE_GET_ABOUTS", "abouts", "SERVICE_GET_TEMPLES", "temples",
                "SERVICE_GET_QUOTES", "+quotes", "SERVICE_GET_NORMAL_SATSANGS", "+normal_satsangs",
                "SERVICE_GET_BIRTHDAY_SATSANGS", "+birthday_satsangs", "SERVICE_GET_NEWS", "+news",
                "SERVICE_GET_UPDATES", "+updates", "SERVICE_GET_PATRIKAS", "+patrikas", "SERVICE_GET_BOOKS", "+books",
                "SERVICE_GET_AUDIOS", "+audios", "SERVICE_GET_PHOTOS", "+photos", "SERVICE_GET_VIDEOS", "+videos"};
        for (int i = 0; i < lists.length; i += 2) {
            LISTS.put(lists[i], lists[i + 1]);
        }
    }

    private final JsonObject store;
    private final JsonObject settings;
    private final File files;
    private final HttpServer server;
    private final ExecutorService executor;
    /** Device token by user_id, for the store's accounts and every device added since. */
    private final Map<String, String> users = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private long lastUserId;
    private long lastMessageId;
    private long lastStamp;

    private Backend(int port) throws IOException {
        File file = new File(STORE);
        store = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = store.getAsJsonObject("settings");
        files = new File(file.getParentFile(), "files");
        for (JsonElement account : store.getAsJsonArray("accounts")) {
            String id = account.getAsJsonObject().get("user_id").getAsString();
            users.put(id, null);
            lastUserId = Math.max(lastUserId, Long.parseLong(id));
        }
        for (JsonElement element : store.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject().deepCopy();
            try {
                message.addProperty("stamp", new SimpleDateFormat(DATE_FORMAT).parse(message.get("created_on").getAsString()).getTime());
            } catch (ParseException e) {
                throw new IOException(e);
            }
            messages.add(message);
            lastMessageId = Math.max(lastMessageId, message.get("message_id").getAsLong());
            lastStamp = Math.max(lastStamp, message.get("stamp").getAsLong());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rssd/services", this::services);
        server.createContext("/youtube/v3/", this::youtube);
        server.createContext("/files/", this::file);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Loads the store and serves it on 127.0.0.1 at the port, or at a free one for 0.
     */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The value for Constants.BASE_URL.
     */
    public String servicesUrl() {
        return base(null) + "/rssd/services";
    }

    /**
     * The value for Constants.YOUTUBE_BASE_URL.
     */
    public String youtubeUrl() {
        return base(null) + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Changes one of the store's settings, in memory only.
     */
    public synchronized void setting(String name, String value) {
        settings.addProperty(name, value);
    }

    public static void main(String[] args) throws InterruptedException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BASE_URL=" + backend.servicesUrl());
        System.out.println("YOUTUBE_BASE_URL=" + backend.youtubeUrl());
        Thread.currentThread().join();
    }

    /**
     * Answers one JSON request chosen by REQUEST_TYPE_SENT; a request it can't serve gets a Base64
     * error_desc.
     */
    private void services(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonElement request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (!request.isJsonObject()) {
                throw new IllegalArgumentException("The request is not a JSON object");
            }
            reply.addProperty("response_code", 200);
            serve(request.getAsJsonObject(), reply);
        } catch (IllegalArgumentException | JsonParseException e) {
            String text = e instanceof JsonParseException ? "The request is not valid JSON" : e.getMessage();
            reply = new JsonObject();
            reply.addProperty("response_code", 400);
            reply.addProperty("error_desc", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().replace("{base}", base(exchange)));
    }

    private void serve(JsonObject request, JsonObject reply) {
        String type = field(request, "REQUEST_TYPE_SENT");
        String list = LISTS.get(type);
        if (list != null) {
            String language = field(request, "language");
            if (!settings.getAsJsonArray("languages").contains(new JsonPrimitive(language))) {
                throw new IllegalArgumentException("Unknown language: " + language);
            }
            JsonArray items = new JsonArray();
            for (JsonElement item : store.getAsJsonArray(list.replace("+", ""))) {
                if (language.equals(item.getAsJsonObject().get("language").getAsString())) {
                    items.add(item);
                }
            }
            if (type.equals("SERVICE_GET_LINKS")) {
                if (items.size() == 0) {
                    throw new IllegalArgumentException("No links for " + language);
                }
                reply.add("result_data", items.get(0));
            } else {
                reply.add("result_data", list.startsWith("+") ? page(items, (int) number(request, "offset"), PAGE_LIMIT) : items);
            }
            return;
        }
        synchronized (this) {
            switch (type) {
                case "SERVICE_SET_USERS": {
                    field(request, "device_type");
                    String token = request.has("device_token") ? field(request, "device_token") : null;
                    String id = null;
                    for (Map.Entry<String, String> user : users.entrySet()) {
                        if (token != null && token.equals(user.getValue())) {
                            id = user.getKey();
                        }
                    }
                    if (id == null) {
                        id = String.valueOf(++lastUserId);
                        users.put(id, token);
                    }
                    JsonObject user = new JsonObject();
                    user.addProperty("user_id", id);
                    JsonArray result = new JsonArray();
                    result.add(user);
                    reply.add("result_data", result);
                    break;
                }
                case "SERVICE_UPDATE_DEVICE_TOKEN": {
                    String id = user(request);
                    field(request, "device_type");
                    if (request.has("device_token")) {
                        users.put(id, field(request, "device_token"));
                    }
                    reply.add("result_data", settings.get("token_message"));
                    break;
                }
                case "SERVICE_APP_ANALYTICS": {
                    JsonObject result = new JsonObject();
                    for (String key : new String[]{"maintenance", "force_update_android", "maintenance_message_english",
                            "maintenance_message_hindi", "update_message_english", "update_message_hindi"}) {
                        result.add(key, settings.get(key));
                    }
                    reply.add("result_data", result);
                    break;
                }
                case "SERVICE_REGISTER_USER": {
                    String id = user(request);
                    String email = field(request, "email");
                    String password = field(request, "password");
                    JsonObject result = new JsonObject();
                    result.addProperty("user_id", id);
                    result.add("message", settings.get("login_failed_message"));
                    reply.addProperty("response", "false");
                    for (JsonElement element : store.getAsJsonArray("accounts")) {
                        JsonObject account = element.getAsJsonObject();
                        if (email.equalsIgnoreCase(account.get("email").getAsString()) && password.equals(account.get("password").getAsString())) {
                            result.add("user_id", account.get("user_id"));
                            result.add("message", settings.get("login_message"));
                            reply.addProperty("response", "true");
                        }
                    }
                    reply.add("result_data", result);
                    break;
                }
                case "SERVICE_FORGOT_PASSWORD": {
                    reply.add("result_data", account(field(request, "email_id")) ? settings.get("forgot_password_message") : settings.get("not_match"));
                    break;
                }
                case "SERVICE_SEND_MESSAGE": {
                    String id = user(request);
                    JsonObject message = new JsonObject();
                    lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
                    message.addProperty("message_id", String.valueOf(++lastMessageId));
                    message.addProperty("user_id", id);
                    message.addProperty("sender", id);
                    message.addProperty("message", field(request, "message"));
                    message.addProperty("created_on", new SimpleDateFormat(DATE_FORMAT).format(new Date(lastStamp)));
                    message.addProperty("stamp", lastStamp);
                    messages.add(message);
                    JsonArray result = new JsonArray();
                    result.add(reply(message));
                    reply.add("result_data", result);
                    break;
                }
                case "SERVICE_GET_MESSAGE": {
                    String id = user(request);
                    long since = number(request, "time_stamp");
                    long newest = since;
                    JsonArray result = new JsonArray();
                    for (JsonObject message : messages) {
                        long stamp = message.get("stamp").getAsLong();
                        if (id.equals(message.get("user_id").getAsString()) && stamp > since) {
                            result.add(reply(message));
                            newest = Math.max(newest, stamp);
                        }
                    }
                    reply.addProperty("time_stamp", String.valueOf(newest));
                    reply.add("result_data", result);
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unknown request: " + type);
            }
        }
    }

    /**
     * Answers the YouTube Data API v3 playlists and playlistItems lists, paged by maxResults and
     * pageToken.
     */
    private void youtube(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        // The Data API refuses a key it does not know.
        if (!settings.get("youtube_api_key").getAsString().equals(query.get("key"))) {
            youtubeError(exchange, 400, "API key not valid. Please pass a valid API key.");
            return;
        }
        // The part parameter is never read here, although the YouTube Data API requires it and
        // uses it to choose the fields it returns. Each item here carries only kind, id and a
        // fixed snippet.
        JsonObject youtube = store.getAsJsonObject("youtube");
        String path = exchange.getRequestURI().getPath();
        JsonArray items = new JsonArray();
        String kind;
        if (path.endsWith("/playlists")) {
            kind = "youtube#playlistListResponse";
            String channel = query.get("channelId");
            // Only channelId is accepted. The Data API also filters playlists by id or mine, which
            // here get this 400.
            if (channel == null) {
                youtubeError(exchange, 400, "No filter selected. Expected one of: channelId, id, mine");
                return;
            }
            // Only the store's one channel has playlists.
            JsonArray playlists = channel.equals(youtube.get("channel_id").getAsString()) ? youtube.getAsJsonArray("playlists") : new JsonArray();
            for (JsonElement element : playlists) {
                JsonObject playlist = element.getAsJsonObject();
                JsonObject snippet = new JsonObject();
                snippet.addProperty("channelId", channel);
                snippet.add("title", playlist.get("title"));
                snippet.add("thumbnails", thumbnails(playlist));
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#playlist");
                item.add("id", playlist.get("id"));
                item.add("snippet", snippet);
                items.add(item);
            }
        } else if (path.endsWith("/playlistItems")) {
            kind = "youtube#playlistItemListResponse";
            JsonObject playlist = null;
            for (JsonElement element : youtube.getAsJsonArray("playlists")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(query.get("playlistId"))) {
                    playlist = element.getAsJsonObject();
                }
            }
            // A missing playlistId also ends here with a 404, whereas the Data API asks for a
            // filter parameter.
            if (playlist == null) {
                youtubeError(exchange, 404, "The playlist identified with the request's playlistId parameter cannot be found.");
                return;
            }
            for (JsonElement element : playlist.getAsJsonArray("videos")) {
                JsonObject video = element.getAsJsonObject();
                JsonObject resourceId = new JsonObject();
                resourceId.addProperty("kind", "youtube#video");
                resourceId.add("videoId", video.get("id"));
                JsonObject snippet = new JsonObject();
                snippet.add("playlistId", playlist.get("id"));
                snippet.addProperty("position", items.size());
                snippet.add("title", video.get("title"));
                snippet.add("thumbnails", thumbnails(video));
                snippet.add("resourceId", resourceId);
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#playlistItem");
                item.addProperty("id", playlist.get("id").getAsString() + "." + items.size());
                item.add("snippet", snippet);
                items.add(item);
            }
        } else {
            youtubeError(exchange, 404, "Not Found");
            return;
        }
        int max;
        int offset;
        try {
            max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
            String token = query.get("pageToken");
            // Page tokens here are "p" followed by an offset, so an opaque token issued by the
            // Data API fails with a 400.
            offset = token == null || token.isEmpty() ? 0 : Integer.parseInt(token.substring(1));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            max = -1;
            offset = -1;
        }
        if (max < 0 || max > 50 || offset < 0) {
            youtubeError(exchange, 400, "Invalid maxResults or pageToken");
            return;
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", kind);
        if (offset + max < items.size()) {
            // Only nextPageToken is set. The Data API also returns prevPageToken on later pages.
            reply.addProperty("nextPageToken", "p" + (offset + max));
        }
        reply.add("pageInfo", pageInfo);
        reply.add("items", page(items, offset, max));
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().replace("{base}", base(exchange)));
    }

    /**
     * Sends a file from stubs/backend/files.
     */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(files, name);
        if (name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not Found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static JsonObject thumbnails(JsonObject source) {
        JsonObject thumbnails = new JsonObject();
        // Only the high and maxres sizes are given, and only where the store has them, each with a
        // url alone. The Data API also gives default, medium and standard sizes, with width and
        // height.
        for (String size : new String[]{"high", "maxres"}) {
            if (source.has(size)) {
                JsonObject thumbnail = new JsonObject();
                thumbnail.add("url", source.get(size));
                thumbnails.add(size, thumbnail);
            }
        }
        return thumbnails;
    }

    private void youtubeError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        // The error holds only code and message. The Data API's error also carries an errors array
        // with domain and reason.
        reply.add("error", error);
        send(exchange, code, "application/json; charset=utf-8", reply.toString());
    }

    private static JsonArray page(JsonArray items, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /**
     * The message as the app reads it, without the store's user_id and stamp.
     */
    private static JsonObject reply(JsonObject message) {
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"message_id", "sender", "message", "created_on"}) {
            reply.add(key, message.get(key));
        }
        return reply;
    }

    private boolean account(String email) {
        for (JsonElement account : store.getAsJsonArray("accounts")) {
            if (email.equalsIgnoreCase(account.getAsJsonObject().get("email").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The request's user_id, which must name a known user.
     */
    private String user(JsonObject request) {
        String id = field(request, "user_id");
        if (!users.containsKey(id)) {
            throw new IllegalArgumentException("Unknown user_id: " + id);
        }
        return id;
    }

    private static String field(JsonObject request, String name) {
        JsonElement value = request.get(name);
        if (value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty()) {
            throw new IllegalArgumentException("Missing field: " + name);
        }
        return value.getAsString();
    }

    private static long number(JsonObject request, String name) {
        String value = field(request, name);
        try {
            long number = Long.parseLong(value);
            if (number >= 0) {
                return number;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new IllegalArgumentException("Bad field: " + name + "=" + value);
    }

    private String base(HttpExchange exchange) {
        String host = exchange == null ? null : exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
