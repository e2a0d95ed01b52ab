/*
 * Drives a live quiz screen by screen from a timetable of start and end times. A ControllingTask
 * compares the device clock against each window in a fixed order on a background thread, picks the
 * screen type for the window now open, and works out how many milliseconds remain in it. Back on
 * the main thread, the task hands the ScreenInfo to the activity and asks the controller to post
 * the next task after that delay through its Handler. Each run therefore chains to the next until
 * a run finds no open window or loses its calling sequence. startControlling starts the chain, and
 * every task reads the static quiz id and question list.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.model.QuizQuestion;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizAnswerStatDao;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveQuizController {

    /**
     * Shared by every controller instance and read directly by ControllingTask; each constructor
     * call resets it to 0, so building a second controller wipes the first one's value.
     */
    static long quizId;
    /**
     * Searched by sequence number in getQuizQuestion; it is filled only by setQuizId and emptied
     * only by the constructor.
     */
    static List<QuizQuestion> quizQuestionList = new ArrayList<>();
    /**
     * Created with no looper argument, so it posts to the thread that builds the controller; every
     * timed run starts from here.
     */
    Handler handler = new Handler();
    QuizRoomActivity activity;
    CallingSequence callingSequence;
    /**
     * Builds a fresh task on every run, since an AsyncTask instance can execute only once, and
     * passes the callingSequence field rather than the argument given to startControlling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new ControllingTask(activity, callingSequence, LiveQuizController.this).execute();
        }
    };

    /**
     * Clears the shared static state so a new room starts with an empty question list and quiz id
     * 0.
     */
    public LiveQuizController(QuizRoomActivity activity) {
        this.activity = activity;
        this.callingSequence = callingSequence;
        quizQuestionList.clear();
        quizId = 0;
    }

    /**
     * Removing first keeps at most one pending run, so repeated calls replace the schedule instead
     * of stacking tasks; a delay of 0 runs on the Handler's next turn.
     */
    public void postNow(long delay) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }

    /**
     * Always replaces the quiz id but adds questions only while the list is empty, so a later call
     * with a different list keeps the first list until a new controller is built.
     */
    public void setQuizId(Quiz quiz, List<QuizQuestion> questionList) {
        quizId = quiz.getId();
        if (quizQuestionList.size() == 0) {
            quizQuestionList.addAll(questionList);
        }

    }

    /**
     * Runs the first task at once with the given sequence. The field keeps the first non-null
     * sequence, and every later timed run uses it, so a second call with a different sequence
     * affects only its own immediate run.
     */
    public void startControlling(CallingSequence callingSequence) {
        Logger.d("SINGLE_DATA", callingSequence.toString());
        Logger.d("Calling sequence is set ", callingSequence.toString());
        if (this.callingSequence == null)
            this.callingSequence = callingSequence;
        new ControllingTask(activity, callingSequence, this).execute();
    }

    /**
     * Cancels only the pending timed run; a task already executing still finishes, and its
     * onPostExecute posts again unless postTimeMillis is negative.
     */
    public void stopControlling() {
        handler.removeCallbacks(runnable);
    }

    public enum FragmentType {
        PRE_INTRO,
        INTRO,
        VIDEO,
        QUESTION_COUNT,
        QUESTION_DISPLAY,
        FULL_TOSS,
        BOUNCER,
        QUESTION_ANSWER,
        QUESTION_STATS,
        GAME_OVER,
        OUTRO,
        QUIZ_ENDED,
        FINAL_QUESTION
    }

    /**
     * Static so it holds no implicit reference to the controller. The activity, sequence and
     * controller are held weakly so they can be collected while a run is pending, and each cleared
     * reference just skips its step.
     */
    static class ControllingTask extends AsyncTask<Void, Void, ScreenInfo> {

        private final String TAG = ControllingTask.class.getSimpleName();
        WeakReference<LiveQuizController> controllerWeakReference;
        WeakReference<QuizRoomActivity> activityWeakReference;
        WeakReference<CallingSequence> callingSeqReference;
        /**
         * Milliseconds until the chosen window ends, set by doInBackground; leaving it at -1 tells
         * onPostExecute not to schedule another run.
         */
        long postTimeMillis = -1;

        ControllingTask(QuizRoomActivity activity, CallingSequence callingSequence, LiveQuizController liveQuizController) {
            activityWeakReference = new WeakReference<>(activity);
            callingSeqReference = new WeakReference<>(callingSequence);
            controllerWeakReference = new WeakReference<>(liveQuizController);
        }

        /**
         * True only when master data has a quiz with a brutal URL and the file named from that URL
         * is already on the device; any exception along the way also yields false.
         */
        private boolean isBrutalFileAvailable() {
            try {
                MasterDataHolder dataHolder = AndroidUtils.getMasterData(null);
                if (dataHolder == null)
                    return false;
                if (dataHolder.getQuiz() == null)
                    return false;
                if (dataHolder.getQuiz().getBrutalUrl() == null)
                    return false;
                else {
                    return VideoDownloader.isFileAvailable(VideoDownloader.getFileName(dataHolder.getQuiz().getBrutalUrl()));
                }
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Same check as isBrutalFileAvailable, applied to the no-brainer URL.
         */
        private boolean isNoBrainerFileAvailable() {
            try {
                MasterDataHolder dataHolder = AndroidUtils.getMasterData(null);
                if (dataHolder == null)
                    return false;
                if (dataHolder.getQuiz() == null)
                    return false;
                if (dataHolder.getQuiz().getNobrainerUrl() == null)
                    return false;
                else {
                    return VideoDownloader.isFileAvailable(VideoDownloader.getFileName(dataHolder.getQuiz().getNobrainerUrl()));
                }
            } catch (Exception e) {
                return false;
            }
        }


        /**
         * Appends the text, preceded by a newline, to Controller.txt in external storage;
         * IOExceptions are ignored.
         */
        public static void printData(String text) {
            try {
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard, "Controller.txt");
                FileOutputStream f1 = new FileOutputStream(dir, true);
                text = "\n" + text;
                f1.write(text.getBytes());
                f1.close();
            } catch (IOException e) {
            }
        }

        /**
         * Each option's share is a truncated whole percent of all votes. With no votes every
         * division is 0/0, NaN casts to 0 and the method returns false. It returns true when the
         * correct option, A, B or C in any case, drew at most half the votes: A=30, B=50, C=20
         * with answer B gives op_b 50, so true.
         */
        boolean canCreateBrutal(QuizQuestion question, QuizAnswerStat answerStats) {
            Logger.e(TAG, "can create Brutal");
            int op_a = 0, op_b = 0, op_c = 0;
            long total = (answerStats.getOptionA() + answerStats.getOptionB() + answerStats.getOptionC());
            op_a = (int) ((answerStats.getOptionA() / (float) total) * 100);
            op_b = (int) ((answerStats.getOptionB() / (float) total) * 100);
            op_c = (int) ((answerStats.getOptionC() / (float) total) * 100);
            Logger.e(TAG, "can create Brutal");
            if (op_a == 0 && op_b == 0 && op_c == 0) {
                Logger.e(TAG, "progress not found");
                return false;
            }
            if (op_a <= 50 && question.getAnswer().equalsIgnoreCase("A")) {
                Logger.e(TAG, "canCreateBrutal found option A");
                return true;
            }
            if (op_b <= 50 && question.getAnswer().equalsIgnoreCase("B")) {
                Logger.e(TAG, "canCreateBrutal found option B");
                return true;
            }
            if (op_c <= 50 && question.getAnswer().equalsIgnoreCase("C")) {
                Logger.e(TAG, "canCreateBrutal found option C");
                return true;
            }
            Logger.e(TAG, "canCreateBrutal return false");
            return false;
        }

        /**
         * Mirrors canCreateBrutal with the bar at 70 percent or more for the correct option: A=7,
         * B=2, C=1 gives op_a 70, so answer A returns true, while A=69 of 100 gives 69 and false.
         */
        boolean canCreateNoBrainer(QuizQuestion question, QuizAnswerStat answerStats) {
            int op_a = 0, op_b = 0, op_c = 0;
            long total = (answerStats.getOptionA() + answerStats.getOptionB() + answerStats.getOptionC());
            op_a = (int) ((answerStats.getOptionA() / (float) total) * 100);
            op_b = (int) ((answerStats.getOptionB() / (float) total) * 100);
            op_c = (int) ((answerStats.getOptionC() / (float) total) * 100);

            if (op_a == 0 && op_b == 0 && op_c == 0)
                return false;

            if (op_a >= 70 && question.getAnswer().equalsIgnoreCase("A")) {
                return true;
            }
            if (op_b >= 70 && question.getAnswer().equalsIgnoreCase("B")) {
                return true;
            }
            if (op_c >= 70 && question.getAnswer().equalsIgnoreCase("C")) {
                return true;
            }
            return false;
        }

        /**
         * Returns null when the DAO lookup throws, and callers treat that as having no stats.
         */
        public QuizAnswerStat getQuizAnswerStat(long quizId, long id) {
            QuizAnswerStatDao quizAnswerStatDao = LocalCacheManager.getInstance().getAppDatabase().getQuizAnswerStatDao();
            QuizAnswerStat quizAnswerStat = null;
            try {
                quizAnswerStat = quizAnswerStatDao.getIntroCards(id);
            } catch (Exception e) {

            }
            return quizAnswerStat;
        }

        /**
         * Linear search of the shared list by sequence number; a null entry ends the search with
         * null, so questions after it are never found.
         */
        QuizQuestion getQuizQuestion(int seq) {
            for (QuizQuestion item : quizQuestionList) {
                if (item == null)
                    return null;
                if (item.getSequence() == seq)
                    return item;
            }
            return null;
        }

        /**
         * Windows are tested in a fixed order, bounds inclusive at both ends, and the first one
         * containing now wins, so overlapping or touching windows resolve to the one checked
         * earlier here. Returns null with no schedule once the sequence has been collected.
         */
        @Override
        protected ScreenInfo doInBackground(Void... params) {
            if (callingSeqReference.get() == null) {
                return null;
            }

            long calendar = AndroidUtils.getMobileTimeInMillis();
            CallingSequence callingSequence = callingSeqReference.get();
            // Read again into a local, because the weak reference can be cleared after the first
            // check.
            if (callingSequence == null) {
                return null;
            }
            if (callingSequence.getQuizPreIntroStart() <= calendar && callingSequence.getQuizPreIntroEnd() >= calendar) {
                postTimeMillis = callingSeqReference.get().getQuizPreIntroEnd() - calendar;
                Logger.d(TAG, "pre intro time ");
                return new ScreenInfo(callingSequence.getQuizPreIntroStart(),
                    callingSequence.getQuizPreIntroEnd(),
                    FragmentType.PRE_INTRO,
                    0L);
            } else if (callingSequence.getQuizIntroStart() <= calendar && callingSequence.getQuizIntroEnd() >= calendar) {
                postTimeMillis = callingSeqReference.get().getQuizIntroEnd() - calendar;
                Logger.d(TAG, "Calling Intro");
                return new ScreenInfo(callingSequence.getQuizIntroStart(),
                    callingSequence.getQuizIntroEnd(),
                    FragmentType.INTRO,
                    0L);
            } else if (callingSequence.getQuizVideoOneStart() != callingSequence.getQuizVideoOneEnd() && callingSequence.getQuizVideoOneStart() <= calendar && callingSequence.getQuizVideoOneEnd() >= calendar) {
                // The first video counts only when its window has nonzero length; equal start and
                // end times skip it.
                postTimeMillis = callingSeqReference.get().getQuizVideoOneEnd() - calendar;
                Logger.d(TAG, "Calling Video One");
                ScreenInfo screenInfo = new ScreenInfo(callingSequence.getQuizVideoOneStart(),
                    callingSequence.getQuizVideoOneEnd(),
                    FragmentType.VIDEO,
                    1L);
                screenInfo.setNoVideoText(Belmevik.getInstance().application.getString(R.string.sdk_video_one));
                screenInfo.setVideoUrl(callingSequence.getQuizVideoOneUrl());
                return screenInfo;

            } else {
                // seq is the 1-based position in the sequence list and serves as the question's
                // sequence number. Each entry's windows are tried as video, final question, count,
                // display, answer, then stats before seq advances to the next entry.
                int seq = 1;
                List<QuestionSequence> questionSequenceList = callingSequence.getSequenceList();
                for (QuestionSequence questionSequence : questionSequenceList) {
                    if (questionSequence.getQuizVideoStart() != questionSequence.getQuizVideoEnd() &&
                        questionSequence.getQuizVideoStart() <= calendar &&
                        questionSequence.getQuizVideoEnd() >= calendar) {
                        Logger.d(TAG, "Calling Question Video");
                        postTimeMillis = questionSequence.getQuizVideoEnd() - calendar;
                        ScreenInfo screenInfo = new ScreenInfo(questionSequence.getQuizVideoStart(),
                            questionSequence.getQuizVideoEnd(),
                            FragmentType.VIDEO,
                            seq, questionSequenceList.size());
                        screenInfo.setVideoUrl(questionSequence.videoUrl);

                        // The last entry gets its own text; otherwise the text is formatted with
                        // the remaining count and the position, so 5 entries at seq 2 give 4 and
                        // 2.
                        if (seq == questionSequenceList.size()) {
                            screenInfo.setNoVideoText(Belmevik.getInstance().getResContext().getString(R.string.sdk_before_last_video));
                        } else {
                            Logger.e(TAG, "video 2 not found ");
                            screenInfo.setNoVideoText(Belmevik.getInstance().getResContext().getString(R.string.sdk_middle_video, "" + (questionSequenceList.size() - seq + 1), "" + seq));
                        }
                        return screenInfo;
                    } else if (callingSequence.getFinalQuestionVideoStartAt() <= calendar && callingSequence.getFinalQuestionVideoEndAt() >= calendar) {
                        // Checked on every pass, ahead of the current entry's count window. While
                        // the final-question window is open, it is returned on the first entry
                        // whose video window is closed, with both sequence values set to the list
                        // size.
                        postTimeMillis = callingSequence.getFinalQuestionVideoEndAt() - calendar;
                        Logger.d(TAG, "Calling Final Question Animation");
                        return new ScreenInfo(callingSequence.getFinalQuestionVideoStartAt(),
                            callingSequence.getFinalQuestionVideoEndAt(),
                            FragmentType.FINAL_QUESTION,
                            questionSequenceList.size(), questionSequenceList.size());
                    } else if (questionSequence.getQuizQuestionCountStart() <= calendar && questionSequence.getQuizQuestionCountEnd() >= calendar) {
                        postTimeMillis = questionSequence.getQuizQuestionCountEnd() - calendar;
                        Logger.d(TAG, "Calling Question Count--" + seq);
                        return new ScreenInfo(questionSequence.getQuizQuestionCountStart(),
                            questionSequence.getQuizQuestionCountEnd(),
                            FragmentType.QUESTION_COUNT,
                            seq, questionSequenceList.size());
                    } else if (questionSequence.getQuizQuestionStart() <= calendar && questionSequence.getQuizQuestionEnd() >= calendar) {
                        postTimeMillis = questionSequence.getQuizQuestionEnd() - calendar;
                        Logger.d(TAG, "Calling Question PLay now--" + seq);
                        return new ScreenInfo(questionSequence.getQuizQuestionStart(),
                            questionSequence.getQuizQuestionEnd(),
                            FragmentType.QUESTION_DISPLAY,
                            seq, questionSequenceList.size());
                    } else if (questionSequence.getQuizQuestionCorrectAnswerStart() <= calendar && questionSequence.getQuizQuestionCorrectAnswerEnd() >= calendar) {
                        // A missing question makes getQuizQuestion return null and the exception
                        // is swallowed, and a zero id is skipped too. Either way control falls
                        // through to the stats check instead of returning.
                        try {
                            if (getQuizQuestion(seq).getId() != 0) {
                                QuizAnswerStat quizAnswerStat = getQuizAnswerStat(quizId, getQuizQuestion(seq).getId());
                                postTimeMillis = questionSequence.getQuizQuestionCorrectAnswerEnd() - calendar;
                                Logger.d(TAG, quizId + " Calling-Question Display " + seq + " next post at" + postTimeMillis);
                                ScreenInfo screenInfo = new ScreenInfo(questionSequence.getQuizQuestionCorrectAnswerStart(),
                                    questionSequence.getQuizQuestionCorrectAnswerEnd(),
                                    FragmentType.QUESTION_ANSWER,
                                    seq);
                                screenInfo.setAnswerStat(quizAnswerStat);
                                return screenInfo;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    // Not chained to the checks above, so it also runs after a failed answer
                    // lookup. In the stats window, a qualifying question can mark the quiz for a
                    // no-brainer or a brutal video and save the flag, so each happens at most once
                    // per quiz.
                    if (questionSequence.getQuizQuestionResultStart() <= calendar && questionSequence.getQuizQuestionResultEnd() >= calendar) {
                        QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
                        boolean creatingBrutal = false;
                        boolean creatingNoBrainer = false;
                        QuizAnswerStat answerStats = null;
                        // May be null; the dereferences that follow sit inside the try, so they
                        // end in the plain stats screen.
                        Quiz quiz = quizDao.getQuizById(quizId);
                        try {
                            QuizQuestion question = getQuizQuestion(seq);
                            answerStats = getQuizAnswerStat(quizId, question.getId());
                            if (answerStats != null) {
                                Logger.d(TAG,"STATS_VIDEO CHECKING"+answerStats);
                                Logger.d(TAG, "STATS_VIDEO CHECKING" + " NB" + quiz.isNoBraine()+"  BR"+quiz.isBrutal());
                                // The brutal check runs only when this no-brainer condition is
                                // false, not when its condition holds but the file is missing.
                                if (!quiz.isNoBraine() && canCreateNoBrainer(question, answerStats)) {
                                    if (isNoBrainerFileAvailable()) {
                                        quiz.setNoBraine(true);
                                        quiz.setNoBraineQuestionSeq(seq);
                                        creatingNoBrainer = true;
                                        quizDao.updateQuiz(quiz);
                                        Logger.e(TAG, "isNoBrainerFileAvailable ");
                                    }
                                    Logger.e(TAG, "isNoBrainer ");
                                } else if (!quiz.isBrutal() && canCreateBrutal(question, answerStats)) {
                                    if (isBrutalFileAvailable()) {
                                        quiz.setBrutal(true);
                                        quiz.setBrutalQuestionSeq(seq);
                                        creatingBrutal = true;
                                        quizDao.updateQuiz(quiz);
                                        Logger.e(TAG, "isBrutalVideo true ");
                                    }

                                }

                                // Only the run that sets a flag can return the video; later runs
                                // in the same window find the flag already set and go straight to
                                // the stats screen. The video covers the first 3000 ms of the
                                // window, so a run 1200 ms after the start posts the next run 1800
                                // ms later.
                                if (creatingBrutal || creatingNoBrainer) {
                                    long videoStartTime = questionSequence.getQuizQuestionResultStart();
                                    long videoEndTime = questionSequence.getQuizQuestionResultStart() + 3000;// three-second slot for the stats video

                                    if (videoStartTime <= calendar && videoEndTime >= calendar) {
                                        MasterDataHolder dataHolder = AndroidUtils.getMasterData(null);

                                        postTimeMillis = videoEndTime - calendar;
                                        ScreenInfo screenInfo = new ScreenInfo(videoStartTime,
                                            videoEndTime,
                                            FragmentType.VIDEO,
                                            seq, questionSequenceList.size());
                                        if (creatingNoBrainer)
                                            screenInfo.setVideoUrl(dataHolder.getQuiz().getNobrainerUrl());
                                        else
                                            screenInfo.setVideoUrl(dataHolder.getQuiz().getBrutalUrl());
                                        return screenInfo;
                                    }
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        postTimeMillis = questionSequence.getQuizQuestionResultEnd() - calendar;
                        Logger.d(TAG, "Calling Question Answer Display--" + seq);
                        ScreenInfo screenInfo = new ScreenInfo(questionSequence.getQuizQuestionResultStart(),
                            questionSequence.getQuizQuestionResultEnd(),
                            FragmentType.QUESTION_STATS,
                            seq, questionSequenceList.size());

                        if (answerStats != null) {
                            screenInfo.setAnswerStat(answerStats);
                        }

                        // Marks the stats screen as coming after a stats video whenever its
                        // sequence matches either stored sequence, including runs that returned no
                        // video.
                        if (quiz != null && (seq == quiz.getBrutalQuestionSeq() || seq == quiz.getNoBraineQuestionSeq())) {
                            screenInfo.setFromVideo(true);
                        }
                        return screenInfo;
                    }
                    seq++;
                }
                // Reached only when no entry's windows matched.
                if (callingSequence.getQuizVideoLastStart() <= calendar && callingSequence.getQuizVideoLastEnd() >= calendar) {
                    Logger.d(TAG, "Calling After Quiz Video");
                    postTimeMillis = callingSequence.getQuizVideoLastEnd() - calendar;
                    ScreenInfo screenInfo = new ScreenInfo(callingSequence.getQuizVideoLastStart(),
                        callingSequence.getQuizVideoLastEnd(),
                        FragmentType.VIDEO,
                        (long) questionSequenceList.size());
                    screenInfo.setNoVideoText(Belmevik.getInstance().getResContext().getString(R.string.sdk_last_video));
                    screenInfo.setVideoUrl(callingSequence.quizVideoLastUrl);
                    return screenInfo;
                } else if (callingSequence.getQuizOutroStart() <= calendar && callingSequence.getQuizOutroEnd() >= calendar) {
                    postTimeMillis = callingSequence.getQuizOutroEnd() - calendar;
                    Logger.d(TAG, "Calling Outro Video");
                    return new ScreenInfo(callingSequence.getQuizOutroStart(),
                        callingSequence.getQuizOutroEnd(),
                        FragmentType.OUTRO,
                        0L);
                } else {
                    // A negative delay means onPostExecute schedules no further run. A window whose
                    // end equals now gives zero, which schedules the next run at once.
                    postTimeMillis = -1;
                    Logger.e(TAG, "quiz End ");
                    return new ScreenInfo(0,
                        0,
                        FragmentType.QUIZ_ENDED,
                        0L);
                }
            }
        }


        /**
         * Schedules the next run before updating the screen, so an exception from the activity
         * does not break the chain. The screen is handed over only while the activity exists and
         * is not finishing, and a null ScreenInfo is passed on as it is.
         */
        @Override
        protected void onPostExecute(ScreenInfo screenInfo) {
            super.onPostExecute(screenInfo);
            Logger.d("Calling", "Next Time ##" + postTimeMillis);
            try {
                if (controllerWeakReference != null && controllerWeakReference.get() != null) {
                    if (postTimeMillis >= 0)
                        controllerWeakReference.get().postNow(postTimeMillis);
                }
                if (activityWeakReference.get() != null) {
                    if (!activityWeakReference.get().isFinishing()) {
                        activityWeakReference.get().startScreenFromController(screenInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
