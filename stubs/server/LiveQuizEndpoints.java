/*
 * Stand-in for the game's servers: the live game show, wallets, winners and free-coin endpoints
 * (quiz list and status, joining, quiz data, intro cards and rules, answers and answer stats, the
 * final submission, winners of a quiz and of all time, finished quizzes, the lollipop teaser, the
 * redeem status and redemption requests that move the user's cash or referral balance, coin and
 * cash histories, campaigns, feedback, referral codes, e-mail verification, the profile photo and
 * the partner's fun quiz that pays free coins).
 * Quizzes, questions, cards, rules and campaigns come from the seed key "liveQuiz", with quiz times
 * given as minutes from the stand-in's start (key "answers": answers given in quizzes already over); winners are the players whose submitted answers were
 * all right, and they share the prize once the quiz has ended. A paid quiz's entry is taken from the
 * user's coin ledger on the first join.
 */
package server;

import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer.Reply;

public class LiveQuizEndpoints {
    static final String HOST = "api2";
    public static final long STARTED = System.currentTimeMillis();
    /** The key the quiz room decrypts the quiz data with. */
    static final String QUIZ_DATA_KEY = "PRIMARY_KEY_0000";
    /** The key the redeem status request and answer are encrypted with. */
    static final String REDEMPTION_KEY = "AES_KEY_PLACEHOLDER";

    /** quizId -> userIds joined */
    public static final Map<Long, Set<String>> JOINS = new LinkedHashMap<>();
    /** quizId -> userId -> questionId -> answer given (the first answer counts) */
    public static final Map<Long, Map<String, Map<Long, String>>> ANSWERS = new LinkedHashMap<>();
    /** quizId -> userId -> final submission */
    public static final Map<Long, Map<String, JsonObject>> FINALS = new LinkedHashMap<>();
    /** quizzes whose winners have been paid */
    static final Set<Long> PAID = new LinkedHashSet<>();
    /** userId -> cash wallet entries (GameEarnning) */
    static final Map<String, JsonArray> CASH = new LinkedHashMap<>();
    /** userId -> referral wallet entries (GameEarnning) */
    static final Map<String, JsonArray> REFERRAL = new LinkedHashMap<>();
    /** userId -> completed campaign ids */
    static final Map<String, Set<Long>> CAMPAIGNS = new LinkedHashMap<>();
    /** userId -> who referred them */
    static final Map<String, String> REFERRED_BY = new LinkedHashMap<>();
    /** userId -> "sent" or "verified" */
    static final Map<String, String> EMAILS = new LinkedHashMap<>();
    /** fun quiz handshake key -> "played" or "claimed" */
    static final Map<String, String> FUN_QUIZ_KEYS = new LinkedHashMap<>();
    static final List<JsonObject> FEEDBACK = new ArrayList<>();
    static final List<JsonObject> CAMPAIGN_EVENTS = new ArrayList<>();

