/*
 * Stand-in for the game's servers: the VS battle endpoints (battle list and questions, joining with
 * matchmaking into groups of two, leaving, score submission, my battles and a group's winners).
 * Battles, questions and the stand-in opponents come from the seed key "battles"; groups, joins
 * and scores are what the app sent. A user still waiting at a repeated join (the app retries every
 * 10 s) is matched with a seeded opponent, whose score is the seeded one.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import server.BackendServer.Reply;

/**
 * Keeps battle groups only in a static in-memory map, and every endpoint that touches it
 * synchronizes on it. A user with no open group joins the first group of the contest with a free
 * seat, or opens a new one, unless the contest's maxUsers is reached. A repeated join while still
 * waiting adds the seeded opponent, if any, with its score. Once both members have scores the
 * group is declared, and each rank-1 member who is a stored user gets the contest's winner coins
 * when they are above zero.
 */
public class BattleEndpoints {
    static final String HOST = "hourlyquiz";
    static final int GROUP_SIZE = 2;
    /** groupId -> group {groupId, contestId, battleId, joinedAt, members: [userId], scores: {userId: score}, names, images} */
    static final Map<String, JsonObject> GROUPS = new LinkedHashMap<>();
    static long nextGroup = 1;

    static void register(BackendServer server) {
        Store store = server.store;
        JsonObject seed = store.seed.has("battles") ? store.seed.getAsJsonObject("battles") : new JsonObject();

        server.on("GET", HOST, "battle", request -> Reply.json(GameEndpoints.array(seed, "categories")));
        server.on("GET", HOST, "battle/questions", request -> {
            JsonObject questions = seed.has("questions") ? seed.getAsJsonObject("questions") : new JsonObject();
            String battleId = request.param("battleId");
            return Reply.json(questions.has(battleId) ? questions.get(battleId) : new JsonArray());
        });
        server.on("POST", HOST, "battle/joining", request -> {
            String[] parts = GameEndpoints.decryptText(store, request.param("data"), "[^-]+-\\d+-\\d+").split("-");
            String userId = parts[0];
            long contestId = Long.parseLong(parts[1]);
            JsonObject contest = contest(seed, contestId);
            if (contest == null) {
                return Reply.status(400, "no battle contest " + contestId);
            }
            synchronized (GROUPS) {
                JsonObject group = openGroupOf(contestId, userId);
                if (group != null) {
                    if (group.getAsJsonObject("scores").has(userId)) {
                        return join(208, group, true);
                    }
                    if (group.getAsJsonArray("members").size() < GROUP_SIZE) {
                        addOpponent(seed, group);
                    }
                    return join(208, group, false);
                }
                if (contest.has("maxUsers") && users(contestId) >= contest.get("maxUsers").getAsLong()) {
                    return Reply.status(400, "max user limit reached");
                }
                for (JsonObject waiting : GROUPS.values()) {
                    if (waiting.get("contestId").getAsLong() == contestId && waiting.getAsJsonArray("members").size() < GROUP_SIZE) {
                        member(store, waiting, userId);
                        return join(200, waiting, false);
                    }
                }
                group = new JsonObject();
                group.addProperty("groupId", "G" + contestId + "-" + nextGroup++);
                group.addProperty("contestId", contestId);
                group.add("battleId", contest.get("battleId"));
                group.addProperty("joinedAt", System.currentTimeMillis());
                group.add("members", new JsonArray());
                group.add("scores", new JsonObject());
                group.add("names", new JsonObject());
                group.add("images", new JsonObject());
                member(store, group, userId);
                GROUPS.put(group.get("groupId").getAsString(), group);
                return join(200, group, true);
            }
        });
        server.on("POST", HOST, "battle/unjoining", request -> {
            String[] parts = GameEndpoints.decryptText(store, request.param("data"), "[^-]+-\\d+-.+").split("-", 3);
            synchronized (GROUPS) {
                JsonObject group = GROUPS.get(parts[2]);
                if (group == null || group.getAsJsonObject("scores").has(parts[0])) {
                    return Reply.status(208, "Not left");
                }
                JsonArray members = new JsonArray();
                for (JsonElement member : group.getAsJsonArray("members")) {
                    if (!member.getAsString().equals(parts[0])) {
                        members.add(member);
                    }
                }
                group.add("members", members);
                if (members.size() == 0) {
                    GROUPS.remove(parts[2]);
                }
                return Reply.text("Left");
            }
        });
        server.on("POST", HOST, "battle/score", request -> {
            JsonObject submit = store.decrypt(request.param("data"));
            String userId = submit.get("userId").getAsString();
            synchronized (GROUPS) {
                JsonObject group = GROUPS.get(submit.get("groupId").getAsString());
                if (group == null || !contains(group.getAsJsonArray("members"), userId)) {
                    return Reply.status(400, "Not in this battle");
                }
                if (group.getAsJsonObject("scores").has(userId)) {
                    return Reply.status(208, "Score already submitted");
                }
                long score = Long.parseLong(submit.get("score").getAsString().trim());
                group.getAsJsonObject("scores").addProperty(userId, score);
                if (submit.has("userName")) {
                    group.getAsJsonObject("names").add(userId, submit.get("userName"));
                }
                if (submit.has("profileUrl")) {
                    group.getAsJsonObject("images").add(userId, submit.get("profileUrl"));
                }
                if (declared(group)) {
                    payWinners(store, seed, group);
                }
                JsonObject response = new JsonObject();
                response.addProperty("message", "Score submitted");
                response.addProperty("score", score);
                return Reply.json(response);
            }
        });
        server.on("POST", HOST, "battle/myBattles", request -> {
            String userId = request.param("userId");
            JsonArray battles = new JsonArray();
            synchronized (GROUPS) {
                for (JsonObject group : GROUPS.values()) {
                    if (!contains(group.getAsJsonArray("members"), userId)) {
                        continue;
                    }
                    JsonObject contest = contest(seed, group.get("contestId").getAsLong());
                    JsonObject battle = new JsonObject();
                    battle.add("contestId", group.get("contestId"));
                    battle.add("battleName", contest.get("battleName"));
                    battle.add("battleContestName", contest.get("battleName"));
                    battle.add("battleImage", contest.get("contestImage"));
                    battle.add("coin", contest.get("winnerCoin"));
                    battle.addProperty("amount", (long) Double.parseDouble(contest.get("winnerAmount").getAsString()));
                    battle.addProperty("userCount", group.getAsJsonArray("members").size());
                    battle.add("entry", contest.get("entry"));
                    battle.addProperty("dateTime", dateTime(group.get("joinedAt").getAsLong()));
                    battle.add("groupId", group.get("groupId"));
                    JsonElement score = group.getAsJsonObject("scores").get(userId);
                    battle.addProperty("score", score == null ? 0 : score.getAsLong());
                    battle.addProperty("resultDeclared", declared(group));
                    battles.add(battle);
                }
            }
            return Reply.json(battles);
        });
        server.on("GET", HOST, "battle/winners", request -> {
            synchronized (GROUPS) {
                JsonObject group = GROUPS.get(request.param("groupId"));
                JsonArray winners = new JsonArray();
                if (group != null) {
                    JsonObject contest = contest(seed, group.get("contestId").getAsLong());
                    for (JsonObject row : ranking(group)) {
                        boolean won = declared(group) && row.get("userRank").getAsLong() == 1;
                        row.addProperty("winAmount", won ? (long) Double.parseDouble(contest.get("winnerAmount").getAsString()) : 0);
                        row.addProperty("winCoin", won ? contest.get("winnerCoin").getAsLong() : 0);
                        winners.add(row);
                    }
                }
                return Reply.json(winners);
            }
        });
    }

