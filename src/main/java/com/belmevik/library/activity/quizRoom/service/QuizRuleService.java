/*
 * Makes sure a quiz's rules are in the local database and then sends the ACTION_QUIZ_RULE_ADDED
 * broadcast. A request is an intent with a "bundle" extra holding the rule id, the quiz id and a
 * force flag. Rules are read from the cache by rule id and app language code. Only when force is
 * set or the cache is empty does it fetch them through the API, tag them with their parent id,
 * store them and set a per-quiz preference flag. The broadcast goes out at once on a cache hit, or
 * on the main thread after a successful fetch; a failed fetch sends nothing.
 */
package com.belmevik.library.activity.quizRoom.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.Rule;
import com.belmevik.library.model.QuizRule;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public class QuizRuleService extends IntentService {
    public static final String ACTION_QUIZ_RULE_ADDED = "action_quiz_rule_added";
    public static final String ARG_QUIZ_RULE_ID = "arg_quiz_rule_id";
    public static final String ARG_QUIZ_ID = "arg_rule_quiz_id";
    private String TAG = QuizRuleService.class.getSimpleName();

    public QuizRuleService() {
        super("QuizRuleService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle bundle = null;
        try {
            bundle = intent.getBundleExtra("bundle");
        } catch (Exception e) {
        }
        if (bundle == null)
            return;
        // Both ids default to 0 when missing, and a rule id of 0 ends the request below without
        // any broadcast.
        final long ruleId = bundle.getLong(ARG_QUIZ_RULE_ID, 0);
        final long quizId = bundle.getLong(ARG_QUIZ_ID, 0);
        boolean force = bundle.getBoolean("force");
        Logger.e(TAG, "Get Some Rules ");
        if (ruleId == 0) return;
        // The cache is looked up by rule id with the current app language.
        final List<Rule> rules = LocalCacheManager.getInstance().getAppDatabase().getRulesDao().getRuleList(ruleId, Belmevik.getInstance().getBelmevikLanguage().codeStr);
        // A forced request skips the cache check, so the network fetch runs even when matching
        // rules are already stored.
        if (force || rules == null || rules.size() == 0) {
            Retrofit client = RxApiClient.getClient(this);
            // Validate the service interface and create its API proxy
            final QuizApiService service = client.create(QuizApiService.class);
            Single<QuizRule> quizRuleSingle = service
                    .getQuizRulesById(ruleId, Belmevik.getInstance().getBelmevikLanguage().codeStr);
            Function<QuizRule, QuizRule> ruleMapper = new Function<QuizRule, QuizRule>() {
                @Override
                public QuizRule apply(QuizRule object) {
                    // The flag is keyed by quiz id, for example "QuizRule42", and is set before
                    // the rules are stored.
                    AppPreferenceManager.getManager().putBoolean("QuizRule" + quizId, true);
                    if(object!=null && object.getRules().size()>0){
                        // Each rule is linked to the id of the response that carried it before the
                        // whole list is inserted.
                        for(Rule rule :object.getRules())
                            rule.setRuleParentId(object.getId());
                    }
                    LocalCacheManager.getInstance().insertAllRules(object.getRules());
                    return object;
                }
            };
            // The request runs on the io scheduler and the mapping and storage on the computation
            // scheduler, so only the broadcast runs on the main thread; subscribe returns at once
            // and the result arrives later.
            quizRuleSingle.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(ruleMapper)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new MDisposableSingleObserver<QuizRule>() {
                @Override
                public void success(QuizRule quizResultResultResponse) {
                    broadcastSuccess();
                }

                @Override
                public void failure(String errorCode, int responseCode) {
                }

                @Override
                public void onNetworkFail(String message) {
                }
            });


        } else {
            broadcastSuccess();
        }
    }

    public void broadcastSuccess() {
        Intent intent = new Intent();
        intent.setAction(ACTION_QUIZ_RULE_ADDED);
        sendBroadcast(intent);
    }

}
