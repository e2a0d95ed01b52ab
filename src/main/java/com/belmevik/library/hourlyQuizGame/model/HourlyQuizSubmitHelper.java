/*
 * Queues quiz scores in app preferences and submits them one at a time. saveScore stores a helper
 * under a key built from its quiz id and appends that id to a shared id list. startSubmitingScore
 * submits the head of the list with this object as the listener, and onScoreSubmit drops the head
 * and starts the next, so the list drains in insertion order. onCancel does nothing, so a
 * cancelled submission leaves the queue intact for the next start.
 */
package com.belmevik.library.hourlyQuizGame.model;

import com.belmevik.library.Belmevik;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizSubmitScoreListener;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class HourlyQuizSubmitHelper implements HourlyQuizSubmitScoreListener{

    private long id;
    private int score;
    private String TAG = HourlyQuizSubmitHelper.class.getSimpleName();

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

    public void saveScore(HourlyQuizSubmitHelper helper){
        AppPreferenceManager pm = AppPreferenceManager.getManager();
        pm.putObject("submitHelperHourlyQuiz_"+helper.getId(), helper);
        ArrayList<Integer> listInt = pm.getListInt("submitHelperHourlyListQuiz_");
        // Both branches append and duplicates are not checked, so saving one id twice queues it
        // twice, while its stored object is simply overwritten.
        if(listInt ==null){
            listInt = new ArrayList<>();
            listInt.add((int) helper.getId());
        }else {
            listInt.add((int) helper.getId());
        }
        pm.putListInt("submitHelperHourlyListQuiz_",listInt);
    }

    public void startSubmitingScore(){
        AppPreferenceManager pm = AppPreferenceManager.getManager();
        ArrayList<Integer> listInt = pm.getListInt("submitHelperHourlyListQuiz_");
        if(listInt !=null&&listInt.size()>0) {
            // Only the head is submitted here; the next one starts from onScoreSubmit.
            HourlyQuizSubmitHelper helper = pm.getObject("submitHelperHourlyQuiz_" + listInt.get(0), HourlyQuizSubmitHelper.class);
            submitScrore(helper);
        }
    }

    private void submitScrore(HourlyQuizSubmitHelper  helper){
        HourlyQuizScore hourlyQuizScore = new HourlyQuizScore();
        // User id, name and avatar come from the currently stored user, not from the queued
        // helper.
        User user = AndroidUtils.getUser(Belmevik.getInstance().application);
        hourlyQuizScore.setQuizId(helper.getId());
        hourlyQuizScore.setUserId(user.getId());
        hourlyQuizScore.setScore(""+helper.getScore());
        hourlyQuizScore.setProfileUrl(user.getProfileImage());
        hourlyQuizScore.setUserName(user.getFirstName());
        HourlyQuizHelper hourlyQuizHelper = new HourlyQuizHelper();
        Logger.e(TAG, "on Finish"+hourlyQuizScore.toString());
        hourlyQuizHelper.submitHourlyQuizScore(this,hourlyQuizScore);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onScoreSubmit() {
        AppPreferenceManager pm = AppPreferenceManager.getManager();
        ArrayList<Integer> listInt = pm.getListInt("submitHelperHourlyListQuiz_");
        if(listInt !=null&&listInt.size()>0) {
            // The head is removed only after a successful submit callback, and the shortened list
            // is saved before the next submission starts.
            listInt.remove(0);
            pm.putListInt("submitHelperHourlyListQuiz_",listInt);
        }
        startSubmitingScore();
    }
}