    /**
     * The flag reaches scoreFlag only with status 208, where the repeated join of a user who
     * already scored passes true; with 200 it has no effect, and waitingForOpponent comes from the
     * member count alone.
     */
    static Reply join(int status, JsonObject group, boolean scoreFlagOrWaiting) {
        JsonObject body = new JsonObject();
        body.add("groupId", group.get("groupId"));
        boolean waiting = group.getAsJsonArray("members").size() < GROUP_SIZE;
        body.addProperty("waitingForOpponent", waiting);
        body.addProperty("scoreFlag", status == 208 && scoreFlagOrWaiting);
        return new Reply(status, body.toString(), "application/json");
    }

    static void member(Store store, JsonObject group, String userId) {
        group.getAsJsonArray("members").add(userId);
        JsonObject user = store.users.get(userId);
        if (user != null) {
            group.getAsJsonObject("names").addProperty(userId, StartEndpoints.string(user, "firstName"));
            group.getAsJsonObject("images").addProperty(userId, StartEndpoints.string(user, "profileImage"));
        }
    }

    /** Fills a group still waiting at the user's repeated join with a seeded opponent and its score. */
    static void addOpponent(JsonObject seed, JsonObject group) {
        JsonArray bots = GameEndpoints.array(seed, "opponents");
        if (bots.size() == 0) {
            return;
        }
        // The opponent is chosen by contest id modulo the number of seeded opponents, so a contest
        // always gets the same one; for example, contest 7 with 3 opponents takes index 1.
        JsonObject bot = bots.get((int) (group.get("contestId").getAsLong() % bots.size())).getAsJsonObject();
        String botId = bot.get("userId").getAsString();
        group.getAsJsonArray("members").add(botId);
        group.getAsJsonObject("names").add(botId, bot.get("userName"));
        group.getAsJsonObject("images").add(botId, bot.get("profileUrl"));
        group.getAsJsonObject("scores").add(botId, bot.get("score"));
    }

