/*
 * Holds the names under which dynamic encryption keys are looked up, and resolves a name to its
 * value from a key list saved in preferences as JSON. getDynamicKeyMap parses the stored JSON
 * array of EncryptionModel entries into a new map on every call. getDynamicKey looks one name up
 * in that fresh map, so every lookup reads and parses the preference again.
 */
package com.belmevik.library.activity.quizRoom.quizHelper.encryptions;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmevik.library.utils.AppPreferenceManager;

import java.util.HashMap;
import java.util.List;

public class KeyEncryptionHelper {

    /**
     * Lookup names meant to be passed to getDynamicKey; a lookup returns a value only when the
     * name matches the key field of an entry in the stored list.
     */
    public interface AESCrypto {
        String BATTLE_CONTEST_ENCRYPT_KEY = "battle_contest_key";
        String GAME_JOINING_KEY = "game_joining_key";
        String GUEST_LOGIN_ENCRYPT_KEY = "guest_register_key";
        String BATTLE_JOINING_ENCRYPT_KEY = "battle_joining_key";
        String GAME_USER_SCORE_KEY = "game_user_score_key";
        String BATTLE_QUES_ENCRYPT_VALUE = "battle_ques_key";
        String REDEMPTION_ENCRYPTION_KEY = "redemption_key";
        String UPDATE_PROFILE_ENCRYPTION_KEY = "update_profi_key";
        String SDK_REGISTER_KEY = "sdk_regi_key";
        String CELEB_GAME_QUESTION_KEY = "celeb_ques_bank_key";
        String CELEB_QUES_BANK_JOINNING_ENCRYPT_KEY = "celeb_joining_key";
        String CRIC_GAME_QUESTION_KEY = "cricket_ques_bank_key";
        String CRICKET_QUES_BANK_JOINNING_ENCRYPT_KEY = "cricket_joining_key";
        String CRIC_QUIZ_SCORE = "cricket_score_key";
        String CELEB_QUIZ_SCORE = "celeb_score_key";
        String IMAGE_QUIZ_SCORE = "iq_score_key";
        String BATTLE_SCORE = "battle_score_key";
        String GAME_QUESTIONS_KEY = "ques_bank_key";
        String IMAGE_GAME_QUESTION_KEY = "iq_ques_bank_key";
        String IMAGE_QUIZ_JOINING = "iq_joining_key";
        String COMPETITIVE_QUE_KEY = "competitive_que_key";
        String COMPETITIVE_QUES_SCORE_KEY = "competitive_question_score_key";
        String EXAM_PREP_NEW_QUESTION_KEY ="exam_que_key";
        String EXAM_PREP_NEW_SCORE_KEY="exam_score_key";
        String EXAM_PREP_JOIN_KEY ="exam_key";
        String QUES_BANK_JOINNING_ENCRYPT_KEY ="ques_bank_joining_key";
        String QUIZ_DATA_MARY_NEW ="quiz_key_new";
        String QUIZ_DATA_MARY ="quiz_key";
        String OTP_ENCRYPT_KEY ="otpverify_key";
        String BETA_OTP_ENCRYPT_KEY ="betavrify_key";
        String VIDEO_QUIZ_JOINNING_ENCRYPT_KEY ="video_quiz_joining_key";
        String WORD_POWER_QUESTION ="word-power_key";
        String WORD_POWER_QUESTION_DATA ="word-power_que_key";
        String REGISTER_ENCRYPT_KEY ="register_key";
        String SOCIAL_LOGIN_ENCRYPT_KEY ="social_register_key";
        String MOLD_USER_ENRYPTION_KEY ="MOLD_USER_KEY_16";
        String OLD_USER_ENCRYPTION_KEY ="OLD_USER_KEY_016";
        String GAME_QUESTIONS_SUBMIT         = "ques_bank_score_key";
        String CURRENT_AFFAIRS_SCRIPT_ENCRYPT_KEY = "current_affairs_script_key";
        String CURRENT_AFFAIR_QUESTION_KEY = "current_affairs_ques_key";
        String CURRENT_AFFAIR_JOIN_KEY = "current_affairs_joining_key";
        String CURRENT_AFFAIR_SCORE_KEY = "current_affairs_score_key";
        String QUIZ_KEY = "QUIZ_AES_KEY_016";
        String VIDEO_QUIZ_QUESTION_ENCRYPT_KEY = "video_quiz_question_key";
        String VIDEO_QUIZ_SCORE_ENCRYPT_KEY ="video_quiz_score_key";
    }
    /**
     * Returns the value stored under key, or null when the saved list is missing or empty or has
     * no entry with that name.
     */
    public String getDynamicKey(String key){
        HashMap<String,String> map = getDynamicKeyMap();
        // The size check ends the lookup early for an empty map, before containsKey runs.
        if(map != null && map.size()>0)
                if (map.containsKey(key))
                    return  map.get(key);


        return null;
    }

    /**
     * Builds a map from each stored entry's key to its value; the result is never null.
     */
    public HashMap<String, String> getDynamicKeyMap(){
        HashMap<String,String> returnMap = new HashMap<>();
        String jsonKeyValue = AppPreferenceManager.getManager().getString("noqxcasldffcca",null);
        // Gson returns null when given a null string, so a missing preference gives a null list
        // and an empty map, not an exception.
        List<EncryptionModel> keyValueList = new Gson().fromJson(jsonKeyValue, new TypeToken<List<EncryptionModel>>(){}.getType());
        if(keyValueList != null && keyValueList.size()>0){
            for (EncryptionModel v:keyValueList) {
                // Duplicate names keep the last entry's value because put overwrites: two entries
                // for x with values a and then b resolve to b.
                returnMap.put(v.getKey(),v.getValue());
            }
        }
        // Empty, not null, when nothing is stored or the stored list is empty.
        return returnMap;
    }

}
