/*
 * Keeps a queue of exam scores in app preferences and submits them one at a time. saveScore stores
 * an instance under a key built from its id and appends that id to a stored list.
 * startSubmitingScore loads the instance for the first id, builds an ExamPrepNewScore from it and
 * the current user, and sends it with this object as the listener. Each onScoreSubmit callback
 * removes the head of the list and starts the next entry, so the queue drains in save order until
 * it is empty.
 */
package com.belmevik.library.examPrepNew.model;

import com.belmevik.library.Belmevik;
import com.belmevik.library.examPrepNew.helper.ExamPrepNewHelper;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewSubmitScoreListener;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class ExamPrepNewSubmitHelper implements ExamPrepNewSubmitScoreListener {

    /**
     * id and score are the state a queued instance carries. The same class serves both as the
     * queued record and as the listener that drives the queue.
     */
    private long id;

    private int score;

    private final String TAG = ExamPrepNewSubmitHelper.class.getSimpleName();

    /**
     * Reads id and score from the loaded submitHelper but passes this as the listener, so the
     * callback reaches the instance that started the run, not the loaded one.
     */
    private void submitScrore(ExamPrepNewSubmitHelper submitHelper) {
        ExamPrepNewScore score = new ExamPrepNewScore();
        User user = AndroidUtils.getUser(Belmevik.getInstance().application);
        score.setExamId(submitHelper.getId());
        score.setUserId(user.getId());
        score.setScore(submitHelper.getScore() + "");
        score.setProfileUrl(user.getProfileImage());
        score.setUserName(user.getFirstName());
        ExamPrepNewHelper helper = new ExamPrepNewHelper();
        Logger.e(TAG, "on Finish" + score);
        helper.submitExamPrepNewScore(this, score);
    }

    public long getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onScoreSubmit() {
        // Each successful submission drops the submitted first id, then starts the next attempt on
        // whatever id is first in the list.
        AppPreferenceManager manager = AppPreferenceManager.getManager();
        ArrayList<Integer> postList = manager.getListInt("SubmitHelperExamPrepNewList");
        if (postList != null && postList.size() > 0) {
            postList.remove(0);
            manager.putListInt("SubmitHelperExamPrepNewList", postList);
        }
        startSubmitingScore();
    }

    /**
     * Worked case: id 42 with score 7 is stored under "SubmitHelperExamPrepNew42", and 42 is
     * appended to the list. Saving 42 again overwrites the stored object but adds a second 42, so
     * that id is submitted twice.
     */
    public void saveScore(ExamPrepNewSubmitHelper submitHelper) {
        AppPreferenceManager manager = AppPreferenceManager.getManager();
        String KEY = "SubmitHelperExamPrepNew" + submitHelper.getId();
        manager.putObject(KEY, submitHelper);
        ArrayList<Integer> postList = manager.getListInt("SubmitHelperExamPrepNewList");
        if (postList == null) {
            postList = new ArrayList<>();
            // The list holds ints, so the key rebuilt later from a list entry matches the stored
            // key only while the id fits in an int.
            postList.add((int) submitHelper.getId());
        } else {
            postList.add((int) submitHelper.getId());
        }
        manager.putListInt("SubmitHelperExamPrepNewList", postList);

    }

    public void setId(long id) {
        this.id = id;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void startSubmitingScore() {
        AppPreferenceManager manager = AppPreferenceManager.getManager();
        ArrayList<Integer> postList = manager.getListInt("SubmitHelperExamPrepNewList");
        if (postList != null && postList.size() > 0) {
            // Only the head is sent here; the next entry waits for onScoreSubmit, which keeps at
            // most one submission from this chain in flight.
            ExamPrepNewSubmitHelper submitHelper = manager.getObject("SubmitHelperExamPrepNew" + postList.get(0), ExamPrepNewSubmitHelper.class);
            submitScrore(submitHelper);
        }
    }
}