    static boolean declared(JsonObject group) {
        return group.getAsJsonArray("members").size() == GROUP_SIZE
                && group.getAsJsonObject("scores").size() == GROUP_SIZE;
    }

    /** The winner of a finished group gets the contest's winner coins in the wallet. */
    static void payWinners(Store store, JsonObject seed, JsonObject group) {
        JsonObject contest = contest(seed, group.get("contestId").getAsLong());
        for (JsonObject row : ranking(group)) {
            String userId = row.get("userId").getAsString();
            if (row.get("userRank").getAsLong() == 1 && store.users.containsKey(userId) && contest.get("winnerCoin").getAsLong() > 0) {
                store.addCoins(userId, contest.get("winnerCoin").getAsLong(), "BATTLE_WON-" + group.get("contestId").getAsLong());
            }
        }
    }

    /** Members by score, highest first; equal scores share a rank; no score yet counts as 0. */
    static List<JsonObject> ranking(JsonObject group) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject scores = group.getAsJsonObject("scores");
        for (JsonElement member : group.getAsJsonArray("members")) {
            String userId = member.getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.add("userName", group.getAsJsonObject("names").get(userId));
            row.add("profileUrl", group.getAsJsonObject("images").get(userId));
            row.addProperty("score", scores.has(userId) ? scores.get(userId).getAsLong() : 0);
            rows.add(row);
        }
        // Ties share the rank of their first position and the next score skips ranks: scores 50,
        // 50, 30 get ranks 1, 1, 3.
        rows.sort((a, b) -> Long.compare(b.get("score").getAsLong(), a.get("score").getAsLong()));
        long rank = 0;
        long previous = Long.MIN_VALUE;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get("score").getAsLong() != previous) {
                rank = i + 1;
                previous = rows.get(i).get("score").getAsLong();
            }
            rows.get(i).addProperty("userRank", rank);
        }
        return rows;
    }

    /**
     * The loop keeps overwriting found, so the last matching undeclared group in insertion order
     * is returned.
     */
    static JsonObject openGroupOf(long contestId, String userId) {
        JsonObject found = null;
        for (JsonObject group : GROUPS.values()) {
            if (group.get("contestId").getAsLong() == contestId && contains(group.getAsJsonArray("members"), userId)
                    && !declared(group)) {
                found = group;
            }
        }
        return found;
    }

    static long users(long contestId) {
        long count = 0;
        for (JsonObject group : GROUPS.values()) {
            if (group.get("contestId").getAsLong() == contestId) {
                count += group.getAsJsonArray("members").size();
            }
        }
        return count;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject contest(JsonObject seed, long contestId) {
        for (JsonElement category : GameEndpoints.array(seed, "categories")) {
            for (JsonElement contest : category.getAsJsonObject().getAsJsonArray("contests")) {
                if (contest.getAsJsonObject().get("contestId").getAsLong() == contestId) {
                    return contest.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String dateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
}
