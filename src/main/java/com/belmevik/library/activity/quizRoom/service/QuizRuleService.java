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

import java.lang.reflect.Proxy;
import java.util.List;

import app.core.u26au237;
import app.core.u26au26a;
import app.core.u27au399;
import app.core.u27du1c3;
import o.u27du1c3$4;
import app.core.u27eu26a;
import app.core.u285u237;
import app.core.u37bu406;
import app.core.u3f3u406;
import app.core.u3f3u456;
import app.core.u406u1c0;
import app.core.u410;

/**
 * Runs each intent on the IntentService worker thread, one at a time. It broadcasts
 * ACTION_QUIZ_RULE_ADDED once rules are cached locally or have been fetched and stored.
 */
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
        // Any failure reading the extra is ignored. A missing bundle ends the call without sending
        // a broadcast.
        try {
            bundle = intent.getBundleExtra("bundle");
        } catch (Exception e) {
        }
        if (bundle == null)
            return;
        final long ruleId = bundle.getLong(ARG_QUIZ_RULE_ID, 0);
        final long quizId = bundle.getLong(ARG_QUIZ_ID, 0);
        boolean force = bundle.getBoolean("force");
        Logger.e(TAG, "Get Some Rules ");
        // 0 is the default when the key is absent, so it means no rule was requested. Nothing is
        // fetched or broadcast.
        if (ruleId == 0) return;
        // The cache is looked up by rule id with the language "en".
        final List<Rule> rules = LocalCacheManager.getInstance().getAppDatabase().getRulesDao().getRuleList(ruleId, "en");
        // The network is used only when forced or when the cache has no rules. Otherwise listeners
        // are told at once.
        if (force || rules == null || rules.size() == 0) {
            u27du1c3 client = RxApiClient.getClient(this);
            // Validate the service interface and create its API proxy
            u285u237.ˏ(QuizApiService.class);
            final QuizApiService service = (QuizApiService) Proxy.newProxyInstance(QuizApiService.class.getClassLoader(),
                    new Class[]{QuizApiService.class}, new u27du1c3$4(client, QuizApiService.class));
            u26au26a quizRuleSingle = service
                    .getQuizRulesById(ruleId, Belmevik.getInstance().getBelmevikLanguage().codeStr);
            u26au237 subscribeScheduler = u410.ˊ();
            u37bu406.ॱ(subscribeScheduler, "scheduler is null");
            u406u1c0 subscribedSingle = new u406u1c0<>(quizRuleSingle, subscribeScheduler);
            u26au237 observeScheduler = u410.ˎ();
            u37bu406.ॱ(observeScheduler, "scheduler is null");
            u3f3u456 observedSingle = new u3f3u456<>(subscribedSingle, observeScheduler);
            u27eu26a ruleMapper = new u27eu26a<QuizRule, QuizRule>() {
                @Override
                public QuizRule apply(QuizRule object) {
                    // The flag key is "QuizRule" plus the quiz id, e.g. quizId 42 gives
                    // "QuizRule42". It is set before the null check on the response.
                    AppPreferenceManager.getManager().putBoolean("QuizRule" + quizId, true);
                    if(object!=null && object.getRules().size()>0){
                        // Each rule is tagged with the response id so the cached rows can be found
                        // by that id later.
                        for(Rule rule :object.getRules())
                            rule.setRuleParentId(object.getId());
                    }
                    LocalCacheManager.getInstance().insertAllRules(object.getRules());
                    return object;
                }
            };
            u37bu406.ॱ(ruleMapper, "mapper is null");
            u3f3u406 mappedSingle = new u3f3u406<>(observedSingle, ruleMapper);
            u26au237 resultScheduler = u27au399.ॱ();
            u37bu406.ॱ(resultScheduler, "scheduler is null");
            // Only success sends a broadcast. After a failure or network error, receivers hear
            // nothing.
            new u3f3u456<>(mappedSingle, resultScheduler).ॱ(new MDisposableSingleObserver<QuizRule>() {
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

    /**
     * The intent carries only the action and no extras.
     */
    public void broadcastSuccess() {
        Intent intent = new Intent();
        intent.setAction(ACTION_QUIZ_RULE_ADDED);
        sendBroadcast(intent);
    }

}
