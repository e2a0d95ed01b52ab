/*
 * Stand-in for the game's servers: the endpoints of the exam-prep contests (exam), the current-affairs
 * contests (currentAffairs), the old exam prep by category (competitive) and word power (wordpower), all
 * on the hourly-quiz host. Contests come from the seed key "examFamilies" with times relative to the
 * server start; joins and scores are kept here, and ranks, winners and leaderboards are computed from
 * the submitted scores.
 */
package server;

import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import server.BackendServer.Reply;
import server.BackendServer.Request;

public class ExamFamilyEndpoints {

    private static final String HOST = "hourlyquiz";
    private static final long MINUTE = 60 * 1000L;

    /** One contest family (exam or current affairs): its seed lists, JSON id key, joins and scores. */
    static class Family {
        final String idKey;
        final JsonObject seed;
        final Map<Long, JsonObject> contests = new LinkedHashMap<>();
        final Map<Long, Set<String>> joins = new LinkedHashMap<>();
        final Map<Long, Map<String, JsonObject>> scores = new LinkedHashMap<>();

        Family(String idKey, JsonObject seed, long now) {
            this.idKey = idKey;
            this.seed = seed;
            for (JsonElement element : seed.getAsJsonArray("contests")) {
                JsonObject contest = element.getAsJsonObject().deepCopy();
                long start = now + contest.remove("startOffsetMinutes").getAsLong() * MINUTE;
                long end = start + contest.remove("durationMinutes").getAsLong() * MINUTE;
                contest.addProperty("startTime", iso(start));
                contest.addProperty("endTime", iso(end));
                contest.addProperty("endMillis", end);
                contests.put(contest.get("id").getAsLong(), contest);
            }
            if (seed.has("scores")) {
                for (JsonElement element : seed.getAsJsonArray("scores")) {
                    JsonObject score = element.getAsJsonObject();
                    saveScore(score.get(idKey).getAsLong(), score);
                }
            }
        }

        synchronized boolean join(long contestId, String userId) {
            if (!joins.containsKey(contestId)) {
                joins.put(contestId, new LinkedHashSet<String>());
            }
            return joins.get(contestId).add(userId);
        }

        synchronized boolean saveScore(long contestId, JsonObject score) {
            if (!scores.containsKey(contestId)) {
                scores.put(contestId, new LinkedHashMap<String, JsonObject>());
            }
            Map<String, JsonObject> contestScores = scores.get(contestId);
            String userId = score.get("userId").getAsString();
            if (contestScores.containsKey(userId)) {
                return false;
            }
            contestScores.put(userId, score);
            return true;
        }

        /** The scores of a contest, best first; equal scores keep the order they came in. */
        synchronized List<JsonObject> ranking(long contestId) {
            List<JsonObject> ranking = new ArrayList<>();
            if (scores.containsKey(contestId)) {
                ranking.addAll(scores.get(contestId).values());
            }
            ranking.sort((one, two) -> Long.compare(points(two), points(one)));
            return ranking;
        }

        JsonArray contestList() {
            JsonArray list = new JsonArray();
            for (JsonObject contest : contests.values()) {
                JsonObject copy = contest.deepCopy();
                copy.remove("endMillis");
                copy.addProperty("userCount", joinCount(contest.get("id").getAsLong()));
                list.add(copy);
            }
            return list;
        }

        synchronized int joinCount(long contestId) {
            return joins.containsKey(contestId) ? joins.get(contestId).size() : 0;
        }

        JsonArray userCounts() {
            JsonArray counts = new JsonArray();
            for (long contestId : contests.keySet()) {
                JsonObject count = new JsonObject();
                count.addProperty(idKey, contestId);
                count.addProperty("userJoinedCount", joinCount(contestId));
                counts.add(count);
            }
            return counts;
        }

