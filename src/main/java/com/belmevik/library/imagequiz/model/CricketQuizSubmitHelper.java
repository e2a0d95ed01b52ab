package com.belmevik.library.imagequiz.model;

import com.belmevik.library.Belmevik;
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.listener.CricketQuizSubmitScoreListener;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import com.belmevik.library.cricketQuiz.model.CricketQuizScore;

/**
 * Queues quiz scores in preferences and submits them one at a time, acting as its own submit
 * listener.
 */
public class CricketQuizSubmitHelper implements CricketQuizSubmitScoreListener{

    private long id;
    private int score;
    private String TAG = CricketQuizSubmitHelper.class.getSimpleName();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Stores helper under a key built from its id and appends that id to the queue list. Saving
     * the same id twice queues it twice.
     */
    public void saveScore(CricketQuizSubmitHelper helper){
        AppPreferenceManager pm = AppPreferenceManager.getManager();
        pm.putObject("submitHelperImageQuiz_"+helper.getId(), helper);
        ArrayList<Integer> listInt = pm.getListInt("submitHelperImageListQuiz_");
        if(listInt ==null){
            listInt = new ArrayList<>();
            listInt.add((int) helper.getId());
        }else {
            listInt.add((int) helper.getId());
        }
        pm.putListInt("submitHelperImageListQuiz_",listInt);
    }

    /**
     * Submits only the first queued id. An empty or missing list does nothing. onScoreSubmit calls
     * back here, re-reading the list from preferences.
     */
    public void startSubmitingScore(){
        AppPreferenceManager pm = AppPreferenceManager.getManager();
        ArrayList<Integer> listInt = pm.getListInt("submitHelperImageListQuiz_");
        if(listInt !=null&&listInt.size()>0) {
            CricketQuizSubmitHelper helper = pm.getObject("submitHelperImageQuiz_" + listInt.get(0), CricketQuizSubmitHelper.class);
            submitScrore(helper);
        }
    }

    private void submitScrore(CricketQuizSubmitHelper  helper){
        CricketQuizScore cricketQuizScore = new CricketQuizScore();
        User user = AndroidUtils.getUser(Belmevik.getInstance().application);
        cricketQuizScore.setCricketId(helper.getId());
        cricketQuizScore.setUserId(user.getId());
        cricketQuizScore.setScore(""+helper.getScore());
        cricketQuizScore.setProfileUrl(user.getProfileImage());
        cricketQuizScore.setUserName(user.getFirstName());
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
        Logger.e(TAG, "on Finish"+cricketQuizScore.toString());
        // Passing this makes success arrive at onScoreSubmit on this instance. onCancel does
        // nothing, so a cancel leaves the queue as it is.
        cricketQuizHelper.submitHourlyQuizScore(this,cricketQuizScore);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onScoreSubmit() {
        AppPreferenceManager pm = AppPreferenceManager.getManager();
        ArrayList<Integer> listInt = pm.getListInt("submitHelperImageListQuiz_");
        if(listInt !=null&&listInt.size()>0) {
            listInt.remove(0);
            pm.putListInt("submitHelperImageListQuiz_",listInt);
        }
        startSubmitingScore();
    }
}
