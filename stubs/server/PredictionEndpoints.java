/*
 * Stand-in for the game's servers: the cricket-prediction endpoints (match list, prize matrix,
 * recording an answer, answer statistics, the user's answers, the announced answers and the match
 * result ranking). Matches, their question sets, the correct answers and other players' answers
 * come from the seed key "matches"; the user's answers are what the app sent, and the result is
 * scored from them.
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

public class PredictionEndpoints {
    static final String HOST = "api2";
    static final int WRONG_ANSWER_POINTS = -1;
    /** matchId -> userId -> questionId -> given option */
    public static final Map<Long, Map<String, Map<Long, String>>> ANSWERS = new LinkedHashMap<>();

    static void register(BackendServer server) {
        Store store = server.store;
        JsonArray matches = store.seedArray("matches");
        for (JsonElement element : matches) {
            JsonObject match = element.getAsJsonObject();
            for (JsonElement player : GameEndpoints.array(match, "players")) {
                JsonObject answers = player.getAsJsonObject().getAsJsonObject("answers");
                for (Map.Entry<String, JsonElement> answer : answers.entrySet()) {
                    answers(match.get("id").getAsLong(), player.getAsJsonObject().get("id").getAsString())
                            .put(Long.parseLong(answer.getKey()), answer.getValue().getAsString());
                }
            }
        }

        server.on("GET", HOST, "matches", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : matches) {
                list.add(match(element.getAsJsonObject()));
            }
            return Reply.json(list);
        });
        server.on("GET", HOST, "prize_matrix", request -> {
            JsonObject match = match(matches, Long.parseLong(request.param("matchId")));
            return Reply.json(match == null ? new JsonArray() : GameEndpoints.array(match, "rankMatrix"));
        });
        server.on("POST", HOST, "answer/", request -> {
            JsonObject answer = request.json();
            long matchId = answer.get("matchId").getAsLong();
            JsonObject match = match(matches, matchId);
            long questionId = answer.get("questionId").getAsLong();
            JsonObject question = match == null ? null : question(match, questionId);
            if (question == null) {
                return Reply.status(400, "no question " + questionId);
            }
            if (completed(match)) {
                return Reply.status(400, "Match completed");
            }
            Map<Long, String> given = answers(matchId, answer.get("appUserId").getAsString());
            if (given.containsKey(questionId)) {
                return Reply.status(208, "Already answered");
            }
            given.put(questionId, answer.get("givenOption").getAsString());
            return Reply.text("Answer saved");
        });
        server.on("GET", HOST, "answer/stats/*", request -> {
            long matchId = Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
            JsonObject match = match(matches, matchId);
            JsonArray stats = new JsonArray();
            if (match != null) {
                for (JsonObject question : questions(match)) {
                    long questionId = question.get("id").getAsLong();
                    JsonObject stat = new JsonObject();
                    stat.addProperty("question_id", questionId);
                    for (String option : new String[]{"A", "B", "C", "D"}) {
                        long count = 0;
                        for (Map<Long, String> given : users(matchId).values()) {
                            if (option.equalsIgnoreCase(given.get(questionId))) {
                                count++;
                            }
                        }
                        stat.addProperty("option" + option, count);
                    }
                    stats.add(stat);
                }
            }
            return Reply.json(stats);
        });
        server.on("POST", HOST, "answer/userAnswers", request -> {
            long matchId = Long.parseLong(request.param("matchid"));
            JsonObject match = match(matches, matchId);
            JsonArray list = new JsonArray();
            if (match != null) {
                for (Map.Entry<Long, String> given : answers(matchId, request.param("userid")).entrySet()) {
                    list.add(answerModel(match, given.getKey(), given.getValue()));
                }
            }
            return Reply.json(list);
        });
        server.on("POST", HOST, "answer/correct/", request -> {
            JsonObject match = match(matches, Long.parseLong(request.param("matchId")));
            JsonArray list = new JsonArray();
            if (match != null && completed(match)) {
                for (Map.Entry<String, JsonElement> correct : match.getAsJsonObject("correctAnswers").entrySet()) {
                    list.add(answerModel(match, Long.parseLong(correct.getKey()), correct.getValue().getAsString()));
                }
            }
            return Reply.json(list);
        });
        server.on("GET", HOST, "rank/result", request -> {
            JsonObject match = match(matches, Long.parseLong(request.param("matchId")));
            JsonArray ranking = new JsonArray();
            if (match != null && completed(match)) {
                for (JsonObject row : ranking(store, match)) {
                    ranking.add(row);
                }
            }
            return Reply.json(ranking);
        });
    }

    static JsonObject match(JsonObject seedMatch) {
        JsonObject match = seedMatch.deepCopy();
        long start = GameEndpoints.time(seedMatch, "startMinutes");
        match.addProperty("startDate", GameEndpoints.iso(start));
        match.addProperty("alarmTime", GameEndpoints.iso(start - 15 * 60 * 1000L));
        match.addProperty("isActive", !completed(seedMatch));
        match.addProperty("matchCompleted", completed(seedMatch));
        match.addProperty("resultStatus", completed(seedMatch) ? 1 : 0);
        match.addProperty("user_count", users(seedMatch.get("id").getAsLong()).size());
        for (String field : new String[]{"startMinutes", "endMinutes", "correctAnswers", "players", "rankMatrix"}) {
            match.remove(field);
        }
        return match;
    }

    /** Points as the app's PointSystem counts them: a correct answer earns the question's mark, a wrong one costs 1. */
    static long points(JsonObject match, Map<Long, String> given) {
        long points = 0;
        JsonObject correct = match.getAsJsonObject("correctAnswers");
        for (Map.Entry<Long, String> answer : given.entrySet()) {
            JsonElement right = correct.get(String.valueOf(answer.getKey()));
            if (right == null) {
                continue;
            }
            JsonObject question = question(match, answer.getKey());
            points += right.getAsString().equalsIgnoreCase(answer.getValue())
                    ? Long.parseLong(question.get("mark").getAsString()) : WRONG_ANSWER_POINTS;
        }
        return points;
    }

    static List<JsonObject> ranking(Store store, JsonObject match) {
        long matchId = match.get("id").getAsLong();
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Map<Long, String>> player : users(matchId).entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("score", points(match, player.getValue()));
            row.add("user", user(store, match, player.getKey()));
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("score").getAsLong(), a.get("score").getAsLong()));
        long rank = 0;
        long previous = Long.MIN_VALUE;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            if (row.get("score").getAsLong() != previous) {
                rank = i + 1;
                previous = row.get("score").getAsLong();
            }
            row.addProperty("rank", rank);
            long money = 0;
            long coins = 0;
            for (JsonElement element : GameEndpoints.array(match, "rankMatrix")) {
                JsonObject prize = element.getAsJsonObject();
                String[] range = prize.get("rank").getAsString().split("-");
                long from = Long.parseLong(range[0].trim());
                long to = range.length > 1 ? Long.parseLong(range[1].trim()) : from;
                if (rank >= from && rank <= to) {
                    money = prize.get("moneyPool").getAsLong();
                    coins = prize.get("coins").getAsLong();
                }
            }
            row.addProperty("money", money);
            row.addProperty("coins", coins);
        }
        return rows;
    }

    static JsonObject user(Store store, JsonObject match, String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        JsonObject known = store.users.get(userId);
        for (JsonElement player : GameEndpoints.array(match, "players")) {
            if (player.getAsJsonObject().get("id").getAsString().equals(userId)) {
                known = player.getAsJsonObject();
            }
        }
        user.addProperty("firstName", known == null ? null : StartEndpoints.string(known, "firstName"));
        user.addProperty("profileImage", known == null ? "" : StartEndpoints.string(known, "profileImage"));
        return user;
    }

    static JsonObject answerModel(JsonObject match, long questionId, String answer) {
        JsonObject model = new JsonObject();
        model.addProperty("matchEventId", questionSetId(match, questionId));
        model.addProperty("questionId", questionId);
        model.addProperty("answer", answer);
        return model;
    }

    static boolean completed(JsonObject match) {
        return System.currentTimeMillis() >= GameEndpoints.time(match, "endMinutes");
    }

    static List<JsonObject> questions(JsonObject match) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement set : GameEndpoints.array(match, "questionSets")) {
            for (JsonElement question : GameEndpoints.array(set.getAsJsonObject(), "questions")) {
                questions.add(question.getAsJsonObject());
            }
        }
        return questions;
    }

    static JsonObject question(JsonObject match, long questionId) {
        for (JsonObject question : questions(match)) {
            if (question.get("id").getAsLong() == questionId) {
                return question;
            }
        }
        return null;
    }

    static long questionSetId(JsonObject match, long questionId) {
        for (JsonElement set : GameEndpoints.array(match, "questionSets")) {
            for (JsonElement question : GameEndpoints.array(set.getAsJsonObject(), "questions")) {
                if (question.getAsJsonObject().get("id").getAsLong() == questionId) {
                    return set.getAsJsonObject().get("id").getAsLong();
                }
            }
        }
        return 0;
    }

    static JsonObject match(JsonArray matches, long matchId) {
        for (JsonElement element : matches) {
            if (element.getAsJsonObject().get("id").getAsLong() == matchId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static synchronized Map<String, Map<Long, String>> users(long matchId) {
        return ANSWERS.computeIfAbsent(matchId, id -> new LinkedHashMap<>());
    }

    static synchronized Map<Long, String> answers(long matchId, String userId) {
        return users(matchId).computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }
}
