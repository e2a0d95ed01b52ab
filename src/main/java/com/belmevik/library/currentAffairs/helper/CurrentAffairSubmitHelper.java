/*
 * Keeps a queue of unsent current affairs scores in preferences and submits them one by one.
 * saveScore stores an instance holding id and score under "SubmitHelperCurrentAffair" plus its id,
 * and appends the id to the int list "SubmitHelperCurrentAffairList". startSubmitingScore loads
 * the entry for the first id and submits it with this as listener. onScoreSubmit drops that head
 * and calls startSubmitingScore again, so the queue drains in order until the list is empty.
 */
package com.belmevik.library.currentAffairs.helper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.examPrepNew.listener.ExamPrepNewSubmitScoreListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairScore;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class CurrentAffairSubmitHelper implements ExamPrepNewSubmitScoreListener {

    private long id;

    private int score;

    private final String TAG = CurrentAffairSubmitHelper.class.getSimpleName();

    /**
     * Builds the payload from the saved entry and the current user; the score is sent as text, so
     * 8 becomes "8".
     */
    private void submitScrore(CurrentAffairSubmitHelper submitHelper) {
        CurrentAffairScore score = new CurrentAffairScore();
        User user = AndroidUtils.getUser(Belmevik.getInstance().application);
        score.setcurrentAffairId(submitHelper.getId());
        score.setUserId(user.getId());
        score.setScore(submitHelper.getScore() + "");
        score.setProfileUrl(user.getProfileImage());
        score.setUserName(user.getFirstName());
        CurrentAffairHelper helper = new CurrentAffairHelper();
        Logger.e(TAG, "on Finish" + score);
        helper.submitCurrentAffairScore(this, score);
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
        AppPreferenceManager manager = AppPreferenceManager.getManager();
        ArrayList<Integer> postList = manager.getListInt("SubmitHelperCurrentAffairList");
        // Only the list head is removed; the saved object under its key stays in preferences.
        if (postList != null && postList.size() > 0) {
            postList.remove(0);
            manager.putListInt("SubmitHelperCurrentAffairList", postList);
        }
        startSubmitingScore();
    }

    public void saveScore(CurrentAffairSubmitHelper submitHelper) {
        AppPreferenceManager manager = AppPreferenceManager.getManager();
        String KEY = "SubmitHelperCurrentAffair" + submitHelper.getId();
        manager.putObject(KEY, submitHelper);
        ArrayList<Integer> postList = manager.getListInt("SubmitHelperCurrentAffairList");
        // A missing list starts a new one, so the first save gives [id].
        if (postList == null) {
            postList = new ArrayList<>();
            // The id is stored as an int and later turned back into a key from that int, so ids
            // must fit in an int for the key to match the one written above.
            postList.add((int) submitHelper.getId());
        } else {
            postList.add((int) submitHelper.getId());
        }
        manager.putListInt("SubmitHelperCurrentAffairList", postList);

    }

    public void setId(long id) {
        this.id = id;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void startSubmitingScore() {
        AppPreferenceManager manager = AppPreferenceManager.getManager();
        ArrayList<Integer> postList = manager.getListInt("SubmitHelperCurrentAffairList");
        if (postList != null && postList.size() > 0) {
            // Builds the same key as saveScore, so id 42 gives "SubmitHelperCurrentAffair42".
            CurrentAffairSubmitHelper submitHelper = (CurrentAffairSubmitHelper) manager.getObject("SubmitHelperCurrentAffair" + postList.get(0), CurrentAffairSubmitHelper.class);
            submitScrore(submitHelper);
        }
    }
}
