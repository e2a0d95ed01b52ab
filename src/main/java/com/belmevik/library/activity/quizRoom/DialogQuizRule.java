/*
 * Full-screen dialog that shows, as numbered text, the rules for one rule parent id in the current
 * SDK language. On each start it queries the local rules table. If nothing comes back, it fetches
 * the rules from the server, stamps each with the response's id, caches them and shows them, or
 * shows a toast on failure. The local query subscription is kept in a CompositeDisposable that
 * onStop clears, and tapping the back area dismisses the dialog.
 */
package com.belmevik.library.activity.quizRoom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.RulesDao;
import com.belmevik.library.database.entity.Rule;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.QuizRule;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class DialogQuizRule extends Dialog implements View.OnClickListener {


    TextView textView;

    Context context;
    /**
     * Holds the local rule query subscription so onStop can cancel it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * Picks which rule set is loaded, both from the cache and from the server.
     */
    private final long ruleParentId;

    public DialogQuizRule(Context context, long ruleParentId) {
        super(context);
        this.context = context;
        this.ruleParentId = ruleParentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Transparent window background, so only the layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_quiz_rule);

        textView = findViewById(R.id.tv_quizRule);

        findViewById(R.id.rl_rule_back).setOnClickListener(this);
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_quiz_rules, (ImageView) findViewById(R.id.iv_quizRules));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Stretches the window to the full screen. This runs on every onStart, so showing the
        // dialog again reloads the rules.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadLocallyQuizRule();
    }

    private void loadLocallyQuizRule() {

        RulesDao rulesDao = LocalCacheManager.getInstance().getAppDatabase().getRulesDao();
        Maybe<List<Rule>> rules = rulesDao.getRules(ruleParentId, Belmevik.getInstance().getBelmevikLanguage().codeStr);
        // Queries on the io scheduler and delivers on the main thread because the result touches
        // textView. An empty Maybe reaches the empty action and shows nothing.
        compositeDisposable.add(rules.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(rulesLocally -> {
                    // An empty list counts as no cache, so the server is asked.
                    if (rulesLocally == null || rulesLocally.size() == 0) {
                        loadRulesFromServer();
                    } else {
                        showQuizRule(rulesLocally);
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));

    }

    private void loadRulesFromServer() {

        Retrofit mRestAdapter = RxApiClient.getClient(context);
        // Builds the API service as a dynamic proxy backed by the rest adapter
        QuizApiService mQuizApiService = mRestAdapter.create(QuizApiService.class);
        Single<QuizRule> quizRuleSingle = mQuizApiService.getQuizRulesById(ruleParentId, Belmevik.getInstance().getBelmevikLanguage().codeStr);
        // Runs on the computation scheduler. Each rule is stamped with the response id as its
        // parent id before insertAllRules caches the list.
        Function<QuizRule, QuizRule> mapper = quizRule -> {
            if (quizRule != null) {
                if (quizRule.getRules().size() > 0) {
                    for (Rule rule : quizRule.getRules()) {
                        rule.setRuleParentId(quizRule.getId());
                    }
                }
            }
            LocalCacheManager.getInstance().insertAllRules(quizRule.getRules());
            return quizRule;
        };
        // Network call on io, mapping on computation, and results on the main thread for the text
        // view and toasts.
        quizRuleSingle.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(mapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MDisposableSingleObserver<QuizRule>() {
                    @Override
                    public void success(QuizRule object) {
                        showQuizRule(object.getRules());
                    }

                    @Override
                    public void failure(String message, int errorCode) {

                        Toast.makeText(context, "Unable to load rule", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNetworkFail(String message) {
                        Toast.makeText(context, "Unable to load rule", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // clear disposes the held subscriptions but keeps the container usable, which matters
        // because onStart subscribes again when the dialog is shown again.
        compositeDisposable.clear();
    }

    private void showQuizRule(List<Rule> ruleList) {
        // Numbers rules from 1 in list order, each followed by a blank line, so rules A and B give
        // "1.A\n\n2.B\n\n".
        StringBuilder rule = new StringBuilder();
        int i = 1;
        for (Rule rel : ruleList) {
            rule.append(i).append(".").append(rel.getRule()).append("\n\n");
            i++;
        }
        textView.setText(rule);
    }

    @Override
    public void onClick(View view) {
        // Only the back area registers this listener, so any click here dismisses the dialog.
        dismiss();
    }
}
