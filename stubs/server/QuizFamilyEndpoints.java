/*
 * Stand-in for the game's servers: the endpoints of the quiz families (cricket, celebrity, image and
 * video quizzes): the quiz lists and joined-user counts, questions, joining, score submission, the
 * user's rank, the prize matrix, recent results and the winners of one quiz.
 */
package server;

import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import server.BackendServer.Reply;
import server.BackendServer.Request;

public class QuizFamilyEndpoints {

    /** One quiz family: its seed key, host label, path prefix and the name of its quiz id field. */
    static final class Family {
        final String name;
        final String host;
        final String prefix;
        final String idParam;
        /** Set when the app joins: quiz id to the users who joined it. */
        final Map<Long, List<String>> joins = new LinkedHashMap<>();
        /** Submitted scores: quiz id to (user id to the submitted score object). */
        final Map<Long, Map<String, JsonObject>> scores = new LinkedHashMap<>();
        Long lastJoined;

        Family(String name, String host, String prefix, String idParam) {
            this.name = name;
            this.host = host;
            this.prefix = prefix;
            this.idParam = idParam;
        }
    }

    static final Family CRICKET = new Family("cricket", "hourlyquiz", "hourlycricket", "cricketId");
    static final Family CELEB = new Family("celeb", "hourlyquiz", "celeb", "cricketId");
    static final Family IMAGE = new Family("image", "api2", "image_quiz", "iqId");
    static final Family VIDEO = new Family("video", "hourlyquiz", "videoquiz", "quizId");

    /** Seed quiz times are minutes from when the stand-in starts, so a quiz is live whenever it runs. */
    static final long STARTED = System.currentTimeMillis();

    static void register(BackendServer server) {
        Store store = server.store;
        for (Family family : new Family[]{CRICKET, CELEB, IMAGE, VIDEO}) {
            registerFamily(server, store, family);
        }
        server.on("POST", "hourlyquiz", "hourlycricket/score/getRank", request -> rank(store, CRICKET, request.param("userId"), request.param("cricketId")));
        server.on("POST", "hourlyquiz", "celeb/score/getRank", request -> rank(store, CELEB, request.param("userId"), request.param("cricketId")));
        server.on("POST", "hourlyquiz", "videoquiz/userScore/getRank", request -> rank(store, VIDEO, request.param("userId"), request.param("quizId")));
        server.on("GET", "api2", "image_quiz/score/getRank", request -> rank(store, IMAGE, request.param("userId"), request.param("iqId")));

        server.on("POST", "hourlyquiz", "hourlycricket/score", request -> score(store, CRICKET, request));
        server.on("POST", "hourlyquiz", "celeb/score", request -> score(store, CELEB, request));
        server.on("POST", "hourlyquiz", "videoquiz/userScore", request -> score(store, VIDEO, request));
        server.on("POST", "api2", "image_quiz/score", request -> score(store, IMAGE, request));

        server.on("GET", "hourlyquiz", "hourlycricket/prizematrix", request -> prizeMatrix(store, CRICKET, request.param("cricketId")));
        server.on("GET", "hourlyquiz", "celeb/prizematrix", request -> prizeMatrix(store, CELEB, request.param("cricketId")));
        server.on("GET", "hourlyquiz", "videoquiz/prizeMatrix", request -> prizeMatrix(store, VIDEO, request.param("quizId")));
        server.on("GET", "api2", "image_quiz/prizematrix", request -> prizeMatrix(store, IMAGE, request.param("iqId")));
    }

