/*
 * Stand-in for the YouTube Data API v3 (https://www.googleapis.com/youtube/v3/), which the apps
 * call and which can't be reached here. It serves search, playlistItems and commentThreads on
 * 127.0.0.1, computing each answer from a small data file that it reads again on every request.
 *
 *   java stubs/youtube/YoutubeApi.java DATA PORT
 *
 * DATA holds one tab-separated record a line (blank lines and lines starting with # are skipped):
 *   channel   ID  PUBLISHED  TITLE  DESCRIPTION  THUMBNAIL
 *   video     ID  CHANNEL  PUBLISHED  LIVE(yes|no)  TITLE  DESCRIPTION  THUMBNAIL
 *   playlist  ID  CHANNEL  PUBLISHED  TITLE  VIDEO_ID VIDEO_ID ...
 *   comment   VIDEO  AUTHOR  AUTHOR_PICTURE  TEXT
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YoutubeApi {

    /** An error answer: the status code and the body the real service sends with it. */
    static class ApiError extends Exception {
        final int code;
        final String reason;

        ApiError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }

    private final Path data;

    YoutubeApi(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/youtube/YoutubeApi.java DATA PORT");
            System.exit(2);
        }
        YoutubeApi api = new YoutubeApi(Path.of(args[0]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/youtube/v3/", api::handle);
        server.start();
        System.out.println("YouTube Data API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/");
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String resource = exchange.getRequestURI().getPath().substring("/youtube/v3/".length());
            // Only the presence of key is checked, so any value passes, unlike the real service,
            // which rejects keys it does not recognise. The part parameter, which the real service
            // requires, is never read.
            if (!query.containsKey("key")) {
                throw new ApiError(403, "forbidden", "The request is missing a valid API key.");
            }
            List<String[]> records = records();
            if (resource.equals("search")) {
                body = json(search(records, query));
            } else if (resource.equals("playlistItems")) {
                body = json(playlistItems(records, query));
            } else if (resource.equals("commentThreads")) {
                body = json(commentThreads(records, query));
            } else {
                throw new ApiError(404, "notFound", "Unknown resource: " + resource);
            }
        } catch (ApiError e) {
            status = e.code;
            body = json(map("error", map("code", e.code, "message", e.getMessage(),
                    "errors", List.of(map("reason", e.reason, "message", e.getMessage())))));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The channel's videos, and without a type its channel and playlist entries too. */
    Map<String, Object> search(List<String[]> records, Map<String, String> query) throws ApiError {
        String channelId = query.get("channelId");
        String type = query.get("type");
        String eventType = query.get("eventType");
        if (eventType != null && !"video".equals(type)) {
            throw new ApiError(400, "invalidSearchFilter", "eventType needs the type parameter set to video.");
        }
        if (eventType != null && !eventType.equals("live")) {
            throw new ApiError(400, "invalidSearchFilter", "This stand-in knows only eventType=live.");
        }
        List<String[]> found = new ArrayList<>();
        for (String[] r : records) {
            boolean wanted = type == null || List.of(type.split(",")).contains(r[0]);
            String channel = r[0].equals("channel") ? r[1] : r[2];
            if (!wanted || r[0].equals("comment") || (channelId != null && !channelId.equals(channel))) {
                continue;
            }
            if (eventType != null && !r[4].equals("yes")) {
                continue;
            }
            found.add(r);
        }
        // Without order=date the results keep the data file's order, whereas the real service
        // orders search results by relevance by default.
        if ("date".equals(query.get("order"))) {
            found.sort(Comparator.comparing((String[] r) -> published(r)).reversed());
        }
        List<Object> items = new ArrayList<>();
        // Only the first page is ever served: pageToken is ignored and no nextPageToken is
        // returned, unlike the real service, which pages through results beyond maxResults.
        // playlistItems and commentThreads truncate the same way.
        for (String[] r : found.subList(0, Math.min(found.size(), maxResults(query, 5, 50)))) {
            Map<String, Object> id = map("kind", "youtube#" + r[0]);
            Map<String, Object> snippet;
            if (r[0].equals("video")) {
                id.put("videoId", r[1]);
                snippet = snippet(r[3], r[2], r[5], r[6], r[7]);
                snippet.put("liveBroadcastContent", r[4].equals("yes") ? "live" : "none");
            } else if (r[0].equals("playlist")) {
                id.put("playlistId", r[1]);
                String[] first = find(records, "video", r[5].split(" ")[0]);
                snippet = snippet(r[3], r[2], r[4], "", first == null ? "" : first[7]);
            } else {
                id.put("channelId", r[1]);
                snippet = snippet(r[2], r[1], r[3], r[4], r[5]);
            }
            items.add(map("kind", "youtube#searchResult", "id", id, "snippet", snippet));
        }
        return map("kind", "youtube#searchListResponse",
                "pageInfo", map("totalResults", found.size(), "resultsPerPage", items.size()), "items", items);
    }

    /** The playlist's videos in playlist order. */
    Map<String, Object> playlistItems(List<String[]> records, Map<String, String> query) throws ApiError {
        String playlistId = query.get("playlistId");
        String[] playlist = find(records, "playlist", playlistId);
        if (playlist == null) {
            throw new ApiError(404, "playlistNotFound",
                    "The playlist identified with the request's playlistId parameter cannot be found.");
        }
        List<Object> items = new ArrayList<>();
        for (String videoId : playlist[5].split(" ")) {
            String[] v = find(records, "video", videoId);
            if (v == null) {
                continue;
            }
            Map<String, Object> snippet = snippet(v[3], playlist[2], v[5], v[6], v[7]);
            snippet.put("playlistId", playlistId);
            snippet.put("position", items.size());
            snippet.put("resourceId", map("kind", "youtube#video", "videoId", videoId));
            items.add(map("kind", "youtube#playlistItem", "id", playlistId + "." + items.size(), "snippet", snippet));
        }
        int total = items.size();
        items = items.subList(0, Math.min(total, maxResults(query, 5, 50)));
        return map("kind", "youtube#playlistItemListResponse",
                "pageInfo", map("totalResults", total, "resultsPerPage", items.size()), "items", items);
    }

    /** The video's comments, each as a thread with its top-level comment. */
    Map<String, Object> commentThreads(List<String[]> records, Map<String, String> query) throws ApiError {
        String videoId = query.get("videoId");
        if (find(records, "video", videoId) == null) {
            throw new ApiError(404, "videoNotFound",
                    "The video identified by the videoId parameter could not be found.");
        }
        int most = maxResults(query, 20, 100);
        List<Object> items = new ArrayList<>();
        for (String[] c : records) {
            if (c[0].equals("comment") && c[1].equals(videoId) && items.size() < most) {
                String id = videoId + "." + items.size();
                Map<String, Object> comment = map("kind", "youtube#comment", "id", id, "snippet", map(
                        "videoId", videoId, "authorDisplayName", c[2], "authorProfileImageUrl", c[3],
                        "textDisplay", c[4], "textOriginal", c[4]));
                items.add(map("kind", "youtube#commentThread", "id", id, "snippet", map(
                        "videoId", videoId, "topLevelComment", comment, "totalReplyCount", 0)));
            }
        }
        return map("kind", "youtube#commentThreadListResponse", "items", items);
    }

    List<String[]> records() throws IOException {
        List<String[]> records = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                records.add(line.split("\t", -1));
            }
        }
        return records;
    }

    static String[] find(List<String[]> records, String kind, String id) {
        for (String[] r : records) {
            if (r[0].equals(kind) && r[1].equals(id)) {
                return r;
            }
        }
        return null;
    }

    static String published(String[] r) {
        return r[0].equals("channel") ? r[2] : r[3];
    }

    static Map<String, Object> snippet(String publishedAt, String channelId, String title, String description, String thumbnail) {
        Map<String, Object> url = map("url", thumbnail);
        return map("publishedAt", publishedAt, "channelId", channelId, "title", title,
                "description", description, "thumbnails", map("default", url, "high", url));
    }

    static int maxResults(Map<String, String> query, int byDefault, int most) throws ApiError {
        try {
            int n = Integer.parseInt(query.getOrDefault("maxResults", String.valueOf(byDefault)));
            if (n >= 0 && n <= most) {
                return n;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(400, "invalidParameter", "maxResults must be between 0 and " + most + ".");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            out.append(']');
        } else if (value instanceof Number) {
            out.append(value);
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
        return out.toString();
    }
}