    static void register(BackendServer server) {
        Store store = server.store;
        JsonObject seed = store.seed.has("liveQuiz") ? store.seed.getAsJsonObject("liveQuiz") : new JsonObject();
        // answers already given in quizzes that ended before the stand-in started: quizId -> userId -> questionId -> answer
        for (Map.Entry<String, JsonElement> quiz : object(seed, "answers").entrySet()) {
            for (Map.Entry<String, JsonElement> player : quiz.getValue().getAsJsonObject().entrySet()) {
                for (Map.Entry<String, JsonElement> given : player.getValue().getAsJsonObject().entrySet()) {
                    answers(Long.parseLong(quiz.getKey()), player.getKey()).put(Long.parseLong(given.getKey()), given.getValue().getAsString());
                }
            }
        }

        server.on("GET", HOST, "quiz", request -> {
            JsonArray quizzes = new JsonArray();
            for (JsonElement element : array(seed, "quizzes")) {
                JsonObject quiz = quiz(element.getAsJsonObject());
                if (end(element.getAsJsonObject()) > System.currentTimeMillis()) {
                    quizzes.add(quiz);
                }
            }
            return Reply.json(quizzes);
        });
        server.on("GET", HOST, "quiz/*", request -> {
            JsonObject quiz = seedQuiz(seed, Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1)));
            return quiz == null ? Reply.status(404, "No quiz") : Reply.json(quiz(quiz));
        });
        server.on("POST", HOST, "quiz", request -> {
            String[] langAndId = param(request, "data").split(",");
            long quizId = Long.parseLong(langAndId[1].trim());
            if (seedQuiz(seed, quizId) == null || !object(seed, "questions").has(String.valueOf(quizId))) {
                return Reply.status(404, "No quiz data");
            }
            String questions = object(seed, "questions").getAsJsonArray(String.valueOf(quizId)).toString();
            return Reply.text(AESCrypto.encryptionUtil(QUIZ_DATA_KEY, questions));
        });
        server.on("GET", HOST, "introCards", request -> {
            long id = Long.parseLong(request.param("id"));
            JsonObject introCard = new JsonObject();
            introCard.addProperty("id", id);
            introCard.add("introCards", byParent(array(seed, "introCards"), "parentId", id, request.param("lang")));
            return Reply.json(introCard);
        });
        server.on("GET", HOST, "rules", request -> {
            long id = Long.parseLong(request.param("id"));
            JsonObject rule = new JsonObject();
            rule.addProperty("id", id);
            rule.add("rules", byParent(array(seed, "rules"), "ruleParentId", id, request.param("lang")));
            return Reply.json(rule);
        });

        server.on("POST", HOST, "user_quiz/join", request -> {
            JsonObject join = request.json();
            long quizId = join.get("quizId").getAsLong();
            String userId = join.get("userId").getAsString();
            JsonObject quiz = seedQuiz(seed, quizId);
            if (quiz == null || end(quiz) <= System.currentTimeMillis()) {
                return Reply.status(400, "Quiz is over");
            }
            // The quiz room leaves and joins again (entryCoins 0): the entry is charged once.
            long entry = quiz.get("entryAmount").getAsLong();
            String reason = "QUIZ_JOINED-" + quizId;
            synchronized (store) {
                if (joins(quizId).contains(userId)) {
                    return Reply.status(208, "Already joined");
                }
                if (entry > 0 && store.ledger.stream().noneMatch(e -> e.get("userId").getAsString().equals(userId) && reason.equals(StartEndpoints.string(e, "reason")))) {
                    if (store.coinBalance(userId) < entry) {
                        return Reply.status(400, "Not enough coins");
                    }
                    store.addCoins(userId, -entry, reason);
                }
                joins(quizId).add(userId);
            }
            return Reply.text("Joined");
        });
        server.on("POST", HOST, "user_quiz/un_join", request -> {
            JsonObject join = request.json();
            joins(join.get("quizId").getAsLong()).remove(join.get("userId").getAsString());
            return Reply.text("Left");
        });
        server.on("POST", HOST, "user_quiz/count", request -> Reply.text(joins(Long.parseLong(param(request, "quizId"))).size()));

        server.on("POST", HOST, "quiz_answer", request -> {
            JsonObject answer = request.json();
            long quizId = answer.get("quizId").getAsLong();
            JsonObject quiz = seedQuiz(seed, quizId);
            long now = System.currentTimeMillis();
            // A minute of grace after the end for answers still on their way.
            if (quiz == null || now < start(quiz) || now > end(quiz) + 60 * 1000L) {
                return Reply.status(400, "Quiz is not running");
            }
            Map<Long, String> given = answers(quizId, answer.get("userId").getAsString());
            long questionId = answer.get("quizQuestionId").getAsLong();
            if (given.containsKey(questionId)) {
                return Reply.status(208, "Already answered");
            }
            given.put(questionId, StartEndpoints.string(answer, "givenAnswer"));
            return Reply.text("Answer saved");
        });
        server.on("GET", HOST, "quiz_answer/stats", request -> {
            long quizId = Long.parseLong(request.param("quizId"));
            long questionId = Long.parseLong(request.param("questionId"));
            long[] counts = new long[3];
            synchronized (LiveQuizEndpoints.class) {
                for (Map<Long, String> given : ANSWERS.getOrDefault(quizId, new LinkedHashMap<>()).values()) {
                    String option = given.get(questionId);
                    if (option != null && option.length() == 1 && "ABC".contains(option.toUpperCase(Locale.US))) {
                        counts["ABC".indexOf(option.toUpperCase(Locale.US))]++;
                    }
                }
            }
            JsonObject stat = new JsonObject();
            stat.addProperty("questionId", questionId);
            stat.addProperty("quizId", quizId);
            stat.addProperty("optionA", counts[0]);
            stat.addProperty("optionB", counts[1]);
            stat.addProperty("optionC", counts[2]);
            return Reply.json(stat);
        });
        server.on("POST", HOST, "quiz_final_data", request -> {
            JsonObject finalData = request.json();
            long quizId = finalData.get("quizId").getAsLong();
            synchronized (LiveQuizEndpoints.class) {
                FINALS.computeIfAbsent(quizId, id -> new LinkedHashMap<>()).put(finalData.get("userId").getAsString(), finalData);
            }
            return Reply.text("Submitted");
        });
        server.on("GET", HOST, "quiz_final_data", request -> winnerData(store, seed, request));
        server.on("GET", HOST, "quiz_final_data/getWinners", request -> winnerData(store, seed, request));
        server.on("GET", HOST, "quiz_final_data/all_winners", request -> {
            Map<String, double[]> totals = new LinkedHashMap<>();
            for (JsonElement element : array(seed, "quizzes")) {
                JsonObject quiz = element.getAsJsonObject();
                if (end(quiz) > System.currentTimeMillis()) {
                    continue;
                }
                List<String> winners = winners(seed, quiz);
                for (String userId : winners) {
                    double[] total = totals.computeIfAbsent(userId, id -> new double[2]);
                    total[0] += moneyShare(quiz, winners.size());
                    total[1] += coinShare(quiz, winners.size());
                }
            }
            JsonArray allWinners = new JsonArray();
            for (Map.Entry<String, double[]> total : totals.entrySet()) {
                allWinners.add(winner(store, total.getKey(), total.getValue()[0], (long) total.getValue()[1]));
            }
            return Reply.json(allWinners);
        });
        server.on("GET", HOST, "quiz/winners", request -> {
            JsonArray finished = new JsonArray();
            for (JsonElement element : array(seed, "quizzes")) {
                JsonObject quiz = element.getAsJsonObject();
                if (end(quiz) > System.currentTimeMillis()) {
                    continue;
                }
                List<String> winners = winners(seed, quiz);
                JsonArray urls = new JsonArray();
                for (String userId : winners) {
                    JsonObject user = store.users.get(userId);
                    String image = StartEndpoints.string(user, "profileImage");
                    if (image != null) {
                        urls.add(image);
                    }
                }
                JsonObject finishedQuiz = new JsonObject();
                finishedQuiz.addProperty("quizId", quiz.get("id").getAsLong());
                finishedQuiz.addProperty("quizType", quiz.get("quizType").getAsString());
                finishedQuiz.addProperty("startTime", iso(start(quiz)));
                finishedQuiz.addProperty("prizeMoney", quiz.get("prizeMoney").getAsLong());
                finishedQuiz.addProperty("questions", quiz.get("noOfQuestions").getAsLong());
                finishedQuiz.addProperty("winners", winners.size());
                finishedQuiz.add("urls", urls);
                finished.add(finishedQuiz);
            }
            return Reply.json(finished);
        });
        server.on("GET", HOST, "lollipop", request -> {
            JsonObject quiz = seedQuiz(seed, Long.parseLong(request.param("quizId")));
            if (quiz == null) {
                return Reply.status(404, "No quiz");
            }
            long minutes = Math.max(0, (start(quiz) - System.currentTimeMillis()) / 60000L);
            JsonObject lollipop = new JsonObject();
            lollipop.addProperty("text", String.format(Locale.US, seed.get("lollipop").getAsString(),
                    "Rs " + quiz.get("prizeMoney").getAsLong(), minutes + " min"));
            return Reply.json(lollipop);
        });

        server.on("POST", HOST, "redemption/details", request -> {
            String userId = AESCrypto.decryptPlainTextno(REDEMPTION_KEY, param(request, "data"));
            JsonObject user = store.users.get(userId);
            if (user == null) {
                return Reply.status(400, "No user");
            }
            JsonObject state = new JsonObject();
            state.addProperty("userId", userId);
            state.addProperty("blocked", user.has("blocked") && user.get("blocked").getAsBoolean());
            state.addProperty("redemptionBlocked", user.has("redemptionBlocked") && user.get("redemptionBlocked").getAsBoolean());
            state.addProperty("gameCount", gamesPlayed(userId));
            long redemptions = 0;
            String lastRedemption = null;
            for (JsonElement entry : entries(CASH, userId)) {
                if ("REDEEM".equals(entry.getAsJsonObject().get("reason").getAsString())) {
                    redemptions++;
                    lastRedemption = entry.getAsJsonObject().get("date").getAsString();
                }
            }
            state.addProperty("totalRedemptions", redemptions);
            state.addProperty("lastRedemptionDate", lastRedemption);
            return Reply.text(AESCrypto.encryptionUtil(REDEMPTION_KEY, state.toString()));
        });
        server.on("POST", HOST, "user/redeemAmount", request -> redeem(store, seed, param(request, "userId"), param(request, "amount"), "cash", CASH));
        server.on("POST", HOST, "user/redeemRefAmount", request -> redeem(store, seed, param(request, "userId"), param(request, "amount"), "referral", REFERRAL));
        server.on("POST", HOST, "user/walletDetails", request -> Reply.json(entries(CASH, param(request, "userId"))));
        server.on("POST", HOST, "user/referralWalletDetails", request -> Reply.json(entries(REFERRAL, param(request, "userId"))));
        server.on("POST", HOST, "user/coinWalletDetails", request -> {
            String userId = param(request, "userId");
            JsonArray history = new JsonArray();
            synchronized (store) {
                for (JsonObject entry : store.ledger) {
                    if (!entry.get("userId").getAsString().equals(userId)) {
                        continue;
                    }
                    if (!entry.has("date")) {
                        // The ledger has no time of its own: an entry is dated when first listed.
                        entry.addProperty("date", iso(System.currentTimeMillis()));
                    }
                    long coins = entry.get("coins").getAsLong();
                    JsonObject item = new JsonObject();
                    item.addProperty("coins", Math.abs(coins));
                    item.addProperty("activityDetails", StartEndpoints.string(entry, "reason"));
                    item.addProperty("reason", StartEndpoints.string(entry, "reason"));
                    item.addProperty("mode", coins < 0 ? "Dr" : "Cr");
                    item.add("date", entry.get("date"));
                    history.add(item);
                }
            }
            return Reply.json(history);
        });

        server.on("GET", HOST, "campaign", request -> Reply.json(array(seed, "campaigns")));
        server.on("GET", HOST, "campaign/getCampaigns/*", request -> {
            Set<Long> completed = completedCampaigns(request.path.substring(request.path.lastIndexOf('/') + 1));
            JsonArray campaigns = new JsonArray();
            for (JsonElement campaign : array(seed, "campaigns")) {
                if (completed.contains(campaign.getAsJsonObject().get("id").getAsLong())) {
                    campaigns.add(campaign);
                }
            }
            return Reply.json(campaigns);
        });
        server.on("POST", HOST, "campaign/save", request -> {
            if (!completedCampaigns(param(request, "userId")).add(Long.parseLong(param(request, "campaignId")))) {
                return Reply.text("Already user completed this campaign.");
            }
            return Reply.text("Campaign saved for " + param(request, "mappedBy"));
        });
        server.on("POST", HOST, "appEvent", request -> {
            synchronized (LiveQuizEndpoints.class) {
                CAMPAIGN_EVENTS.add(request.json());
            }
            return Reply.text("Event saved");
        });
        server.on("POST", HOST, "saveFeedback", request -> {
            synchronized (LiveQuizEndpoints.class) {
                FEEDBACK.add(request.json());
            }
            return Reply.text("Thanks for your feedback");
        });
        server.on("POST", HOST, "user/referral", request -> {
            String userId = param(request, "userId");
            String code = param(request, "code");
            JsonObject referrer = null;
            for (JsonObject known : store.users.values()) {
                if (code.equals(StartEndpoints.string(known, "id")) || code.equals(StartEndpoints.string(known, "mobileno"))) {
                    referrer = known;
                }
            }
            if (referrer == null || referrer.get("id").getAsString().equals(userId)) {
                return Reply.status(400, "Invalid referral code");
            }
            synchronized (LiveQuizEndpoints.class) {
                if (REFERRED_BY.containsKey(userId)) {
                    return Reply.status(208, "Already referred");
                }
                REFERRED_BY.put(userId, referrer.get("id").getAsString());
            }
            double reward = seed.has("referralReward") ? seed.get("referralReward").getAsDouble() : 0;
            move(store, referrer.get("id").getAsString(), "referral", REFERRAL, reward, "REFERRAL", "Friend joined with your code");
            return Reply.text("Referral applied");
        });

        // The fun quiz partner: the page the app opens in a Custom Tab, and the check of its key.
        server.on("GET", "play", "open", request -> {
            synchronized (LiveQuizEndpoints.class) {
                FUN_QUIZ_KEYS.putIfAbsent(request.param("handshakekey"), "played");
            }
            return new Reply(200, "<html><body>Quiz played. Go back to the app for your coins.</body></html>", "text/html");
        });
        server.on("GET", "api", "validatefunquiz/belmevik.live.game.show/*", request -> {
            String key = request.path.substring(request.path.lastIndexOf('/') + 1);
            JsonObject result = new JsonObject();
            synchronized (LiveQuizEndpoints.class) {
                String state = FUN_QUIZ_KEYS.get(key);
                if ("played".equals(state)) {
                    FUN_QUIZ_KEYS.put(key, "claimed");
                    result.addProperty("statusCode", 200);
                    result.addProperty("status", "Quiz completed");
                } else {
                    result.addProperty("statusCode", state == null ? 404 : 208);
                    result.addProperty("status", state == null ? "Quiz not played" : "Reward already claimed");
                }
            }
            return Reply.json(result);
        });

        server.on("POST", HOST, "user/emailVerification", request -> {
            String userId = param(request, "userId");
            synchronized (LiveQuizEndpoints.class) {
                if ("verified".equals(EMAILS.get(userId))) {
                    return Reply.status(208, "Already verified");
                }
                EMAILS.put(userId, "sent");
            }
            store.log("verification mail for " + param(request, "email") + ": GET /" + HOST + "/api/v1/user/verifyEmail?userId=" + userId);
            return Reply.text("Verification mail sent");
        });
        // The link the verification mail carries.
        server.on("GET", HOST, "user/verifyEmail", request -> {
            synchronized (LiveQuizEndpoints.class) {
                if (!EMAILS.containsKey(request.param("userId"))) {
                    return Reply.status(404, "No verification mail sent");
                }
                EMAILS.put(request.param("userId"), "verified");
            }
            return Reply.text("E-mail verified");
        });
        server.on("POST", HOST, "user/isEmailVerified", request -> {
            synchronized (LiveQuizEndpoints.class) {
                return Reply.text(String.valueOf("verified".equals(EMAILS.get(param(request, "userId")))));
            }
        });
        server.on("POST", HOST, "user/updateProfile", request -> {
            Matcher userPart = Pattern.compile("name=\"userId\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)").matcher(request.body);
            JsonObject user = userPart.find() ? store.users.get(userPart.group(1).trim()) : null;
            if (user == null) {
                return Reply.status(400, "No user");
            }
            user.addProperty("profileImage", "https://api2.quizhost.example/images/" + user.get("id").getAsString() + "_" + System.currentTimeMillis() + ".jpg");
            return Reply.json(user);
        });
    }

    /** The quiz as the app stores it: the seed entry with its times and whether it can be played now. */
    static JsonObject quiz(JsonObject seedQuiz) {
        JsonObject quiz = seedQuiz.deepCopy();
        quiz.remove("startInMinutes");
        quiz.remove("durationMinutes");
        quiz.addProperty("startTime", iso(start(seedQuiz)));
        quiz.addProperty("endTime", iso(end(seedQuiz)));
        long now = System.currentTimeMillis();
        quiz.addProperty("isActive", now >= start(seedQuiz) - 30 * 60 * 1000L && now < end(seedQuiz));
        quiz.addProperty("deleted", false);
        return quiz;
    }

    /** WinnerData of one quiz; once the quiz has ended its winners are paid (once). */
    static Reply winnerData(Store store, JsonObject seed, BackendServer.Request request) throws Exception {
        JsonObject quiz = seedQuiz(seed, Long.parseLong(param(request, "quizId")));
        if (quiz == null) {
            return Reply.status(404, "No quiz");
        }
        long quizId = quiz.get("id").getAsLong();
        List<String> winners = winners(seed, quiz);
        double money = moneyShare(quiz, winners.size());
        long coins = coinShare(quiz, winners.size());
        if (end(quiz) <= System.currentTimeMillis()) {
            pay(store, quiz, winners, money, coins);
        }
        JsonArray winnerList = new JsonArray();
        for (String userId : winners) {
            winnerList.add(winner(store, userId, money, coins));
        }
        Set<String> players = new LinkedHashSet<>(joins(quizId));
        synchronized (LiveQuizEndpoints.class) {
            players.addAll(ANSWERS.getOrDefault(quizId, new LinkedHashMap<>()).keySet());
        }
        JsonObject data = new JsonObject();
        data.addProperty("prizeMoney", quiz.get("prizeMoney").getAsLong());
        data.addProperty("users", players.size());
        data.add("winners", winnerList);
        data.addProperty("quizType", quiz.get("quizType").getAsString());
        data.addProperty("startTime", iso(start(quiz)));
        return Reply.json(data);
    }

    /** Players who answered every question of the quiz right, in the order they first answered. */
    static synchronized List<String> winners(JsonObject seed, JsonObject quiz) {
        long quizId = quiz.get("id").getAsLong();
        JsonArray questions = object(seed, "questions").has(String.valueOf(quizId))
                ? object(seed, "questions").getAsJsonArray(String.valueOf(quizId)) : new JsonArray();
        List<String> winners = new ArrayList<>();
        for (Map.Entry<String, Map<Long, String>> player : ANSWERS.getOrDefault(quizId, new LinkedHashMap<>()).entrySet()) {
            boolean allRight = questions.size() > 0;
            for (JsonElement element : questions) {
                JsonObject question = element.getAsJsonObject();
                String given = player.getValue().get(question.get("id").getAsLong());
                if (given == null || !given.equalsIgnoreCase(question.get("answer").getAsString())) {
                    allRight = false;
                }
            }
            if (allRight) {
                winners.add(player.getKey());
            }
        }
        return winners;
    }

    static boolean isCoinPrize(JsonObject quiz) {
        return quiz.get("isCoinOnly").getAsBoolean() || "COIN_POT".equals(quiz.get("quizType").getAsString());
    }

    static double moneyShare(JsonObject quiz, int winners) {
        return winners == 0 || isCoinPrize(quiz) ? 0 : Math.floor(quiz.get("prizeMoney").getAsDouble() * 100 / winners) / 100;
    }

    static long coinShare(JsonObject quiz, int winners) {
        return winners == 0 || !isCoinPrize(quiz) ? 0 : quiz.get("prizeMoney").getAsLong() / winners;
    }

    static void pay(Store store, JsonObject quiz, List<String> winners, double money, long coins) {
        long quizId = quiz.get("id").getAsLong();
        synchronized (LiveQuizEndpoints.class) {
            if (!PAID.add(quizId)) {
                return;
            }
        }
        for (String userId : winners) {
            if (money > 0) {
                move(store, userId, "cash", CASH, money, "QUIZ_WIN", "Won " + quiz.get("name").getAsString());
            }
            if (coins > 0) {
                store.addCoins(userId, coins, "QUIZ_WIN-" + quizId);
            }
        }
    }

    static JsonObject winner(Store store, String userId, double money, long coins) {
        JsonObject known = store.users.get(userId);
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("firstName", StartEndpoints.string(known, "firstName"));
        user.addProperty("displayName", StartEndpoints.string(known, "displayName"));
        user.addProperty("profileImage", StartEndpoints.string(known, "profileImage"));
        user.addProperty("city", StartEndpoints.string(known, "city"));
        JsonObject winner = new JsonObject();
        winner.add("user", user);
        winner.addProperty("coins", coins);
        winner.addProperty("money", String.format(Locale.US, "%.2f", money));
        return winner;
    }

    /** A redemption: the amount leaves the user's cash or referral balance if it is there. */
    static Reply redeem(Store store, JsonObject seed, String userId, String amountText, String kind, Map<String, JsonArray> history) {
        JsonObject user = store.users.get(userId);
        if (user == null) {
            return Reply.status(401, "No user");
        }
        if (user.has("redemptionBlocked") && user.get("redemptionBlocked").getAsBoolean()) {
            return Reply.text("Please Contact Belmevik Team");
        }
        int amount = Integer.parseInt(amountText);
        double minimum = seed.has("minimumRedeem") ? seed.get("minimumRedeem").getAsDouble() : 1;
        if (amount < minimum) {
            return Reply.status(400, "Minimum redeem amount is " + (long) minimum);
        }
        synchronized (store) {
            if (store.cashBalance(userId, kind) < amount) {
                return Reply.status(400, "Insufficient balance");
            }
            move(store, userId, kind, history, -amount, "REDEEM", "Recharge of Rs " + amount);
        }
        return Reply.text("Recharge of Rs " + amount + " is in process");
    }

    /** Changes the user's cash or referral balance (the field user/wallets reads) and records it. */
    static void move(Store store, String userId, String kind, Map<String, JsonArray> history, double amount, String reason, String details) {
        synchronized (store) {
            JsonObject user = store.users.get(userId);
            if (user != null) {
                user.addProperty(kind + "Balance", store.cashBalance(userId, kind) + amount);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("amount", Math.abs(amount));
            entry.addProperty("activityDetails", details);
            entry.addProperty("date", iso(System.currentTimeMillis()));
            entry.addProperty("mode", amount < 0 ? "Dr" : "Cr");
            entry.addProperty("reason", reason);
            entries(history, userId).add(entry);
        }
    }

    static synchronized long gamesPlayed(String userId) {
        long games = 0;
        for (Map<String, Map<Long, String>> players : ANSWERS.values()) {
            if (players.containsKey(userId)) {
                games++;
            }
        }
        return games;
    }

    static synchronized JsonArray entries(Map<String, JsonArray> history, String userId) {
        return history.computeIfAbsent(userId, id -> new JsonArray());
    }

    static synchronized Set<String> joins(long quizId) {
        return JOINS.computeIfAbsent(quizId, id -> new LinkedHashSet<>());
    }

    static synchronized Map<Long, String> answers(long quizId, String userId) {
        return ANSWERS.computeIfAbsent(quizId, id -> new LinkedHashMap<>()).computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    static synchronized Set<Long> completedCampaigns(String userId) {
        return CAMPAIGNS.computeIfAbsent(userId, id -> new LinkedHashSet<>());
    }

    static JsonArray byParent(JsonArray items, String parentField, long parentId, String lang) {
        JsonArray matching = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(parentField).getAsLong() == parentId
                    && (lang == null || !item.has("lang") || item.get("lang").getAsString().equals(lang))) {
                matching.add(item);
            }
        }
        return matching;
    }

    static JsonObject seedQuiz(JsonObject seed, long quizId) {
        for (JsonElement element : array(seed, "quizzes")) {
            if (element.getAsJsonObject().get("id").getAsLong() == quizId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static long start(JsonObject seedQuiz) {
        return STARTED + Math.round(seedQuiz.get("startInMinutes").getAsDouble() * 60 * 1000L);
    }

    static long end(JsonObject seedQuiz) {
        return start(seedQuiz) + seedQuiz.get("durationMinutes").getAsLong() * 60 * 1000L;
    }

    /** A form field; fields arrive form-encoded when no interceptor decoded them. */
    static String param(BackendServer.Request request, String name) throws Exception {
        String value = request.param(name);
        return value != null && value.contains("%") ? URLDecoder.decode(value, "UTF-8") : value;
    }

    static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    static JsonObject object(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonObject(name) : new JsonObject();
    }
}