        JsonObject prizeMatrix(long contestId) {
            JsonObject matrix = new JsonObject();
            matrix.addProperty("hQuizId", contestId);
            JsonArray matrices = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("prizeMatrix")) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                row.addProperty("hQuizId", contestId);
                row.addProperty("contestId", contestId);
                matrices.add(row);
            }
            matrix.add("matrices", matrices);
            return matrix;
        }

        /** The prize row for a rank ("1", or a range such as "2-3"), or null past the last prized rank. */
        JsonObject prizeFor(int rank) {
            for (JsonElement element : seed.getAsJsonArray("prizeMatrix")) {
                String[] range = element.getAsJsonObject().get("rank").getAsString().split("-");
                int from = Integer.parseInt(range[0].trim());
                int to = Integer.parseInt(range[range.length - 1].trim());
                if (rank >= from && rank <= to) {
                    return element.getAsJsonObject();
                }
            }
            return null;
        }

        JsonArray userRank(String userId, long contestId) {
            JsonArray result = new JsonArray();
            List<JsonObject> ranking = ranking(contestId);
            for (int i = 0; i < ranking.size(); i++) {
                JsonObject score = ranking.get(i);
                if (score.get("userId").getAsString().equals(userId)) {
                    JsonObject prize = prizeFor(i + 1);
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", userId);
                    row.addProperty("userName", text(score, "userName"));
                    row.addProperty("userRank", i + 1);
                    row.addProperty("score", points(score));
                    row.addProperty("amount", prize == null ? 0 : prize.get("moneyPool").getAsLong());
                    row.addProperty("coins", prize == null ? 0 : prize.get("coin").getAsLong());
                    row.addProperty("profileImage", text(score, "profileUrl"));
                    result.add(row);
                }
            }
            return result;
        }

        JsonObject winners(long contestId) {
            JsonObject contest = contests.get(contestId);
            JsonObject winnerData = new JsonObject();
            JsonArray winners = new JsonArray();
            List<JsonObject> ranking = ranking(contestId);
            long prizeMoney = 0;
            for (int i = 0; i < ranking.size(); i++) {
                JsonObject prize = prizeFor(i + 1);
                if (prize == null) {
                    break;
                }
                JsonObject score = ranking.get(i);
                JsonObject user = new JsonObject();
                user.addProperty("id", score.get("userId").getAsString());
                user.addProperty("firstName", text(score, "userName"));
                user.addProperty("profileImage", text(score, "profileUrl"));
                JsonObject winner = new JsonObject();
                winner.add("user", user);
                winner.addProperty("coins", prize.get("coin").getAsLong());
                winner.addProperty("money", String.valueOf(prize.get("moneyPool").getAsLong()));
                winners.add(winner);
                prizeMoney += prize.get("moneyPool").getAsLong();
            }
            winnerData.addProperty("prizeMoney", prizeMoney);
            winnerData.addProperty("users", ranking.size());
            winnerData.add("winners", winners);
            winnerData.addProperty("quizType", contest == null ? "" : text(contest, "name"));
            if (contest != null) {
                winnerData.addProperty("startTime", text(contest, "startTime"));
            }
            return winnerData;
        }

        /** Results of the contests that have ended and have scores, most recent first. */
        JsonObject recentResults(long now) {
            JsonArray results = new JsonArray();
            for (JsonObject contest : contests.values()) {
                long contestId = contest.get("id").getAsLong();
                List<JsonObject> ranking = ranking(contestId);
                if (contest.get("endMillis").getAsLong() > now || ranking.isEmpty()) {
                    continue;
                }
                JsonObject winnerData = winners(contestId);
                JsonArray urls = new JsonArray();
                long coins = 0;
                for (JsonElement element : winnerData.getAsJsonArray("winners")) {
                    JsonObject winner = element.getAsJsonObject();
                    coins += winner.get("coins").getAsLong();
                    if (urls.size() < 3) {
                        urls.add(winner.getAsJsonObject("user").get("profileImage"));
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("prizeMoney", winnerData.get("prizeMoney").getAsLong());
                result.addProperty("coins", coins);
                result.addProperty("winners", winnerData.getAsJsonArray("winners").size());
                result.addProperty(idKey, contestId);
                result.addProperty("endTime", text(contest, "endTime"));
                result.addProperty("quizName", text(contest, "name"));
                result.add("urls", urls);
                results.add(result);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = results.size() - 1; i >= 0; i--) {
                newestFirst.add(results.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("data", newestFirst);
            return data;
        }

        JsonArray questions(long contestId) {
            JsonObject questions = seed.getAsJsonObject("questions");
            return questions.has(String.valueOf(contestId)) ? questions.getAsJsonArray(String.valueOf(contestId)) : new JsonArray();
        }
    }

    /** Scores of the old exam prep, per category, each stamped with its week of the year. */
    private static final List<JsonObject> COMPETITIVE_SCORES = new ArrayList<>();

    static void register(BackendServer server) {
        Store store = server.store;
        JsonObject seed = store.seed.has("examFamilies") ? store.seed.getAsJsonObject("examFamilies") : new JsonObject();
        long now = System.currentTimeMillis();
        Family exam = new Family("examId", seed.getAsJsonObject("exam"), now);
        Family currentAffairs = new Family("currentAffairId", seed.getAsJsonObject("currentAffairs"), now);

        server.on("GET", HOST, "exam", request -> Reply.json(exam.contestList()));
        server.on("GET", HOST, "exam/userCount", request -> Reply.json(exam.userCounts()));
        server.on("POST", HOST, "exam/joinning", request -> {
            String[] userAndExam = decryptText(store, seed, request.param("data")).split("-");
            return join(exam, Long.parseLong(userAndExam[userAndExam.length - 1]), userAndExam[0]);
        });
        server.on("POST", HOST, "exam/question", request -> {
            String examAndLang = decryptText(store, seed, request.param("data"));
            return Reply.json(exam.questions(Long.parseLong(examAndLang.split("-")[0])));
        });
        server.on("POST", HOST, "exam/userscore", request -> {
            JsonObject score = JsonParser.parseString(decryptText(store, seed, request.param("data"))).getAsJsonObject();
            return submit(exam, score.get("examId").getAsLong(), score);
        });
        server.on("GET", HOST, "exam/prizematrix", request -> Reply.json(exam.prizeMatrix(Long.parseLong(request.param("examId")))));
        server.on("POST", HOST, "exam/userscore/getRank", request -> Reply.json(exam.userRank(request.param("userId"), Long.parseLong(request.param("examId")))));
        server.on("GET", HOST, "exam/result/*", request -> Reply.json(exam.winners(lastId(request))));
        server.on("GET", HOST, "exam/result", request -> Reply.json(exam.recentResults(System.currentTimeMillis())));

        server.on("GET", HOST, "currentAffairs/contest", request -> Reply.json(currentAffairs.contestList()));
        server.on("GET", HOST, "currentAffairs/contest/userCount", request -> Reply.json(currentAffairs.userCounts()));
        server.on("POST", HOST, "currentAffairs/contest/joining", request -> {
            String[] userAndContest = decryptText(store, seed, request.param("data")).split("-");
            return join(currentAffairs, Long.parseLong(userAndContest[userAndContest.length - 1]), userAndContest[0]);
        });
        server.on("POST", HOST, "currentAffairs/question", request -> {
            String contestAndLang = decryptText(store, seed, request.param("data"));
            return Reply.json(currentAffairs.questions(Long.parseLong(contestAndLang.split("-")[0])));
        });
        server.on("POST", HOST, "currentAffairs/script", request -> {
            String contestAndUser = decryptText(store, seed, request.param("data"));
            JsonObject facts = currentAffairs.seed.getAsJsonObject("facts");
            String contestId = contestAndUser.split("-")[0];
            return Reply.json(facts.has(contestId) ? facts.getAsJsonArray(contestId) : new JsonArray());
        });
        server.on("POST", HOST, "currentAffairs/score", request -> {
            JsonObject score = JsonParser.parseString(decryptText(store, seed, request.param("data"))).getAsJsonObject();
            return submit(currentAffairs, score.get("currentAffairId").getAsLong(), score);
        });
        server.on("GET", HOST, "currentAffairs/prizeMatrix", request -> Reply.json(currentAffairs.prizeMatrix(Long.parseLong(request.param("contestId")))));
        server.on("POST", HOST, "currentAffairs/score/getRank", request -> Reply.json(currentAffairs.userRank(request.param("userId"), Long.parseLong(request.param("contestId")))));
        server.on("GET", HOST, "currentAffairs/result/*", request -> Reply.json(currentAffairs.winners(lastId(request))));
        server.on("GET", HOST, "currentAffairs/result", request -> Reply.json(currentAffairs.recentResults(System.currentTimeMillis())));

        JsonObject competitive = seed.getAsJsonObject("competitive");
        server.on("GET", HOST, "competitive/category", request -> Reply.json(competitive.getAsJsonArray("categories")));
        server.on("POST", HOST, "competitiveQuestion", request -> {
            String[] userAndCategory = decryptText(store, seed, request.param("data")).split("-");
            JsonObject questions = competitive.getAsJsonObject("questions");
            String categoryId = userAndCategory[userAndCategory.length - 1];
            return Reply.json(questions.has(categoryId) ? questions.getAsJsonArray(categoryId) : new JsonArray());
        });
        server.on("POST", HOST, "competitive/score", request -> {
            JsonObject score = JsonParser.parseString(decryptText(store, seed, request.param("data"))).getAsJsonObject();
            score.addProperty("weekly", currentWeek());
            long weeklyTotal = 0;
            synchronized (COMPETITIVE_SCORES) {
                COMPETITIVE_SCORES.add(score);
                for (JsonObject saved : weeklyScores(score.get("categoryId").getAsInt(), currentWeek())) {
                    if (text(saved, "userId").equals(text(score, "userId"))) {
                        weeklyTotal = saved.get("score").getAsLong();
                    }
                }
            }
            return Reply.text(weeklyTotal);
        });
        server.on("GET", HOST, "competitive/leaderBoard", request -> {
            JsonArray leaderBoard = new JsonArray();
            Set<String> categoryWeeks = new LinkedHashSet<>();
            synchronized (COMPETITIVE_SCORES) {
                for (JsonObject score : COMPETITIVE_SCORES) {
                    categoryWeeks.add(score.get("categoryId").getAsInt() + "-" + score.get("weekly").getAsInt());
                }
                for (String categoryWeek : categoryWeeks) {
                    String[] parts = categoryWeek.split("-");
                    for (JsonObject total : weeklyScores(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]))) {
                        total.addProperty("categoryName", categoryName(competitive, total.get("categoryId").getAsInt()));
                        leaderBoard.add(total);
                    }
                }
            }
            return Reply.json(leaderBoard);
        });
        server.on("GET", HOST, "competitive/currentWeekLeaderBoard", request -> {
            JsonObject top = new JsonObject();
            synchronized (COMPETITIVE_SCORES) {
                for (JsonElement category : competitive.getAsJsonArray("categories")) {
                    int categoryId = category.getAsJsonObject().get("id").getAsInt();
                    List<JsonObject> totals = weeklyScores(categoryId, currentWeek());
                    if (!totals.isEmpty()) {
                        top.add(String.valueOf(categoryId), totals.get(0));
                    }
                }
            }
            return Reply.json(top);
        });

        JsonObject wordPower = seed.getAsJsonObject("wordPower");
        server.on("POST", HOST, "wordpower", request -> {
            decryptText(store, seed, request.param("data"));
            return Reply.json(wordPower.getAsJsonArray("sets"));
        });
        server.on("POST", HOST, "wordpower/question", request -> {
            decryptText(store, seed, request.param("data"));
            return Reply.json(wordPower.getAsJsonArray("questions"));
        });
    }

    private static Reply join(Family family, long contestId, String userId) {
        if (!family.contests.containsKey(contestId)) {
            return Reply.status(403, "no contest " + contestId);
        }
        if (family.contests.get(contestId).get("endMillis").getAsLong() <= System.currentTimeMillis()) {
            return Reply.status(403, "contest " + contestId + " has ended");
        }
        return family.join(contestId, userId) ? Reply.text("joined") : Reply.status(208, "true");
    }

    private static Reply submit(Family family, long contestId, JsonObject score) {
        if (!family.contests.containsKey(contestId)) {
            return Reply.status(400, "no contest " + contestId);
        }
        return family.saveScore(contestId, score) ? Reply.text("saved") : Reply.status(400, "score already submitted");
    }

    /** Per user, the sum of the week's scores in a category, best first. Call with COMPETITIVE_SCORES locked. */
    private static List<JsonObject> weeklyScores(int categoryId, int week) {
        Map<String, JsonObject> totals = new LinkedHashMap<>();
        for (JsonObject score : COMPETITIVE_SCORES) {
            if (score.get("categoryId").getAsInt() != categoryId || score.get("weekly").getAsInt() != week) {
                continue;
            }
            String userId = text(score, "userId");
            JsonObject total = totals.get(userId);
            if (total == null) {
                total = new JsonObject();
                total.addProperty("categoryId", categoryId);
                total.addProperty("userId", userId);
                total.addProperty("userName", text(score, "userName"));
                total.addProperty("profileUrl", text(score, "profileUrl"));
                total.addProperty("score", 0L);
                total.addProperty("weekly", week);
                totals.put(userId, total);
            }
            total.addProperty("score", total.get("score").getAsLong() + points(score));
        }
        List<JsonObject> ranking = new ArrayList<>(totals.values());
        ranking.sort((one, two) -> Long.compare(two.get("score").getAsLong(), one.get("score").getAsLong()));
        return ranking;
    }

    private static String categoryName(JsonObject competitive, int categoryId) {
        for (JsonElement category : competitive.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("id").getAsInt() == categoryId) {
                return text(category.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The app's leaderboard compares this with Calendar.WEEK_OF_YEAR - 1. */
    private static int currentWeek() {
        return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) - 1;
    }

    /** Reads an encrypted form value (plain text or JSON) with the issued keys, the app's fixed keys and this part's keys. */
    static String decryptText(Store store, JsonObject seed, String body) {
        List<String> keys = new ArrayList<>(store.issuedKeys.keySet());
        for (JsonElement key : store.seedArray("fixedKeys")) {
            keys.add(key.getAsString());
        }
        if (seed.has("extraKeys")) {
            for (JsonElement key : seed.getAsJsonArray("extraKeys")) {
                keys.add(key.getAsString());
            }
        }
        String text = body == null ? "" : body.trim();
        for (String key : keys) {
            try {
                String plain = AESCrypto.decryptPlainTextno(key, text);
                if (!plain.isEmpty() && plain.chars().allMatch(c -> c >= 0x20 && c != 0xfffd)) {
                    return plain;
                }
            } catch (Exception wrongKey) {
                // the next key
            }
        }
        throw new IllegalArgumentException("body not readable with any key");
    }

    private static long lastId(Request request) {
        return Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
    }

    private static long points(JsonObject score) {
        return Long.parseLong(score.get("score").getAsString().trim());
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
