/*
 * Stand-in for the game's servers: the endpoints the start chain calls (install and launch tracking,
 * master data, the force-update check, the dynamic key, sign-up by OTP, guest and social login, the
 * profile photo upload and its image, the wallet and coins, the server time).
 */
package server;

import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import server.BackendServer.Reply;

/**
 * Registers the start routes: encrypted bodies are read with Store.decrypt, and updateUserDetail
 * encrypts its reply with the key that read its request on the same thread. Sign-up needs
 * request_otp, which keeps the details and an OTP by mobile number, before verify_otp, which
 * consumes the OTP and returns a known user as OLD_USER or a new one built from those details.
 * Social login reuses the last user with the same email. An uploaded photo is kept under a URL
 * that the images route finds from its path; coin balances are ledger sums, and minusCoins refuses
 * a deduction above the balance.
 */
public class StartEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("POST", "api2", "install", request -> Reply.text("Installation saved for " + request.param("gaId")));
        server.on("POST", "api2", "launch", request -> Reply.text("Launch saved for " + request.param("userId")));
        server.on("GET", "api2", "master_data", request -> Reply.json(store.seed.get("masterData")));
        server.on("GET", "api2", "getAppVersionList", request -> Reply.json(store.seedArray("appVersions")));
        server.on("GET", "api2", "redemption/master", request -> Reply.json(store.seed.get("redemptionMaster")));
        server.on("POST", "api2", "dynamicApikey", request -> Reply.json(store.issueKeys()));
        server.on("GET", "api2", "web/question", request -> Reply.json(store.seedArray("introQuestions")));
        server.on("GET", "api2", "stripdata", request -> Reply.json(store.seed.get("stripData")));

        server.on("POST", "api2", "user/request_otp", request -> {
            JsonObject signUp = store.decrypt(request.body);
            String mobile = signUp.get("mobileNo").getAsString();
            store.pendingSignUps.put(mobile, signUp);
            store.newOtp(mobile);
            return Reply.text("OTP Sent");
        });
        server.on("POST", "api2", "user/verify_otp", request -> {
            JsonObject otp = store.decrypt(request.body);
            String mobile = otp.get("mobileNo").getAsString();
            String expected = store.otps.get(mobile);
            if (expected == null || !expected.equals(otp.get("otp").getAsString())) {
                return Reply.status(400, "Invalid OTP");
            }
            store.otps.remove(mobile);
            JsonObject user = store.userByMobile(mobile);
            if (user != null) {
                user.addProperty("userTag", "OLD_USER");
                return Reply.json(user);
            }
            JsonObject signUp = store.pendingSignUps.remove(mobile);
            user = new JsonObject();
            user.addProperty("firstName", string(signUp, "firstName"));
            user.addProperty("displayName", string(signUp, "firstName"));
            user.addProperty("email", string(signUp, "email"));
            user.addProperty("mobileno", mobile);
            user.addProperty("lang", string(signUp, "lang"));
            user.addProperty("active", true);
            user.addProperty("userTag", "FRESH_USER");
            return Reply.json(store.addUser(user));
        });
        server.on("POST", "api2", "user/guest_login", request -> {
            JsonObject guest = store.decrypt(request.body);
            guest.addProperty("userTag", "GUEST_USER");
            guest.addProperty("status", "FRESH_USER");
            guest.addProperty("active", true);
            return Reply.json(store.addUser(guest));
        });
        server.on("POST", "api2", "user/social_login", request -> {
            JsonObject social = store.decrypt(request.body);
            JsonObject user = null;
            for (JsonObject known : store.users.values()) {
                if (known.has("email") && known.get("email").equals(social.get("email"))) {
                    user = known;
                }
            }
            if (user == null) {
                social.addProperty("userTag", "FRESH_USER");
                user = store.addUser(social);
            } else {
                user.addProperty("userTag", "OLD_USER");
            }
            return Reply.json(user);
        });

        server.on("POST", "api2", "user/updateUserDetail", request -> {
            JsonObject details = store.decrypt(request.param("data"));
            String id = string(details, details.has("id") ? "id" : "userId");
            JsonObject user = id == null ? null : store.users.get(id);
            if (user == null) {
                return Reply.status(400, "Unknown user");
            }
            for (String key : details.keySet()) {
                user.add(key, details.get(key));
            }
            return Reply.text(AESCrypto.encryptionUtil(store.decryptKey.get(), user.toString()));
        });
        server.on("POST", "admin", "user/updateProfile", request -> {
            Map<String, byte[]> parts = request.parts();
            JsonObject user = store.users.get(new String(parts.get("userId"), StandardCharsets.UTF_8));
            if (user == null) {
                return Reply.status(400, "Unknown user");
            }
            String url = "https://admin.example/images/" + user.get("id").getAsString() + "_" + store.images.size() + ".jpg";
            store.images.put(url, parts.get("file"));
            user.addProperty("profileImage", url);
            return Reply.json(user);
        });
        server.on("GET", "admin", "images/*", request -> {
            byte[] image = store.images.get("https://admin.example/" + request.path);
            return image == null ? Reply.status(404, "no image " + request.path) : new Reply(200, image, "image/jpeg");
        });
        server.on("POST", "api2", "user/wallets", request -> {
            String userId = request.param("userId");
            JsonObject wallet = new JsonObject();
            wallet.addProperty("coinBalance", store.coinBalance(userId));
            wallet.addProperty("walletBalanec", store.cashBalance(userId, "cash"));
            wallet.addProperty("referralBalance", store.cashBalance(userId, "referral"));
            return Reply.json(wallet);
        });
        server.on("POST", "api2", "user/addCoins", request -> {
            String userId = request.param("userId");
            store.addCoins(userId, Long.parseLong(request.param("coins")), request.param("reason"));
            return Reply.text(store.coinBalance(userId));
        });
        server.on("POST", "api2", "user/minusCoins", request -> {
            String userId = request.param("userId");
            long coins = Long.parseLong(request.param("coins"));
            if (store.coinBalance(userId) < coins) {
                return Reply.status(400, "Not enough coins");
            }
            store.addCoins(userId, -coins, request.param("reason"));
            return Reply.text(store.coinBalance(userId));
        });

        server.on("GET", "api2", "time", request -> Reply.text(System.currentTimeMillis()));
        server.on("GET", "api2", "now", request -> Reply.json(now()));
        server.on("GET", "api2", "timezone", request -> Reply.json(now()));
    }

    static JsonObject now() {
        JsonObject time = new JsonObject();
        time.addProperty("currentTime", System.currentTimeMillis());
        return time;
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
