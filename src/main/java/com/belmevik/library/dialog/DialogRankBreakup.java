/*
 * Shows a match's prize rank breakdown in a dialog. onCreate sizes the window and fills team
 * names, flags and the prize total from the Match. When the device is online, loadRankMatrix
 * fetches the rank list on an IO thread and hands it to setAdapter on the main thread, with
 * showProgress and dismissProgress bracketing the request. The request's Disposable is shared by
 * the observer and by onStart/onStop, so stopping the dialog cancels a pending fetch and starting
 * it again refetches. Tapping the point-system link replaces this dialog with DialogPointSystem.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.adapter.AdapterRankBreakup;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class DialogRankBreakup extends Dialog {

    Context context;
    Match match;
    WhorlView progressBar;
    WebView webView;
    LinearLayout ll_rankBreak_image, rl_rankBreak_teams;
    ImageView ivPoster;
    TextView tvPoster;
    /**
     * Starts as the constructor's list but is overwritten by each successful response, and the
     * adapter is built only from a response, never before one arrives.
     */
    private List<RankMatrix> matrixList;
    RankMatrix rankMatrixDetails;
    private AdapterRankBreakup adapter;
    private RecyclerView recyclerView;
    /**
     * Set in onSubscribe and set back to null on error or completion, so it is non-null and
     * disposed only when onStop cancelled a fetch that had not finished.
     */
    private Disposable disposable;

    public DialogRankBreakup(Context context, Match match, List<RankMatrix> matrixList) {
        super(context);
        this.context = context;
        this.match = match;
        this.matrixList = matrixList;
    }

    /**
     * Gives the close icon a dismiss handler; onCreate calls this last, so this handler is the one
     * in effect.
     */
    private void closePopUp() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initUi() {
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));

    }

    /**
     * The cast requires context to be an Activity. The new dialog is shown only while that
     * Activity is not finishing, and this dialog is dismissed in both cases.
     */
    private void openPointSystemDialog() {
        Dialog pointSystemDialog = new DialogPointSystem(context);
        if (context != null && !((Activity) context).isFinishing()) {
            pointSystemDialog.show();
        }
        dismiss();
    }

    /**
     * Builds a fresh adapter from matrixList on every successful response, and only then wires the
     * point-system link, so the link does nothing before the first load succeeds.
     */
    private void setAdapter() {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new AdapterRankBreakup(context, matrixList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_rankBreak_pointSystem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPointSystemDialog();
            }
        });
    }

    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the prize matrix for match.getId(), which needs a non-null match; onCreate returns
     * before calling this when match is null. Callbacks run on the main thread, so they can touch
     * views.
     */
    public void loadRankMatrix() {
        showProgress();
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL)
                .create(ApiClient.ApiInterface.class)
                .getPrizeMatrix(match.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<RankMatrix>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Response<List<RankMatrix>> res) {
                dismissProgress();
                try {
                    // Only HTTP 200 replaces the list; any other code just hides the progress and
                    // leaves no adapter set.
                    if (res.code() == 200) {
                        matrixList = res.body();
                        setAdapter();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                // Clearing the reference stops onStart from refetching after a failed request.
                disposable = null;
            }

            @Override
            public void onComplete() {
                disposable = null;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sdk_rank_breakup);
        ll_rankBreak_image = findViewById(R.id.ll_rankBreak_image);
        rl_rankBreak_teams = findViewById(R.id.rl_rankBreak_teams);
        ivPoster = findViewById(R.id.ivPoster);
        tvPoster = findViewById(R.id.tvPoster);

        if (getWindow() != null) {
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Without a match, nothing is loaded or filled, and the close icon gets no handler,
        // because closePopUp is also skipped.
        if (match == null) {
            return;
        }
        progressBar = findViewById(R.id.progressbar);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // When offline, only a toast is shown; disposable stays null, so onStart does not retry
        // later.
        if (AndroidUtils.isInternetOn(context)) {
            loadRankMatrix();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
        // Two-team matches show the team row; single-team matches show one poster. In the
        // single-team case team A must be set, because it is read here without a check.
        if (!match.isSingleTeam()) {
            ll_rankBreak_image.setVisibility(View.GONE);
            rl_rankBreak_teams.setVisibility(View.VISIBLE);
        } else {
            ll_rankBreak_image.setVisibility(View.VISIBLE);
            rl_rankBreak_teams.setVisibility(View.GONE);
            GlideHelper.setImageWithURl(context, match.getTeamA().getFlagUrl(), ivPoster);
            tvPoster.setText(match.getTeamA().getName());
        }

        if (match != null) {
            if (match.getTeamA() != null) {
                ((TextView) findViewById(R.id.tv_rankBreak_teamA)).setText(match.getTeamA().getName());
            }
            if (match.getTeamB() != null) {
                ((TextView) findViewById(R.id.tv_rankBreak_teamB)).setText(match.getTeamB().getName());
            }

        }


        if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null)
            GlideHelper.setImageWithURl(context, match.getTeamA().getFlagUrl(), (ImageView) findViewById(R.id.iv_rankBreak_teamA));
        if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null)
            GlideHelper.setImageWithURl(context, match.getTeamB().getFlagUrl(), (ImageView) findViewById(R.id.iv_rankBreak_teamB));


        // The WebView is cleared and JavaScript is enabled, but nothing is loaded into it in this
        // class.
        webView = findViewById(R.id.webview_calRank);
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);

        TextView totalMoney = findViewById(R.id.tv_rankBreak_totalMoney_Val);
        // A non-zero prize shows the R.string.Rs prefix, a space and the amount, e.g. 500 becomes
        // prefix plus " 500". Zero falls back to coins, e.g. "20 coins".
        if (match.getPriceMoney() != 0) {
            totalMoney.setText(context.getString(R.string.Rs) + " " + match.getPriceMoney());
        } else {
            totalMoney.setText(match.getCoins() + " coins");
        }


        initUi();
        closePopUp();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Refetches only a request that onStop cancelled mid-flight; a finished or failed one left
        // the field null.
        if (disposable != null && disposable.isDisposed()) {
            loadRankMatrix();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending request so its callbacks cannot touch the views after the dialog
        // stops.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }


}
