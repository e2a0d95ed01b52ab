/*
 * Stand-in for the game's servers: the endpoints of the hourly quiz (HQ host): the quiz list and
 * joined-user counts, joining, questions, score submission, the user's score and rank, the prize
 * matrix, the recent results and the winners of one quiz.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer.Reply;
import server.BackendServer.Request;

public class HourlyQuizEndpoints {

    static final String HOST = "hourlyquiz";

    /** Quiz id to the users who joined it, in joining order. */
    static final Map<Long, List<String>> JOINS = new LinkedHashMap<>();
    /** Quiz id to (user id to the score object the app submitted). */
    static final Map<Long, Map<String, JsonObject>> SCORES = new LinkedHashMap<>();
    static Long lastJoined;

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("GET", HOST, "quiz", request -> Reply.json(quizList(store)));
        server.on("GET", HOST, "quiz/userCount", request -> {
            JsonArray counts = new JsonArray();
            for (JsonElement quiz : seedQuizzes(store)) {
                long id = quiz.getAsJsonObject().get("id").getAsLong();
                JsonObject count = new JsonObject();
                count.addProperty("quizId", id);
                count.addProperty("userJoinedCount", joined(id).size());
                counts.add(count);
            }
            return Reply.json(counts);
        });
        server.on("POST", HOST, "quiz/joinning", request -> join(store, request));
        server.on("POST", HOST, "question", request -> questions(store, request));
        server.on("POST", HOST, "userScore", request -> score(store, request));
        server.on("POST", HOST, "userScore/getRank", request -> rank(request.param("userId"), Long.parseLong(request.param("quizId"))));
        server.on("GET", HOST, "prizeMatrix", request -> prizeMatrix(store, Long.parseLong(request.param("quizId"))));
        server.on("GET", HOST, "result", request -> recentResults(store));
        server.on("GET", HOST, "result/*", request -> {
            String path = request.path;
            return winners(store, Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
        });
    }

    static JsonArray seedQuizzes(Store store) {
        return store.seedArray("hourlyQuiz");
    }

    static JsonObject seedQuiz(Store store, long id) {
        for (JsonElement quiz : seedQuizzes(store)) {
            if (quiz.getAsJsonObject().get("id").getAsLong() == id) {
                return quiz.getAsJsonObject();
            }
        }
        return null;
    }

    /** Seed times are minutes from when the stand-in starts, as for the other quiz families. */
    static long startTime(JsonObject quiz) {
        return QuizFamilyEndpoints.STARTED + quiz.get("startOffsetMinutes").getAsLong() * 60_000L;
    }

    static long endTime(JsonObject quiz) {
        return startTime(quiz) + quiz.get("durationMinutes").getAsLong() * 60_000L;
    }

    static synchronized List<String> joined(long quizId) {
        return JOINS.computeIfAbsent(quizId, id -> new ArrayList<>());
    }

    static synchronized Map<String, JsonObject> scores(long quizId) {
        return SCORES.computeIfAbsent(quizId, id -> new LinkedHashMap<>());
    }

    /** The quizzes as HourlyQuiz reads them: absolute times, a status from the clock, the joined count. */
    static JsonArray quizList(Store store) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement element : seedQuizzes(store)) {
            JsonObject seed = element.getAsJsonObject();
            JsonObject quiz = new JsonObject();
            for (String field : new String[]{"id", "name", "imageUrl", "entry", "prize", "timeOut", "noOfQuestion", "totalCoin"}) {
                if (seed.has(field)) {
                    quiz.add(field, seed.get(field));
                }
            }
            quiz.addProperty("startTime", QuizFamilyEndpoints.iso(startTime(seed)));
            quiz.addProperty("endTime", QuizFamilyEndpoints.iso(endTime(seed)));
            quiz.addProperty("status", now < startTime(seed) ? "UPCOMING" : now < endTime(seed) ? "LIVE" : "FINISHED");
            quiz.addProperty("active", true);
            quiz.addProperty("deleted", false);
            quiz.addProperty("alarm", false);
            quiz.addProperty("userCount", joined(seed.get("id").getAsLong()).size());
            list.add(quiz);
        }
        return list;
    }

    /**
     * The join carries "userId-quizId". A first join is recorded (the app takes the entry coins with
     * its own user/minusCoins call after it). Joining again answers 208 with "false" while the user
     * has not submitted a score, so the app lets them go on, and "true" once they have.
     */
    static Reply join(Store store, Request request) {
        String text = QuizFamilyEndpoints.decryptText(store, request.param("data"));
        if (text == null) {
            return Reply.status(400, "Unreadable join");
        }
        int cut = text.lastIndexOf('-');
        String userId = text.substring(0, cut);
        long quizId = Long.parseLong(text.substring(cut + 1));
        JsonObject quiz = seedQuiz(store, quizId);
        long now = System.currentTimeMillis();
        if (quiz == null || now < startTime(quiz) || now >= endTime(quiz)) {
            return Reply.status(403, "Quiz not open");
        }
        synchronized (HourlyQuizEndpoints.class) {
            lastJoined = quizId;
            List<String> users = joined(quizId);
            if (users.contains(userId)) {
                return new Reply(208, String.valueOf(scores(quizId).containsKey(userId)), "text/plain");
            }
            long entry = quiz.has("entry") ? quiz.get("entry").getAsLong() : 0;
            if (entry > 0 && store.coinBalance(userId) < entry) {
                return Reply.status(403, "Not enough coins");
            }
            users.add(userId);
        }
        return Reply.text("Joined");
    }

    /** The request carries "quizId-language"; the questions in that language, else all of the quiz. */
    static Reply questions(Store store, Request request) {
        String text = QuizFamilyEndpoints.decryptText(store, request.param("data"));
        Long quizId = text != null ? Long.valueOf(text.substring(0, text.indexOf('-'))) : lastJoined;
        JsonObject quiz = quizId == null ? null : seedQuiz(store, quizId);
        if (quiz == null) {
            return Reply.status(404, "Quiz not found");
        }
        String lang = text != null ? text.substring(text.indexOf('-') + 1) : null;
        JsonArray inLanguage = new JsonArray();
        for (JsonElement question : quiz.getAsJsonArray("questions")) {
            JsonElement questionLang = question.getAsJsonObject().get("lang");
            if (lang != null && questionLang != null && lang.equalsIgnoreCase(questionLang.getAsString())) {
                inLanguage.add(question);
            }
        }
        return Reply.json(inLanguage.size() > 0 ? inLanguage : quiz.getAsJsonArray("questions"));
    }

    /** The HourlyQuizScore JSON (quizId, userId, userName, profileUrl, score) arrives encrypted; a user's first score is kept. */
    static Reply score(Store store, Request request) {
        String data = request.param("data");
        if (data == null || data.equals("null")) {
            return Reply.status(400, "No score");
        }
        JsonObject score = store.decrypt(data);
        long quizId = score.get("quizId").getAsLong();
        String userId = score.get("userId").getAsString();
        synchronized (HourlyQuizEndpoints.class) {
            if (!joined(quizId).contains(userId)) {
                return Reply.status(400, "Not joined");
            }
            Map<String, JsonObject> scores = scores(quizId);
            if (scores.containsKey(userId)) {
                return new Reply(208, "Score already saved", "text/plain");
            }
            score.addProperty("submittedAt", System.currentTimeMillis());
            scores.put(userId, score);
        }
        return Reply.text("true");
    }

    /** Scores best first; equal scores keep the order they were submitted in. */
    static synchronized List<JsonObject> ranked(long quizId) {
        List<JsonObject> list = new ArrayList<>(scores(quizId).values());
        list.sort((a, b) -> Long.compare(QuizFamilyEndpoints.points(b), QuizFamilyEndpoints.points(a)));
        return list;
    }

    /** Rank is one more than the number of users who scored strictly higher. */
    static Reply rank(String userId, long quizId) {
        JsonObject mine = scores(quizId).get(userId);
        if (mine == null) {
            return Reply.status(404, "No score");
        }
        int rank = 1;
        for (JsonObject other : ranked(quizId)) {
            if (QuizFamilyEndpoints.points(other) > QuizFamilyEndpoints.points(mine)) {
                rank++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", QuizFamilyEndpoints.points(mine));
        result.addProperty("userRank", rank);
        JsonArray list = new JsonArray();
        list.add(result);
        return Reply.json(list);
    }

    static Reply prizeMatrix(Store store, long quizId) {
        JsonObject quiz = seedQuiz(store, quizId);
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

    /** Winners are the submitted scores, best first (equal scores share a rank), down to the last rank the prize matrix pays. */
    static List<JsonObject> winnerList(Store store, JsonObject quiz) {
        List<JsonObject> winners = new ArrayList<>();
        List<JsonObject> ranked = ranked(quiz.get("id").getAsLong());
        int rank = 0;
        long previous = Long.MIN_VALUE;
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject score = ranked.get(i);
            long points = QuizFamilyEndpoints.points(score);
            if (points != previous) {
                rank = i + 1;
                previous = points;
            }
            JsonObject prize = QuizFamilyEndpoints.prizeFor(quiz, rank);
            if (prize == null) {
                break;
            }
            String userId = score.get("userId").getAsString();
            JsonObject known = store.users.get(userId);
            JsonObject user = new JsonObject();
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

    /** One quiz's winners as WinnerData reads them. */
    static Reply winners(Store store, long quizId) {
        JsonObject quiz = seedQuiz(store, quizId);
        if (quiz == null) {
            return Reply.status(404, "Quiz not found");
        }
        JsonArray winners = new JsonArray();
        for (JsonObject winner : winnerList(store, quiz)) {
            winners.add(winner);
        }
        JsonObject data = new JsonObject();
        data.add("prizeMoney", quiz.get("prize"));
        data.addProperty("users", scores(quizId).size());
        data.add("winners", winners);
        data.addProperty("quizType", "hourly");
        data.addProperty("startTime", QuizFamilyEndpoints.iso(startTime(quiz)));
        return Reply.json(data);
    }

    /** Finished quizzes, latest first, with their winner count, coins paid and the top three winners' pictures. */
    static Reply recentResults(Store store) {
        List<JsonObject> finished = new ArrayList<>();
        for (JsonElement element : seedQuizzes(store)) {
            if (endTime(element.getAsJsonObject()) <= System.currentTimeMillis()) {
                finished.add(element.getAsJsonObject());
            }
        }
        finished.sort((a, b) -> Long.compare(endTime(b), endTime(a)));
        JsonArray results = new JsonArray();
        for (JsonObject quiz : finished) {
            List<JsonObject> winners = winnerList(store, quiz);
            JsonArray urls = new JsonArray();
            long coins = 0;
            for (int i = 0; i < winners.size(); i++) {
                if (i < 3) {
                    JsonElement picture = winners.get(i).getAsJsonObject("user").get("profileImage");
                    urls.add(picture == null || picture.isJsonNull() ? "" : picture.getAsString());
                }
                coins += winners.get(i).get("coins").getAsLong();
            }
            JsonObject result = new JsonObject();
            result.add("quizId", quiz.get("id"));
            result.add("quizName", quiz.get("name"));
            result.addProperty("endTime", QuizFamilyEndpoints.iso(endTime(quiz)));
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