    private static void registerFamily(BackendServer server, Store store, Family family) {
        server.on("GET", family.host, family.prefix, request -> Reply.json(quizList(store, family)));
        server.on("GET", family.host, family.prefix + "/userCount", request -> {
            JsonArray counts = new JsonArray();
            for (JsonElement quiz : seedQuizzes(store, family)) {
                long id = quiz.getAsJsonObject().get("id").getAsLong();
                JsonObject count = new JsonObject();
                count.addProperty("cricketId", id);
                count.addProperty("userJoinedCount", joined(family, id).size());
                counts.add(count);
            }
            return Reply.json(counts);
        });
        server.on("POST", family.host, family.prefix + "/question", request -> questions(store, family, request));
        server.on("POST", family.host, family.prefix + "/joinning", request -> join(store, family, request));
        server.on("GET", family.host, family.prefix + "/result", request -> recentResults(store, family));
        server.on("GET", family.host, family.prefix + "/result/*", request -> {
            String path = request.path;
            return winners(store, family, Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
        });
    }

    static JsonArray seedQuizzes(Store store, Family family) {
        JsonObject families = store.seed.has("quizFamilies") ? store.seed.getAsJsonObject("quizFamilies") : new JsonObject();
        return families.has(family.name) ? families.getAsJsonArray(family.name) : new JsonArray();
    }

    static JsonObject seedQuiz(Store store, Family family, long id) {
        for (JsonElement quiz : seedQuizzes(store, family)) {
            if (quiz.getAsJsonObject().get("id").getAsLong() == id) {
                return quiz.getAsJsonObject();
            }
        }
        return null;
    }

    static long startTime(JsonObject quiz) {
        return STARTED + quiz.get("startOffsetMinutes").getAsLong() * 60_000L;
    }

    static long endTime(JsonObject quiz) {
        return startTime(quiz) + quiz.get("durationMinutes").getAsLong() * 60_000L;
    }

    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static synchronized List<String> joined(Family family, long quizId) {
        return family.joins.computeIfAbsent(quizId, id -> new ArrayList<>());
    }

    static synchronized Map<String, JsonObject> scores(Family family, long quizId) {
        return family.scores.computeIfAbsent(quizId, id -> new LinkedHashMap<>());
    }

    /** The quizzes as the list models read them: times made absolute, the joined count filled in. */
    static JsonArray quizList(Store store, Family family) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seedQuizzes(store, family)) {
            JsonObject seed = element.getAsJsonObject();
            JsonObject quiz = new JsonObject();
            for (String field : new String[]{"id", "name", "imageUrl", "entry", "prize", "timeOut", "noOfQuestion", "totalCoin"}) {
                if (seed.has(field)) {
                    quiz.add(field, seed.get(field));
                }
            }
            long now = System.currentTimeMillis();
            quiz.addProperty("startTime", iso(startTime(seed)));
            quiz.addProperty("endTime", iso(endTime(seed)));
            quiz.addProperty("status", now < startTime(seed) ? "UPCOMING" : now < endTime(seed) ? "LIVE" : "FINISHED");
            quiz.addProperty("active", true);
            quiz.addProperty("deleted", false);
            quiz.addProperty("alarm", false);
            quiz.addProperty("userCount", joined(family, seed.get("id").getAsLong()).size());
            list.add(quiz);
        }
        return list;
    }

    /** Decrypts an encrypted text field (not JSON) with the keys the app may have used. */
    static String decryptText(Store store, String data) {
        if (data == null) {
            return null;
        }
        List<String> keys = new ArrayList<>(store.issuedKeys.keySet());
        for (JsonElement key : store.seedArray("fixedKeys")) {
            keys.add(key.getAsString());
        }
        for (String key : keys) {
            try {
                String text = AESCrypto.decryptPlainTextno(key, data.trim());
                if (text.matches("[\\w.@]+-\\w+")) {
                    return text;
                }
            } catch (Exception wrongKey) {
                // the next key
            }
        }
        return null;
    }

    /** The question request carries "quizId-language"; without it the quiz joined last is served. */
    static Reply questions(Store store, Family family, Request request) {
        String text = decryptText(store, request.param("data"));
        Long quizId = text != null ? Long.valueOf(text.substring(0, text.indexOf('-'))) : family.lastJoined;
        JsonObject quiz = quizId == null ? null : seedQuiz(store, family, quizId);
        if (quiz == null) {
            return Reply.status(404, "Quiz not found");
        }
        if (family == VIDEO) {
            JsonObject response = new JsonObject();
            response.add("video", quiz.get("video"));
            response.add("questions", quiz.get("questions"));
            return Reply.json(response);
        }
        return Reply.json(quiz.getAsJsonArray("questions"));
    }

    /**
     * The join carries "userId-quizId". A first join is recorded (the entry coins are taken by the
     * app's own user/minusCoins call that follows). Joining again answers 208 with "false" while the
     * user has not submitted a score, so the app lets them continue, and "true" once they have.
     */
    static Reply join(Store store, Family family, Request request) {
        String text = decryptText(store, request.param("data"));
        if (text == null) {
            return Reply.status(400, "Unreadable join");
        }
        int cut = text.lastIndexOf('-');
        String userId = text.substring(0, cut);
        long quizId = Long.parseLong(text.substring(cut + 1));
        JsonObject quiz = seedQuiz(store, family, quizId);
        if (quiz == null || System.currentTimeMillis() >= endTime(quiz)) {
            return Reply.status(403, "Quiz not open");
        }
        synchronized (QuizFamilyEndpoints.class) {
            family.lastJoined = quizId;
            List<String> users = joined(family, quizId);
            if (users.contains(userId)) {
                return new Reply(208, String.valueOf(scores(family, quizId).containsKey(userId)), "text/plain");
            }
            long entry = quiz.has("entry") ? quiz.get("entry").getAsLong() : 0;
            if (entry > 0 && store.coinBalance(userId) < entry) {
                return Reply.status(403, "Not enough coins");
            }
            users.add(userId);
        }
        return Reply.text("Joined");
    }

    /** The score JSON (quiz id, user, score) arrives encrypted; a user's first score is kept. */
    static Reply score(Store store, Family family, Request request) {
        String data = request.param("data");
        if (data == null || data.equals("null")) {
            return Reply.status(400, "No score");
        }
        JsonObject score = store.decrypt(data);
        long quizId = score.get("cricketId").getAsLong();
        String userId = score.get("userId").getAsString();
        synchronized (QuizFamilyEndpoints.class) {
            if (!joined(family, quizId).contains(userId)) {
                return Reply.status(400, "Not joined");
            }
            Map<String, JsonObject> scores = scores(family, quizId);
            if (scores.containsKey(userId)) {
                return new Reply(208, "Score already saved", "text/plain");
            }
            score.addProperty("submittedAt", System.currentTimeMillis());
            scores.put(userId, score);
        }
        return Reply.text("true");
    }

    static long points(JsonObject score) {
        try {
            return Long.parseLong(score.get("score").getAsString().trim());
        } catch (Exception notANumber) {
            return 0;
        }
    }

    /** Scores best first; equal scores keep the order they were submitted in. */
    static synchronized List<JsonObject> ranked(Family family, long quizId) {
        List<JsonObject> list = new ArrayList<>(scores(family, quizId).values());
        list.sort((a, b) -> Long.compare(points(b), points(a)));
        return list;
    }

    /** Rank is one more than the number of users who scored strictly higher. */
    static Reply rank(Store store, Family family, String userId, String quizIdText) {
        long quizId = Long.parseLong(quizIdText);
        JsonObject mine = scores(family, quizId).get(userId);
        if (mine == null) {
            return Reply.status(404, "No score");
        }
        int rank = 1;
        for (JsonObject other : ranked(family, quizId)) {
            if (points(other) > points(mine)) {
                rank++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", points(mine));
        result.addProperty("userRank", rank);
        JsonArray list = new JsonArray();
        list.add(result);
        return Reply.json(list);
    }

    static Reply prizeMatrix(Store store, Family family, String quizIdText) {
        long quizId = Long.parseLong(quizIdText);
        JsonObject quiz = seedQuiz(store, family, quizId);
        if (quiz == null) {
            return Reply.status(404, "Quiz not found");
        }
        JsonArray matrices = new JsonArray();
        long id = 1;
        for (JsonElement element : quiz.getAsJsonArray("prizes")) {
            JsonObject prize = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", quizId * 100 + id++);
            row.add("rank", prize.get("rank"));
            row.addProperty("coin", prize.has("coin") ? prize.get("coin").getAsLong() : 0);
            row.addProperty("moneyPool", prize.has("money") ? prize.get("money").getAsLong() : 0);
            row.addProperty("isActive", true);
            row.addProperty("active", true);
            row.addProperty("contestId", quizId);
            row.addProperty("hQuizId", quizId);
            matrices.add(row);
        }
        JsonObject matrix = new JsonObject();
        matrix.addProperty("hQuizId", quizId);
        matrix.add("matrices", matrices);
        return Reply.json(matrix);
    }

    /** The prize row whose rank range ("1" or "2-5") holds the rank, or null. */
    static JsonObject prizeFor(JsonObject quiz, int rank) {
        for (JsonElement element : quiz.getAsJsonArray("prizes")) {
            String[] range = element.getAsJsonObject().get("rank").getAsString().split("-");
            int from = Integer.parseInt(range[0].trim());
            int to = Integer.parseInt(range[range.length - 1].trim());
            if (rank >= from && rank <= to) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Winners are the submitted scores, best first, down to the last rank the prize matrix pays. */
    static List<JsonObject> winnerList(Store store, Family family, JsonObject quiz) {
        List<JsonObject> winners = new ArrayList<>();
        List<JsonObject> ranked = ranked(family, quiz.get("id").getAsLong());
        int rank = 0;
        long previous = Long.MIN_VALUE;
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject score = ranked.get(i);
            if (points(score) != previous) {
                rank = i + 1;
                previous = points(score);
            }
            JsonObject prize = prizeFor(quiz, rank);
            if (prize == null) {
                break;
            }
            JsonObject user = new JsonObject();
            String userId = score.get("userId").getAsString();
            JsonObject known = store.users.get(userId);
            user.addProperty("id", userId);
            user.add("firstName", score.get("userName"));
            user.add("profileImage", score.get("profileUrl"));
            if (known != null && known.has("city")) {
                user.add("city", known.get("city"));
            }
            JsonObject winner = new JsonObject();
            winner.add("user", user);
            winner.addProperty("coins", prize.has("coin") ? prize.get("coin").getAsLong() : 0);
            winner.addProperty("money", String.valueOf(prize.has("money") ? prize.get("money").getAsLong() : 0));
            winners.add(winner);
        }
        return winners;
    }

    static Reply winners(Store store, Family family, long quizId) {
        JsonObject quiz = seedQuiz(store, family, quizId);
        if (quiz == null) {
            return Reply.status(404, "Quiz not found");
        }
        JsonArray winners = new JsonArray();
        for (JsonObject winner : winnerList(store, family, quiz)) {
            winners.add(winner);
        }
        JsonObject data = new JsonObject();
        data.add("prizeMoney", quiz.get("prize"));
        data.addProperty("users", scores(family, quizId).size());
        data.add("winners", winners);
        data.addProperty("quizType", family.name);
        data.addProperty("startTime", iso(startTime(quiz)));
        return Reply.json(data);
    }

    /** Finished quizzes, latest first, with their winner count and the top three winners' pictures. */
    static Reply recentResults(Store store, Family family) {
        List<JsonObject> finished = new ArrayList<>();
        for (JsonElement element : seedQuizzes(store, family)) {
            if (endTime(element.getAsJsonObject()) <= System.currentTimeMillis()) {
                finished.add(element.getAsJsonObject());
            }
        }
        finished.sort((a, b) -> Long.compare(endTime(b), endTime(a)));
        JsonArray results = new JsonArray();
        for (JsonObject quiz : finished) {
            List<JsonObject> winners = winnerList(store, family, quiz);
            JsonArray urls = new JsonArray();
            for (int i = 0; i < winners.size() && i < 3; i++) {
                JsonElement picture = winners.get(i).getAsJsonObject("user").get("profileImage");
                urls.add(picture == null || picture.isJsonNull() ? "" : picture.getAsString());
            }
            long coins = 0;
            for (JsonObject winner : winners) {
                coins += winner.get("coins").getAsLong();
            }
            JsonObject result = new JsonObject();
            result.add("quizId", quiz.get("id"));
            result.add("quizName", quiz.get("name"));
            result.addProperty("endTime", iso(endTime(quiz)));
            result.add("prizeMoney", quiz.get("prize"));
            result.addProperty("coins", coins);
            result.addProperty("winners", winners.size());
            result.add("urls", urls);
            results.add(result);
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        return Reply.json(data);
    }
}
