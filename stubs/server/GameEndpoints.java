/*
 * Stand-in for the game's servers: the brain-games endpoints (game list and the game's zip, contest
 * list, joining, which checks a paid contest's entry against the wallet, score submission, rank table and prize
 * matrix, user counts, my games, winners and winnings). Games, contests and prize matrices come
 * from the seed key "brainGames"; joins and scores are what the app sent, beside the seeded
 * players' scores.
 */
package server;

import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import server.BackendServer.Reply;

public class GameEndpoints {
    static final String HOST = "api2";
    static final long STARTED = System.currentTimeMillis();
    /** contestId -> userIds joined */
    static final Map<Long, Set<String>> JOINS = new LinkedHashMap<>();
    /** contestId -> userId -> best score */
    static final Map<Long, Map<String, Long>> SCORES = new LinkedHashMap<>();
    /** userId -> {userName, profileImage} */
    static final Map<String, JsonObject> PLAYERS = new LinkedHashMap<>();

    static void register(BackendServer server) {
        Store store = server.store;
        JsonObject seed = store.seed.has("brainGames") ? store.seed.getAsJsonObject("brainGames") : new JsonObject();
        for (JsonElement element : array(seed, "players")) {
            JsonObject player = element.getAsJsonObject();
            String userId = player.get("userId").getAsString();
            PLAYERS.put(userId, player);
            for (Map.Entry<String, JsonElement> score : player.getAsJsonObject("scores").entrySet()) {
                long contestId = Long.parseLong(score.getKey());
                scores(contestId).put(userId, score.getValue().getAsLong());
                joins(contestId).add(userId);
            }
        }

        server.on("GET", HOST, "game", request -> {
            JsonArray games = new JsonArray();
            for (JsonElement element : array(seed, "games")) {
                games.add(game(server, seed, element.getAsJsonObject()));
            }
            return Reply.json(games);
        });
        server.on("GET", HOST, "game/zip/*", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            for (JsonElement element : array(seed, "games")) {
                JsonObject game = element.getAsJsonObject();
                if (game.get("zipFile").getAsString().equals(name)) {
                    return new Reply(200, new String(zip(game), StandardCharsets.US_ASCII), "application/zip");
                }
            }
            return Reply.status(404, "no game " + name);
        });
        server.on("GET", HOST, "gameContest", request -> {
            long gameId = Long.parseLong(request.param("gameId"));
            JsonArray contests = new JsonArray();
            for (JsonObject contest : contests(seed)) {
                if (contest.get("gameId").getAsLong() == gameId) {
                    contests.add(contestDetail(contest));
                }
            }
            return Reply.json(contests);
        });
        server.on("POST", HOST, "gameContest/joining", request -> {
            String[] parts = decryptText(store, request.param("data"), "[^-]+-\\d+").split("-");
            String userId = parts[0];
            long contestId = Long.parseLong(parts[1]);
            JsonObject contest = contest(seed, contestId);
            if (contest == null || System.currentTimeMillis() > time(contest, "endMinutes")) {
                return Reply.status(400, "Contest not open");
            }
            if (joins(contestId).contains(userId)) {
                return Reply.status(208, "Already joined");
            }
            if (joins(contestId).size() >= contest.get("maxUserJoin").getAsLong()) {
                return Reply.status(400, "Contest full");
            }
            if (!chargeEntry(store, userId, contest)) {
                return Reply.status(400, "Not enough coins");
            }
            joins(contestId).add(userId);
            remember(store, userId, null, null);
            return Reply.text("Joined");
        });
        server.on("POST", HOST, "userContestScore", request -> {
            JsonObject score = store.decrypt(request.param("data"));
            long contestId = Long.parseLong(score.get("contestId").getAsString());
            String userId = score.get("userId").getAsString();
            long value = Long.parseLong(score.get("score").getAsString().trim());
            remember(store, userId, StartEndpoints.string(score, "userName"), StartEndpoints.string(score, "profileUrl"));
            Long best = scores(contestId).get(userId);
            if (best != null && best >= value) {
                return Reply.status(208, "Score already submitted");
            }
            scores(contestId).put(userId, value);
            return Reply.text("Score saved");
        });
        server.on("POST", HOST, "userContestScore/getRank", request -> {
            JsonArray ranks = new JsonArray();
            for (JsonObject row : ranking(Long.parseLong(request.param("contestId")))) {
                ranks.add(row);
            }
            return Reply.json(ranks);
        });
        server.on("GET", HOST, "gameRankMatrix", request -> {
            long contestId = Long.parseLong(request.param("contestId"));
            JsonObject contest = contest(seed, contestId);
            JsonArray matrix = new JsonArray();
            long id = 1;
            for (JsonElement element : contest == null ? new JsonArray() : array(contest, "rankMatrix")) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                row.addProperty("id", contestId * 100 + id++);
                row.addProperty("contestId", contestId);
                row.addProperty("isActive", true);
                row.addProperty("active", true);
                matrix.add(row);
            }
            return Reply.json(matrix);
        });
        server.on("GET", HOST, "game/userCount", request -> {
            long gameId = Long.parseLong(request.param("gameId"));
            JsonArray counts = new JsonArray();
            for (JsonObject contest : contests(seed)) {
                if (contest.get("gameId").getAsLong() == gameId) {
                    JsonObject count = new JsonObject();
                    count.addProperty("contestId", contest.get("id").getAsLong());
                    count.addProperty("userJoinedCount", joins(contest.get("id").getAsLong()).size());
                    count.addProperty("totalUserCount", contest.get("maxUserJoin").getAsLong());
                    counts.add(count);
                }
            }
            return Reply.json(counts);
        });
        server.on("POST", HOST, "userContestScore/myRecentGame", request -> Reply.json(myGames(seed, request.param("userId"), false)));
        server.on("POST", HOST, "userContestScore/myCompletedGame", request -> Reply.json(myGames(seed, request.param("userId"), true)));
        server.on("GET", HOST, "contest/winners/today", request -> Reply.json(winners(seed, Long.parseLong(request.param("gameId")), true)));
        server.on("GET", HOST, "contest/winners/all", request -> Reply.json(winners(seed, Long.parseLong(request.param("gameId")), false)));
        server.on("POST", HOST, "game/user_winning", request -> {
            String userId = request.param("userId");
            long gameId = Long.parseLong(request.param("gameId"));
            JsonObject winning = new JsonObject();
            JsonObject user = store.users.get(userId);
            winning.addProperty("name", user != null ? StartEndpoints.string(user, "firstName") : null);
            winning.addProperty("profileImage", user != null ? StartEndpoints.string(user, "profileImage") : null);
            double[] recent = prizes(seed, gameId, userId, true);
            double[] total = prizes(seed, gameId, userId, false);
            winning.addProperty("recentAmount", recent[0]);
            winning.addProperty("recentCoins", (long) recent[1]);
            winning.addProperty("totalAmount", total[0]);
            winning.addProperty("totalCoins", (long) total[1]);
            return Reply.json(winning);
        });
        server.on("POST", HOST, "game/user_game_winning", request -> {
            double amount = 0;
            for (JsonElement element : array(seed, "games")) {
                amount += prizes(seed, element.getAsJsonObject().get("id").getAsLong(), request.param("userId"), true)[0];
            }
            return Reply.text(amount == 0 ? "0" : String.valueOf(amount));
        });
    }

    /**
     * A paid contest's entry is charged once, by the app's user/minusCoins (reason "GAME_JOINED-gameId"):
     * a join takes an earlier such deduction for this contest; without one it only checks that the
     * wallet holds the entry, which the app deducts after the join is accepted.
     */
    static boolean chargeEntry(Store store, String userId, JsonObject contest) {
        long fee = contest.get("entryFees").getAsLong();
        if (fee <= 0) {
            return true;
        }
        String reason = "GAME_JOINED-" + contest.get("gameId").getAsLong();
        synchronized (store) {
            for (JsonObject entry : store.ledger) {
                if (entry.get("userId").getAsString().equals(userId) && reason.equals(StartEndpoints.string(entry, "reason"))
                        && entry.get("coins").getAsLong() == -fee && !entry.has("contestId")) {
                    entry.add("contestId", contest.get("id"));
                    return true;
                }
            }
            return store.coinBalance(userId) >= fee;
        }
    }

    static JsonObject game(BackendServer server, JsonObject seed, JsonObject game) throws Exception {
        JsonObject data = new JsonObject();
        long gameId = game.get("id").getAsLong();
        data.addProperty("id", gameId);
        for (String field : new String[]{"gameName", "shortDesc", "longDesc", "imageUrl", "youtubeUrl", "priority"}) {
            data.add(field, game.get(field));
        }
        String zipFile = game.get("zipFile").getAsString();
        data.addProperty("zipUrl", server.url() + "/api2.quizhost.example/api/v1/game/zip/" + zipFile);
        data.addProperty("fileName", zipFile.substring(0, zipFile.lastIndexOf('.')));
        byte[] zip = zip(game);
        data.addProperty("checkSum", sha1(zip));
        Map<String, byte[]> files = unzip(zip);
        JsonArray securityFiles = new JsonArray();
        for (JsonElement name : array(game, "securityFiles")) {
            JsonObject file = new JsonObject();
            file.addProperty("fileName", name.getAsString());
            file.addProperty("checkSum", sha1(files.get(name.getAsString())));
            securityFiles.add(file);
        }
        data.add("securityFiles", securityFiles);
        long userCount = 0;
        long prizeMoney = 0;
        long start = Long.MAX_VALUE;
        for (JsonObject contest : contests(seed)) {
            if (contest.get("gameId").getAsLong() == gameId) {
                userCount += joins(contest.get("id").getAsLong()).size();
                prizeMoney += contest.get("prizeMoney").getAsLong();
                start = Math.min(start, time(contest, "startMinutes"));
            }
        }
        data.addProperty("userCount", userCount);
        data.addProperty("totalPrizeMoney", prizeMoney);
        data.addProperty("startDate", iso(start == Long.MAX_VALUE ? STARTED : start));
        return data;
    }

    static JsonObject contestDetail(JsonObject contest) {
        JsonObject detail = new JsonObject();
        long contestId = contest.get("id").getAsLong();
        detail.addProperty("id", contestId);
        for (String field : new String[]{"contestName", "entryFees", "prizeMoney", "maxUserJoin", "imageUrl", "priority", "gameId", "totalCoin"}) {
            detail.add(field, contest.get(field));
        }
        detail.addProperty("userCount", joins(contestId).size());
        detail.addProperty("startDate", iso(time(contest, "startMinutes")));
        detail.addProperty("endDate", iso(time(contest, "endMinutes")));
        long now = System.currentTimeMillis();
        detail.addProperty("isActive", now >= time(contest, "startMinutes") && now < time(contest, "endMinutes"));
        return detail;
    }

    /** Players of a contest by score, highest first; equal scores share a rank. */
    static List<JsonObject> ranking(long contestId) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(scores(contestId).entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<JsonObject> rows = new ArrayList<>();
        long rank = 0;
        long previous = Long.MIN_VALUE;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getValue() != previous) {
                rank = i + 1;
                previous = entries.get(i).getValue();
            }
            JsonObject player = PLAYERS.get(entries.get(i).getKey());
            JsonObject row = new JsonObject();
            row.addProperty("userId", entries.get(i).getKey());
            row.addProperty("userName", player != null ? StartEndpoints.string(player, "userName") : null);
            row.addProperty("userRank", rank);
            row.addProperty("score", entries.get(i).getValue());
            row.addProperty("profileImage", player != null ? StartEndpoints.string(player, "profileImage") : null);
            rows.add(row);
        }
        return rows;
    }

    /** {money, coins} the rank earns in the contest's prize matrix ("1", "2-3" ...). */
    static double[] prize(JsonObject contest, long rank) {
        for (JsonElement element : array(contest, "rankMatrix")) {
            JsonObject row = element.getAsJsonObject();
            String[] range = row.get("rank").getAsString().split("-");
            long from = Long.parseLong(range[0].trim());
            long to = range.length > 1 ? Long.parseLong(range[1].trim()) : from;
            if (rank >= from && rank <= to) {
                return new double[]{row.get("moneyPool").getAsDouble(), row.get("coin").getAsDouble()};
            }
        }
        return new double[]{0, 0};
    }

    static JsonArray myGames(JsonObject seed, String userId, boolean completed) {
        JsonArray games = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject contest : contests(seed)) {
            long contestId = contest.get("id").getAsLong();
            boolean ended = now >= time(contest, "endMinutes");
            if (!joins(contestId).contains(userId) || ended != completed) {
                continue;
            }
            JsonObject game = new JsonObject();
            game.addProperty("completed", String.valueOf(ended));
            game.addProperty("contestId", contestId);
            game.addProperty("userId", userId);
            game.addProperty("score", scores(contestId).get(userId));
            game.add("contestName", contest.get("contestName"));
            game.addProperty("startDate", iso(time(contest, "startMinutes")));
            game.addProperty("endDate", iso(time(contest, "endMinutes")));
            game.add("entryFees", contest.get("entryFees"));
            game.add("contestImage", contest.get("imageUrl"));
            game.add("gameName", gameName(seed, contest.get("gameId").getAsLong()));
            game.add("prizeMoney", contest.get("prizeMoney"));
            game.addProperty("userCount", joins(contestId).size());
            for (JsonObject row : ranking(contestId)) {
                if (row.get("userId").getAsString().equals(userId)) {
                    long rank = row.get("userRank").getAsLong();
                    double[] prize = prize(contest, rank);
                    game.addProperty("rank", rank);
                    game.addProperty("winnerAmt", ended ? prize[0] : 0);
                    game.addProperty("coin", ended ? (long) prize[1] : 0);
                }
            }
            games.add(game);
        }
        return games;
    }

    /** Prize winners of the game's ended contests (today: ended in the last 24 hours). */
    static JsonArray winners(JsonObject seed, long gameId, boolean today) {
        JsonArray winners = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject contest : contests(seed)) {
            long end = time(contest, "endMinutes");
            if (contest.get("gameId").getAsLong() != gameId || end > now || (today && now - end > 24 * 60 * 60 * 1000L)) {
                continue;
            }
            for (JsonObject row : ranking(contest.get("id").getAsLong())) {
                double[] prize = prize(contest, row.get("userRank").getAsLong());
                if (prize[0] > 0 || prize[1] > 0) {
                    row.addProperty("amount", prize[0]);
                    row.addProperty("coins", (long) prize[1]);
                    winners.add(row);
                }
            }
        }
        return winners;
    }

    static double[] prizes(JsonObject seed, long gameId, String userId, boolean today) {
        double[] sum = new double[2];
        for (JsonElement element : winners(seed, gameId, today)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId)) {
                sum[0] += row.get("amount").getAsDouble();
                sum[1] += row.get("coins").getAsDouble();
            }
        }
        return sum;
    }

    static void remember(Store store, String userId, String userName, String profileImage) {
        JsonObject player = PLAYERS.computeIfAbsent(userId, id -> new JsonObject());
        JsonObject user = store.users.get(userId);
        if (userName == null && user != null) {
            userName = StartEndpoints.string(user, "firstName");
        }
        if (userName != null) {
            player.addProperty("userName", userName);
        }
        if (profileImage != null) {
            player.addProperty("profileImage", profileImage);
        }
    }

    static JsonElement gameName(JsonObject seed, long gameId) {
        for (JsonElement element : array(seed, "games")) {
            if (element.getAsJsonObject().get("id").getAsLong() == gameId) {
                return element.getAsJsonObject().get("gameName");
            }
        }
        return null;
    }

    static List<JsonObject> contests(JsonObject seed) {
        List<JsonObject> contests = new ArrayList<>();
        for (JsonElement element : array(seed, "contests")) {
            contests.add(element.getAsJsonObject());
        }
        return contests;
    }

    static JsonObject contest(JsonObject seed, long contestId) {
        for (JsonObject contest : contests(seed)) {
            if (contest.get("id").getAsLong() == contestId) {
                return contest;
            }
        }
        return null;
    }

    static synchronized Set<String> joins(long contestId) {
        return JOINS.computeIfAbsent(contestId, id -> new LinkedHashSet<>());
    }

    static synchronized Map<String, Long> scores(long contestId) {
        return SCORES.computeIfAbsent(contestId, id -> new LinkedHashMap<>());
    }

    /** A time given in the seed as minutes from the stand-in's start. */
    static long time(JsonObject object, String field) {
        return STARTED + object.get(field).getAsLong() * 60 * 1000L;
    }

    static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    /** The game's zip: the file the seed names, in stubs/server (the stand-in runs from the project root). */
    static byte[] zip(JsonObject game) throws Exception {
        return Files.readAllBytes(folder().resolve(game.get("zipFile").getAsString()));
    }

    static Path folder() {
        return Paths.get("stubs", "server");
    }

    static Map<String, byte[]> unzip(byte[] zip) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                files.put(entry.getName(), in.readAllBytes());
            }
        }
        return files;
    }

    static String sha1(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Reads a body the app encrypted as plain text (not JSON), with the keys Store.decrypt tries. */
    static String decryptText(Store store, String body, String pattern) {
        List<String> keys = new ArrayList<>(store.issuedKeys.keySet());
        for (JsonElement key : store.seedArray("fixedKeys")) {
            keys.add(key.getAsString());
        }
        String text = body.trim();
        if (text.startsWith("\"")) {
            text = JsonParser.parseString(text).getAsString();
        }
        for (String key : keys) {
            try {
                String plain = AESCrypto.decryptPlainTextno(key, text);
                if (plain != null && plain.matches(pattern)) {
                    return plain;
                }
            } catch (Exception wrongKey) {
                // the next key
            }
        }
        throw new IllegalArgumentException("body not readable with any key");
    }
}
