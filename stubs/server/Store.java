/*
 * Stand-in for the game's servers: the in-memory state of the backend stand-in (users, OTPs, the coin
 * ledger, issued keys, profile images, a request log) beside the seed data it was started with.
 */
package server;

import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public final JsonObject seed;
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, String> otps = new LinkedHashMap<>();
    final Map<String, JsonObject> pendingSignUps = new LinkedHashMap<>();
    public final List<JsonObject> ledger = new ArrayList<>();
    public final Map<String, String> issuedKeys = new LinkedHashMap<>();
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** The key the body last read by decrypt on this thread was encrypted with, for an encrypted reply. */
    final ThreadLocal<String> decryptKey = new ThreadLocal<>();
    private long nextUserId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        if (seed.has("users")) {
            for (JsonElement user : seed.getAsJsonArray("users")) {
                addUser(user.getAsJsonObject());
            }
        }
        for (JsonElement entry : seedArray("ledger")) {
            ledger.add(entry.getAsJsonObject());
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public JsonArray seedArray(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    public synchronized JsonObject addUser(JsonObject user) {
        if (!user.has("id")) {
            user.addProperty("id", String.valueOf(++nextUserId));
        }
        if (!user.has("profileImage")) {
            user.addProperty("profileImage", ""); // no photo until one is uploaded, as the real server sends it
        }
        users.put(user.get("id").getAsString(), user);
        return user;
    }

    synchronized JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (user.has("mobileno") && mobile.equals(user.get("mobileno").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** A new OTP for the number, as an SMS would deliver it; the tester reads it here or in the log. */
    public synchronized String newOtp(String mobile) {
        String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        otps.put(mobile, otp);
        log("OTP for " + mobile + ": " + otp);
        return otp;
    }

    /** Coins added (positive) or deducted (negative) for a user. */
    synchronized void addCoins(String userId, long coins, String reason) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("coins", coins);
        entry.addProperty("reason", reason);
        ledger.add(entry);
    }

    public synchronized long coinBalance(String userId) {
        long sum = 0;
        for (JsonObject entry : ledger) {
            if (entry.get("userId").getAsString().equals(userId)) {
                sum += entry.get("coins").getAsLong();
            }
        }
        return sum;
    }

    /** Cash or referral money as the seed gives it for the user (cashBalance, referralBalance). */
    public synchronized double cashBalance(String userId, String kind) {
        JsonObject user = users.get(userId);
        String field = kind + "Balance";
        return user != null && user.has(field) ? user.get(field).getAsDouble() : 0;
    }

    /** A fresh value for each named key of the app's dynamic key list; earlier values stay readable. */
    synchronized JsonArray issueKeys() {
        JsonArray keys = new JsonArray();
        for (JsonElement name : seedArray("dynamicKeyNames")) {
            StringBuilder value = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                value.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
            }
            issuedKeys.put(value.toString(), name.getAsString());
            JsonObject pair = new JsonObject();
            pair.addProperty("key", name.getAsString());
            pair.addProperty("value", value.toString());
            keys.add(pair);
        }
        return keys;
    }

    /** Reads an encrypted body with the app's own scheme, trying the keys issued and the app's fixed keys. */
    public synchronized JsonObject decrypt(String body) {
        List<String> keys = new ArrayList<>(issuedKeys.keySet());
        for (JsonElement key : seedArray("fixedKeys")) {
            keys.add(key.getAsString());
        }
        String text = body.trim();
        if (text.startsWith("\"")) {
            text = JsonParser.parseString(text).getAsString();
        }
        for (String key : keys) {
            try {
                JsonElement json = JsonParser.parseString(AESCrypto.decryptPlainTextno(key, text));
                if (json.isJsonObject()) {
                    decryptKey.set(key);
                    return json.getAsJsonObject();
                }
            } catch (Exception wrongKey) {
                // the next key
            }
        }
        throw new IllegalArgumentException("body not readable with any key");
    }
}
