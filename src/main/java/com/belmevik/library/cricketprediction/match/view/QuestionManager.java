/*
 * Walks a question list one unanswered question at a time. The constructor fills in stored answers
 * and puts answered questions first; showQuestion hands the first unanswered one to the
 * QuestionView, which calls back onAnswer and then showNextQuestion. onAnswer maps the chosen text
 * to an option letter, stores it locally and, when online, posts it to the API; a 200 reply starts
 * the answer sync and may mark the match as joined in preferences. The listener's onUserAnswer
 * fires each time a question is shown, and showNextSchedule fires once none is left.
 */
package com.belmevik.library.cricketprediction.match.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.cricketprediction.match.MatchDataController;
import com.belmevik.library.cricketprediction.match.PreGameFragment;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.model.AnswerBody;
import com.belmevik.library.model.AnswerStat;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.model.User;
import com.belmevik.library.service.AnswerStatService;
import com.belmevik.library.service.SyncAnswerService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public class QuestionManager implements QuestionView.QuestionViewListener {
    Question question;
    MatchDataController dataController;
    List<Question> questionList = new ArrayList<>();
    private final Activity activity;


    private final QuestionCountView questionCountView;
    private final QuestionManagerListener listener;
    private final Match match;
    private final QuestionView questionView;
    boolean isCompletedEventCheck;
    User user;
    TextView question_points_tv;

    /**
     * onUserAnswer runs whenever a question is shown, and showNextSchedule runs when no unanswered
     * question remains.
     */
    public interface QuestionManagerListener {
        void onUserAnswer();

        void fireEvent(String evetName);

        void showNextSchedule();
    }
    long id;
    public QuestionManager(Activity activity, List<Question> questionList, QuestionView questionView, QuestionCountView questionCountView, QuestionManagerListener listener, Match match,TextView question_points_tv) {
        this.activity = activity;
        this.dataController=new MatchDataController(activity);

        this.questionCountView = questionCountView;
        this.questionView = questionView;
        // Each question's set field must parse as a long, or the constructor throws; id ends as
        // the last question's value and stays 0 for an empty list.
        Iterator iterator=questionList.iterator();
        while (iterator.hasNext()){
            Question questionresponse=(Question) iterator.next();
           id= Long.parseLong(questionresponse.getQuestionSet());
        }

        // Fills this.questionList, so it must run before showQuestion is used.
        restructureQuestions(questionList);
        this.listener = listener;
        this.match = match;
        this.question_points_tv = question_points_tv;

    }

    private void addAnswerForQuestion(Long id,String answer)
    {
        dataController.addAnswerForQuestion(id,answer);
    }

    public String getAnswerById(Long id)
    {
        // Reads from the QuePref preferences file, not from dataController, keyed by the id as
        // text; null means no answer is stored there.
        if (preferences == null) {
            preferences = activity.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);

        }
        return preferences.getString(id + "", null);
    }
    public QuestionSet getQuestionSet(Match match) {
        // The first pre-match set wins; the result is null when the match has none.
        for (QuestionSet questionSet : match.getQuestionSets()) {
            if (questionSet.getIsPreMatch()) {
                return questionSet;
            }
        }
        return null;
    }
    private SharedPreferences preferences;
    public void showQuestion() {
        // Answered questions come first in the list, so this is the first unanswered one.
        Question question = getNextQuestion();
        if (question != null) {
            initGAScreen();
            question_points_tv.setText(activity.getString(R.string.sdk_question_for,question.getMark()));

            // Fired before the view changes, so the controller's counter and flag update on every
            // question shown, not only after an answer.
            listener.onUserAnswer();
            isCompletedEventCheck = true;
            this.question=getNextQuestion();
            questionView.showQuestion(question, this,this);
            if (questionCountView != null) {
                questionCountView.onQuestionOpen(question);
            }
     }
        else {
            // With every question answered, control goes back to the listener to end the question
            // flow.
            listener.showNextSchedule();
        }
    }
    public void initGAScreen() {
        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("cricket", "Question");
    }

    public void onPause() {
        questionView.cancelHandlers();
    }

    // Answered questions first, then the unanswered ones.
    private void restructureQuestions(List<Question> questions) {
        List<Question> answerdQuestion = new ArrayList<>();
        List<Question> notAnswerdQuestion = new ArrayList<>();
        Iterator iterator = questions.iterator();
        while (iterator.hasNext()) {
            Question question = (Question) iterator.next();
            // A question that already holds an answer is kept as answered; otherwise the local
            // store decides.
            if (question.getQuestionAnswer() == null) {
                String answerInDb = dataController.getAnswerById(question.getId());
                if (answerInDb != null) {
                    question.setQuestionAnswer(answerInDb);
                    answerdQuestion.add(question);


                } else {
                    notAnswerdQuestion.add(question);
                }

            } else {
                answerdQuestion.add(question);

            }
        }
        // The count view below gets the input order, not this reordered one. For example, answers
        // none, A, none give the order q2, q1, q3 here.
        questionList.addAll(answerdQuestion);
        questionList.addAll(notAnswerdQuestion);
        if (questionCountView != null) {
            questionCountView.populateCountView(questions);
        }

    }

    @Override
    public void onAnswer(Question question, String answer) {
        User user = getAppUser();
        AnswerBody answerBody = new AnswerBody();
        String userId = AndroidUtils.getUserId(activity);

        if (user != null) {
            // setAppUserId is called again below, so the id sent is the one from
            // AndroidUtils.getUserId.
            answerBody.setAppUserId(user.getId());
        }

        if (question == null)
            return;

        answerBody.setAppUserId(userId);

        try {
            // The answer text is matched case-insensitively against options A to D in order, and
            // the first match wins: answer "yes" with option B "Yes" stores "B". If nothing
            // matches, no letter is stored, but the request is still sent without one.
            if (question.getOptionA() != null && question.getOptionA().equalsIgnoreCase(answer)) {
                answerBody.setGivenOption("A");
                question.setQuestionAnswer("A");
                // Stored locally before any network call, so the answer is kept even when the
                // device is offline or the request fails.
                addAnswerForQuestion(question.getId(), "A");
            } else if (question.getOptionB() != null && question.getOptionB().equalsIgnoreCase(answer)) {
                question.setQuestionAnswer("B");
                answerBody.setGivenOption("B");
                addAnswerForQuestion(question.getId(), "B");
            } else if (question.getOptionC() != null && question.getOptionC().equalsIgnoreCase(answer)) {
                question.setQuestionAnswer("C");
                answerBody.setGivenOption("C");
                addAnswerForQuestion(question.getId(), "C");
            } else if (question.getOptionD() != null && question.getOptionD().equalsIgnoreCase(answer)) {
                question.setQuestionAnswer("D");
                answerBody.setGivenOption("D");
                addAnswerForQuestion(question.getId(), "D");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        answerBody.setQuestionId(question.getId());
        answerBody.setMatchId(match.getId());
        // Offline answers are only kept locally; no request is retried here.
        if (AndroidUtils.isInternetOn(activity)) {

            recordAnswer(answerBody);

        } else {
            if (activity != null) {
                Toast.makeText(activity, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        }
        question_points_tv.setText(activity.getString(R.string.sdk_question_for,question.getMark()));
    }

    private void retryOneMore(AnswerBody answerBody) {

    }

    /**
     * The request runs on the IO scheduler and results arrive on the main thread. Errors are
     * reported to the user with a toast.
     */
    private void recordAnswer(AnswerBody answerBody) {
        Retrofit apiClient = ApiClient.get(Belmevik.getInstance().BASE_URL_V2);
        ApiClient.ApiInterface apiService = apiClient.create(ApiClient.ApiInterface.class);
        io.reactivex.Observable<Response<ResponseBody>> observablequestionSet = apiService.recordAnswer(answerBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observablequestionSet.subscribe(new Observer<Response<ResponseBody>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                try {
                    // Only a 200 reply counts; 208 and every other code is ignored without
                    // feedback.
                    if (response.code() != 208 && response.code() == 200) {
                        // Starts the sync service for the match, confirms with a toast, then
                        // checks whether every pre-match question is answered.
                        SyncAnswerService.startService(activity, match, true);
                        Toast.makeText(activity, R.string.submitted, Toast.LENGTH_SHORT).show();
                        addMatchJoinOrPending(match);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (activity != null) {
                    Toast.makeText(activity, "Could not submit your answer. Please try again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void addMatchJoinOrPending(Match match) {
        try {
            QuestionSet questionSet = getQuestionSet(match);
            int answeredCount = 0;
            // A question counts as answered if it holds an answer or the QuePref file has one. For
            // example, 5 questions with 4 answered in memory and 1 only in preferences mark the
            // match as joined. A match without a pre-match set throws here, and the catch leaves
            // the preference unset.
            for (Question question : questionSet.getQuestions()) {
                if (question.getQuestionAnswer() == null && getAnswerById(question.getId()) == null) {
                    continue;
                }
                answeredCount = answeredCount + 1;
            }
            if (answeredCount == questionSet.getQuestions().size()) {
                AppPreferenceManager.getManager().putString("matchId" + match.getId(), "joined");

            }
        } catch (Exception e) {
        }
    }


    public User getAppUser() {
        // Looked up once and cached; a null result is looked up again on the next call.
        if (user == null) {
            user = AndroidUtils.getUser(Belmevik.getInstance().application);
        }
        return user;
    }

    private Question getNextQuestion() {
        for (Question question : questionList) {
            if (question.getQuestionAnswer() == null)
                return question;
        }
        return null;
    }

    public AnswerStat getAnswerStatService(Question question) {
        // Relies on the PreGameFragment instance's service; without one, the result is null.
        AnswerStatService answerStatService = PreGameFragment.getInstance().getAnswerStatService();
        if (answerStatService != null) {
            return answerStatService.getAnswerStat(question.getId());
        }
        return null;
    }

    @Override
    public void showNextQuestion() {
        // Loops back to showQuestion, which shows the next unanswered question or ends the flow.
        showQuestion();
    }
}
