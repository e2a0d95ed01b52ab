/*
 * Shows a rules page in a WebView, chosen by the rules type passed through newInstance and by the
 * current language code. The type travels as an int in the fragment arguments, is read back in
 * onCreate, and initView picks the page when the view is created. Quiz and cricket rules each have
 * one page per language, while hourly rules use a single page.
 */
package com.belmevik.library.activity.menu;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.dialog.adapter.AdapterTodayGame;
import com.belmevik.library.helper.glideHelper.GlideHelper;

public class CricketRulesFragment extends Fragment {

    /**
     * Argument key for the RulesTypes int value, which newInstance sets.
     */
    public static String QUIZ_TAG = "QUIZ_TAG";
    /**
     * Holds a RulesTypes value and stays 0 when the fragment has no arguments. A value that
     * matches no type leaves the WebView without a page.
     */
    int isQuiz;

    Context context;
    RecyclerView rvCricket;
    AdapterTodayGame adapterTodayGame;
    View rootView;
    WebView webViewRules;

    String[] defaultText = new String[]{"Dont be late, game starts at 2:30PM & 8:30PM", "Answer 10 questions correctly to win the prize money", "Dont be late, game starts at 2:30PM & 8:30PM", "Answer 10 questions correctly to win the prize money", "Answer 10 questions correctly to win the prize money", "Answer 10 questions correctly to win the prize money", "tAnswer 10 questions correctly to win the prize money"};

    public static CricketRulesFragment newInstance(MenuHelperActivity.RulesTypes isQuiz) {
        Bundle args = new Bundle();
        // The enum is stored as its value field, because onCreate reads it back with getInt and
        // initView compares against the same value fields.
        args.putInt(QUIZ_TAG, isQuiz.value);
        CricketRulesFragment fragment = new CricketRulesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isQuiz = getArguments().getInt(QUIZ_TAG);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_cricket_rules, container, false);
        // The hosting activity is taken as context before initView, which passes it to
        // GlideHelper.
        context = getActivity();
        initView();
        return rootView;
    }

    private void initView() {
        webViewRules = rootView.findViewById(R.id.webViewRules);
        if (isQuiz == MenuHelperActivity.RulesTypes.Quiz.value) {
            // Only the quiz branch sets the header image and, after loading the page, hides the
            // title; the cricket and hourly branches leave the title as laid out.
            GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_quiz_rules, (ImageView) rootView.findViewById(R.id.ivImage));

            // Codes are compared exactly and with case. Any code not listed, for example "EN" or
            // an unknown language, falls through to the last page in the chain.
            if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("en")) {
                webViewRules.loadUrl("http://content.quizapp.example/liverules.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("bn")) {
                webViewRules.loadUrl("http://content.quizapp.example/liverulesbn.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("hi")) {
                webViewRules.loadUrl("http://content.quizapp.example/liveruleshi.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("kn")) {
                webViewRules.loadUrl("http://content.quizapp.example/liveruleskn.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("ta")) {
                webViewRules.loadUrl("http://content.quizapp.example/liverulesta.html");
            } else {
                webViewRules.loadUrl("http://content.quizapp.example/liveruleste.html");
            }


            getString(R.string.sdk_rules_Quiz_prediction);
            ((TextView) rootView.findViewById(R.id.tvTitle)).setVisibility(View.GONE);
        } else if (isQuiz == MenuHelperActivity.RulesTypes.Cricket.value) {
            // Same language chain as the quiz rules, checked in a different order and without
            // setting an image.
            if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("en")) {
                webViewRules.loadUrl("http://content.quizapp.example/cricketrules.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("hi")) {
                webViewRules.loadUrl("http://content.quizapp.example/cricketruleshi.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("kn")) {
                webViewRules.loadUrl("http://content.quizapp.example/cricketruleskn.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("bn")) {
                webViewRules.loadUrl("http://content.quizapp.example/cricketrulesbn.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("ta")) {
                webViewRules.loadUrl("http://content.quizapp.example/cricketrulesta.html");
            } else {
                webViewRules.loadUrl("http://content.quizapp.example/cricketruleste.html");
            }

        }else if (isQuiz == MenuHelperActivity.RulesTypes.Hourly.value) {
            // Hourly rules load this one page whatever the current language is.
            webViewRules.loadUrl(" https://www.quizapp.example/hourly-quiz-rules.html");
        }
    }
}
