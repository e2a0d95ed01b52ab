/*
 * Stand-in for the show endpoints of the app module: the welcome screen's prize summary, the list of
 * host videos the keep-alive job and VideoFileDownloaderService fetch, and the video files themselves.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.BackendServer.Reply;

public class ShowEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("POST", "api2", "show/welcome", request -> {
            JsonObject show = show(store);
            JsonObject reply = new JsonObject();
            reply.addProperty("STATUS_CODE", "200");
            reply.addProperty("STATUS_MESSAGE", "Request Success");
            reply.addProperty("MEGA_GAME_AMOUNT", show.get("megaGameAmount").getAsString());
            reply.addProperty("DAILY_GAME_AMOUNT", show.get("dailyGameAmount").getAsString());
            reply.addProperty("QUESTIONS_COUNT", show.get("questionsCount").getAsString());
            return Reply.json(reply);
        });
        server.on("POST", "api2", "show/host_videos", request -> {
            JsonObject sent = request.json();
            if (!sent.has("VERSION")) {
                return Reply.status(500, "Internal server error");
            }
            JsonArray videos = new JsonArray();
            for (JsonElement element : show(store).getAsJsonArray("hostVideos")) {
                JsonObject video = element.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("VIDEO_NAME", video.get("name").getAsString());
                entry.addProperty("VIDEO_URL", "https://api2.quizhost.example/api/v1/show/videos/" + video.get("name").getAsString());
                videos.add(entry);
            }
            JsonObject reply = new JsonObject();
            reply.add("VIDEO_URLS", videos);
            return Reply.json(reply);
        });
        server.on("GET", "api2", "show/videos/*", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            for (JsonElement element : show(store).getAsJsonArray("hostVideos")) {
                JsonObject video = element.getAsJsonObject();
                if (video.get("name").getAsString().equals(name)) {
                    return Reply.text(video.get("content").getAsString());
                }
            }
            return Reply.status(404, "no video " + name);
        });
    }

    private static JsonObject show(Store store) {
        return store.seed.getAsJsonObject("show");
    }
}
