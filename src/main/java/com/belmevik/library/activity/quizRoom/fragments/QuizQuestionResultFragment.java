/*
 * Shows the result screen for one quiz question: the question and its three options, each option's
 * share of answers as an animated bar, and a correct, wrong or timeout panel with a matching
 * sound. When the view is built it fetches this question's stored progress row, or builds and
 * inserts one. It then records the joined sequence on the quiz, reloads the quiz, loads every
 * progress row for the quiz and runs checkUserProgress. That check decides whether to offer a
 * life, mark the player eliminated, or back-fill rows for earlier questions that have none. Entry
 * and exit slides are timed against the screen's start and end times, and the handler callbacks
 * are dropped on pause and posted again on resume.
 */
package com.belmevik.library.activity.quizRoom.fragments;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.model.QuizQuestion;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.quizRoom.model.ScreenInfo;
import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.callback.UserProgressCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.quizService.QuizAddDeductCoinService;
import com.belmevik.library.quizService.QuizAddDeductionCoinJobService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Arguments must come from getInstance, since onCreate reads all four keys without checks, and
 * findViewById works only after onCreateView has set rootView.
 */
public class QuizQuestionResultFragment extends MediaSupportFragment {

	private static final String ARG_SCREEN_INFO = "ARG_SCREEN_INFO";
	private static final String ARG_QUESTION_INFO = "ARG_QUESTION_INFO";
	private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
	private static final String ARG_QUIZ = "ARG_QUIZ";

	/**
	 * Created with no looper argument, so the posted runnables run on the looper of the thread
	 * that builds the fragment.
	 */
	private final Handler handler = new Handler();
	/**
	 * Filled once in onCreate; its size is taken as the number of questions when tryToUseLife
	 * decides whether the current question is the last.
	 */
	private final ArrayList<QuizQuestion> quizQuestions = new ArrayList<>();
	private final String TAG = "QuizQuestionResultFragment";
	QuizQuestion currentQuizQuestion;
	/**
	 * Posted by onResume so the exit slide starts 500 ms before the screen's end time.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			exitAnimation();
		}
	};
	/**
	 * Posted by onResume 500 ms after an early entry, once the 500 ms slide-in has finished, to
	 * reveal and animate the content.
	 */
	Runnable contentAnimationRunnable = new Runnable() {
		public void run() {
			enterAnimationContent();
		}
	};
	/**
	 * Set in onCreateView; every view lookup and animation in this class goes through it.
	 */
	View rootView;
	private ScreenInfo screenInfo;
	/**
	 * The progress row for this question, set by getCurrentProgress before setUserJoined runs, so
	 * checkUserProgress, applyLife and the life and elimination screens all see it.
	 */
	private UserProgress currentUserProgress;
	/**
	 * Replaced by the quiz returned from setJoinedOn, so later checks read the updated joinedOn
	 * value.
	 */
	private Quiz quiz;

	/**
	 * Fills only the text; bar colours and lengths are set separately by setAnswerColor and
	 * enterAnimationContent.
	 */
	private void addText() {
		((TextView) findViewById(R.id.tv_questionText)).setText(currentQuizQuestion.getQuestion());
		((TextView) findViewById(R.id.tv_answerProgressOne)).setText(currentQuizQuestion.getOptionA());
		((TextView) findViewById(R.id.tv_answerProgressTwo)).setText(currentQuizQuestion.getOptionB());
		((TextView) findViewById(R.id.tv_answerProgressThree)).setText(currentQuizQuestion.getOptionC());
	}

	/**
	 * Receives every progress row of the quiz and settles the player's state for this question.
	 * Results are written back through LocalCacheManager and shown as a life screen, an
	 * elimination screen or a card on QuizRoomActivity.
	 */
	private void checkUserProgress(List<UserProgress> progresses) {
		// On the first question only the row at index zero is checked: a missing or wrong answer
		// on a row without a life flag leads to tryToUseLife, and the method always returns here.
		if (currentQuizQuestion.getSequence() == 1) {
			Logger.d("RESULT_CALC", "FIRST LIST SIZE ---" + progresses.size());
			if (progresses.size() > 0) {
				UserProgress progress = progresses.get(0);
				Logger.d("RESULT_CALC", "FIRST LIST ANSWER ---" + progress.getUserAnswer());
				// Answers compare case-insensitively, and a null answer counts as wrong, which is
				// the timeout case.
				if (progress.getUserAnswer() == null || !progress.getUserAnswer().equalsIgnoreCase(progress.getCorrectAnswer())) {
					if (!progress.isLifeUsedOnThis()) {
						tryToUseLife();
					}
				}
			}
			return;
		}

		// Equal counts mean a row exists for every question up to this one, so only the current
		// answer needs judging.
		if (progresses.size() == currentQuizQuestion.getSequence()) {
			Logger.d("RESULT_CALC", "ALL ---" + progresses.size());
			if (currentUserProgress.getUserAnswer() == null || !currentUserProgress.getUserAnswer().equalsIgnoreCase(currentQuizQuestion.getAnswer())) {
				// Both scans cover the current row too, so its own flags count here as well.
				boolean eliminatedBefore = isEliminatedBefore(progresses);
				boolean lifeAlreadyUsed = isLifeAlreadyUsed(progresses);
				// A row already carrying a life or elimination flag was settled on an earlier
				// pass, so nothing is repeated.
				if (currentUserProgress.isLifeUsedOnThis()) return;
				if (currentUserProgress.isEliminatedOnThis()) return;
				// Example: no row eliminated and no life used yet gives a life offer; a life used
				// earlier but no elimination gives elimination; an earlier elimination changes
				// nothing.
				if (!eliminatedBefore && !lifeAlreadyUsed) {
					tryToUseLife();
				} else if (!eliminatedBefore && lifeAlreadyUsed) {
					eliminatedOnThis();
				}
			}

		} else if (progresses.size() != currentQuizQuestion.getSequence()) {
			// Counts differ, so some earlier questions have no row, as when the player joined
			// late; each missing row is rebuilt from its question.
			Logger.d("RESULT_CALC", "ALL ---" + progresses.size());

			// Turns true at the first eliminated row, existing or new, so only a missing row that
			// comes before any eliminated row gets the elimination flag.
			boolean anyoneEliminated = false;
			List<UserProgress> newProgresses = new ArrayList<>();
			// Covers sequences 1 up to one below the current question; the current question's own
			// row is not touched in this branch.
			for (int i = 1; i < currentQuizQuestion.getSequence(); i++) {
				UserProgress userProgresses = getUserProgressBySequence(progresses, i);
				if (userProgresses == null) {
					// Example: at sequence 4 with a correct row 1 and a row 3 only, sequence 2
					// gets a new row flagged eliminated, because no earlier row was.
					UserProgress userProgress = getBlankUserProgressForSequence(i, anyoneEliminated);
					if (!anyoneEliminated) {
						anyoneEliminated = userProgress.isEliminatedOnThis();
					}
					newProgresses.add(userProgress);
				} else {
					if (!userProgresses.isEliminatedOnThis()) {
						// Any stored earlier row with a missing or wrong answer is flagged
						// eliminated and written back, whatever anyoneEliminated holds.
						if (userProgresses.getUserAnswer() == null || !userProgresses.getUserAnswer().equalsIgnoreCase(userProgresses.getCorrectAnswer())) {
							userProgresses.setEliminatedOnThis(true);
							LocalCacheManager.getInstance().updateUserProgress(userProgresses, null);
						}
					}
					if (!anyoneEliminated) {
						anyoneEliminated = userProgresses.isEliminatedOnThis();
					}
				}
			}
			// Only rebuilt rows trigger a card: a player whose joinedOn is above 1 gets the
			// late-joined card, others the elimination card.
			if (newProgresses.size() > 0) {
				if (getActivity() != null) {
					if (quiz.getJoinedOn() > 1) {
						((QuizRoomActivity) getActivity()).makeLateJoinedCard();
					} else {
						((QuizRoomActivity) getActivity()).makeEliminationCard();
					}
				}
				// The rebuilt rows are inserted together after the loop, with no callback.
				LocalCacheManager.getInstance().insertAllUserProgress(newProgresses);
			}
		}
	}

	/**
	 * Inserts the freshly built row for this question; setUserJoined follows on both success and
	 * error, so the join and check steps still run after a failed insert.
	 */
	private void createBlankEntryForUserProgress() {

		LocalCacheManager.getInstance().insertUserProgress(currentUserProgress, new UserProgressCallback() {
			@Override
			public void onUserProgressInserted() {
				Logger.d("RESULT_CALC", "FROM BLANK ");
				setUserJoined();
			}

			@Override
			public void onError() {
				setUserJoined();
			}

			@Override
			public void onUserProgress(UserProgress userProgress) {

			}

			@Override
			public void onUserProgressList(List<UserProgress> userProgress) {

			}

			@Override
			public void onDisposable(Disposable disposable) {

			}
		});
	}

	/**
	 * Marks the current row eliminated and saves it without waiting for the result; used when the
	 * elimination screen's time window is not current.
	 */
	private void eliminateNow() {
		currentUserProgress.setEliminatedOnThis(true);
		LocalCacheManager.getInstance().updateUserProgress(currentUserProgress, new UserProgressCallback() {
			@Override
			public void onUserProgressInserted() {

			}

			@Override
			public void onError() {

			}

			@Override
			public void onUserProgress(UserProgress userProgress) {

			}

			@Override
			public void onUserProgressList(List<UserProgress> userProgress) {

			}

			@Override
			public void onDisposable(Disposable disposable) {

			}
		});
	}

	/**
	 * Paid quizzes the player has not joined and MINI quizzes return early; late joiners get the
	 * late-joined card; others get an elimination screen inside its window, or an immediate flag
	 * outside it.
	 */
	private void eliminatedOnThis() {
		if (quiz.getEntryAmount() > 0 && !quiz.isUserJoinedThisGame()) return;
		// The window lasts 3000 ms from the screen start, or runs from 3000 to 6000 ms after it
		// when the screen came from video. Example: a start of 10000 gives 10000 to 13000, or
		// 13000 to 16000 from video.
		long startTime = screenInfo.getScreenStartAt();
		long endTime = startTime + 3000;
		if (screenInfo.isFromVideo()) {
			startTime = screenInfo.getScreenStartAt() + 3000;
			endTime = screenInfo.getScreenStartAt() + 6000;
		}

		if (quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) {
			return;
		}

		if (quiz.getJoinedOn() > 1) {
			((QuizRoomActivity) getActivity()).makeLateJoinedCard();
		} else {
			// Inside the window QuizEliminationFragment receives the current row and the card is
			// shown; the row itself is not flagged on this path.
			if (startTime <= AndroidUtils.getMobileTimeInMillis() && endTime >= AndroidUtils.getMobileTimeInMillis()) {
				ScreenInfo info = new ScreenInfo(startTime, endTime, null, 0L);
				((QuizRoomActivity) getActivity()).startScreen(QuizEliminationFragment.getInstance(info, currentQuizQuestion, quiz, quizQuestions, screenInfo, currentUserProgress));
				((QuizRoomActivity) getActivity()).makeEliminationCard();
			} else {
				// Outside the window the row is flagged directly, so the elimination is still
				// saved.
				eliminateNow();
				Objects.requireNonNull((QuizRoomActivity) getActivity()).makeEliminationCard();
			}
		}
	}

	/**
	 * The 500 ms slide-in matches the delay before contentAnimationRunnable reveals the content.
	 */
	private void enterAnimation() {
		rootView.setAnimation(AnimationCreator.inFromBottomAnimation(500));
	}

	/**
	 * Runs 500 ms before the screen's end, so the 500 ms slide-out lines up with the end time.
	 */
	private void exitAnimation() {
		rootView.setAnimation(AnimationCreator.outToBottomAnimation(500));
		rootView.setVisibility(View.GONE);
	}

	/**
	 * A question id of 0 skips the lookup, so no row is loaded and the join and check steps do not
	 * run.
	 */
	private void getCurrentProgress() {
		if (currentQuizQuestion.getId() != 0) {
			LocalCacheManager.getInstance().getUserProgressByQuestionId(currentQuizQuestion.getId(), new UserProgressCallback() {
				@Override
				public void onUserProgressInserted() {

				}

				@Override
				public void onError() {
					// An error is treated like a missing row: one is built from the question,
					// inserted, and used to colour the result.
					currentUserProgress = getUserProgress(quiz, currentQuizQuestion);
					createBlankEntryForUserProgress();
					try {
						setAnswerColor(currentUserProgress);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onUserProgress(UserProgress userProgress) {
					// A null row means none is stored yet; the built row is inserted and the join
					// step runs from the insert callback.
					if (userProgress == null) {
						currentUserProgress = getUserProgress(quiz, currentQuizQuestion);
						createBlankEntryForUserProgress();
					} else {
						Logger.d("RESULT_CALC", "PROGRESS FOUND");
						currentUserProgress = userProgress;
						// An existing row skips the insert and goes straight to the join step.
						setUserJoined();
						try {
							// The stored row is coloured here. A freshly built row is coloured
							// in onError, where a missing row arrives.
							setAnswerColor(userProgress);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onUserProgressList(List<UserProgress> userProgress) {

				}

				@Override
				public void onDisposable(Disposable disposable) {

				}
			});
		}
	}

	/**
	 * Packs the screen timing, question, quiz and full question list as parcelables; onCreate
	 * unpacks the same keys.
	 */
	public static QuizQuestionResultFragment getInstance(final ScreenInfo info, QuizQuestion quizQuestion, final Quiz quiz, ArrayList<QuizQuestion> quizQuestions) {
		QuizQuestionResultFragment quizQuestionFragment = new QuizQuestionResultFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_SCREEN_INFO, info);
		args.putParcelable(ARG_QUESTION_INFO, quizQuestion);
		args.putParcelable(ARG_QUIZ, quiz);
		args.putParcelableArrayList(ARG_QUESTION_LIST, quizQuestions);
		quizQuestionFragment.setArguments(args);
		return quizQuestionFragment;
	}

	/**
	 * True if any row, the current one included, carries the elimination flag; an empty list gives
	 * false.
	 */
	private boolean isEliminatedBefore(List<UserProgress> progresses) {
		for (UserProgress progress : progresses) {
			if (progress.isEliminatedOnThis()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if any row, the current one included, carries the life flag; an empty list gives false.
	 */
	private boolean isLifeAlreadyUsed(List<UserProgress> progresses) {
		for (UserProgress progress : progresses) {
			if (progress.isLifeUsedOnThis()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes the quiz's full row list to checkUserProgress; errors are ignored, so on failure no
	 * check runs.
	 */
	private void loadAllUserProgress() {
		LocalCacheManager.getInstance().getUserProgressListByQuizId(quiz.getId(), new UserProgressCallback() {
			@Override
			public void onUserProgressInserted() {

			}

			@Override
			public void onError() {

			}

			@Override
			public void onUserProgress(UserProgress userProgress) {
			}

			@Override
			public void onUserProgressList(List<UserProgress> userProgress) {
				checkUserProgress(userProgress);
			}

			@Override
			public void onDisposable(Disposable disposable) {

			}
		});
	}

	/**
	 * The life flag is set before saving, so later passes through applyLife or checkUserProgress
	 * do not use the life again.
	 */
	private void saveCurrentProgress() {
		currentUserProgress.setLifeUsedOnThis(true);
		LocalCacheManager.getInstance().updateUserProgress(currentUserProgress, new UserProgressCallback() {
			@Override
			public void onUserProgressInserted() {

			}

			@Override
			public void onError() {

			}

			@Override
			public void onUserProgress(UserProgress userProgress) {

			}

			@Override
			public void onUserProgressList(List<UserProgress> userProgress) {

			}

			@Override
			public void onDisposable(Disposable disposable) {

			}
		});
	}

	/**
	 * A null answer shows the timeout panel and clock; a matching answer shows the correct panel;
	 * a different answer shows the wrong panel, paints the chosen bar red and the other two grey.
	 * The correct option's bar is then painted green.
	 */
	private void setAnswerColor(UserProgress userProgress) {

		if (userProgress != null) {
			// right wrong display
			if (userProgress.getUserAnswer() == null) {
				// Each UI step is wrapped so that an exception here only prints a trace and leaves
				// the remaining steps to run.
				try {
					((QuizRoomActivity) getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);
					findViewById(R.id.rl_resultIncorrect).setVisibility(View.VISIBLE);
					findViewById(R.id.rl_resultCorrect).setVisibility(View.INVISIBLE);
					((TextView) findViewById(R.id.tv_timeIncorrect)).setText(getString(R.string.sdk_timeout));
					GlideHelper.setImageDrawable(getActivity(), R.drawable.sdk_ic_timeout_clock, (ImageView) findViewById(R.id.iv_timeIncorrect));
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (userProgress.getCorrectAnswer().equalsIgnoreCase(userProgress.getUserAnswer())) {
				try {
					((QuizRoomActivity) getActivity()).playFile(MediaControllerService.Sounds.CORRECT_ANSWER);
					findViewById(R.id.rl_resultIncorrect).setVisibility(View.INVISIBLE);
					findViewById(R.id.rl_resultCorrect).setVisibility(View.VISIBLE);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (userProgress.getUserAnswer() != null && !userProgress.getUserAnswer().equalsIgnoreCase(userProgress.getCorrectAnswer())) {
				try {
					((QuizRoomActivity) getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);
					findViewById(R.id.rl_resultIncorrect).setVisibility(View.VISIBLE);
					findViewById(R.id.rl_resultCorrect).setVisibility(View.INVISIBLE);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The letters are matched case-sensitively here, while the checks above ignore
				// case, so a lowercase answer changes no bar colour.
				switch (userProgress.getUserAnswer()) {
					case "A":
						((ProgressBar) findViewById(R.id.pb_answerProgressOne)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_red));
						((ProgressBar) findViewById(R.id.pb_answerProgressTwo)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_grey));
						((ProgressBar) findViewById(R.id.pb_answerProgressThree)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_grey));
						break;
					case "B":
						((ProgressBar) findViewById(R.id.pb_answerProgressTwo)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_red));
						((ProgressBar) findViewById(R.id.pb_answerProgressOne)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_grey));
						((ProgressBar) findViewById(R.id.pb_answerProgressThree)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_grey));
						break;
					case "C":
						((ProgressBar) findViewById(R.id.pb_answerProgressThree)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_red));
						((ProgressBar) findViewById(R.id.pb_answerProgressTwo)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_grey));
						((ProgressBar) findViewById(R.id.pb_answerProgressOne)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_grey));
						break;
				}
			}
		}

		// correct answer display
		switch (userProgress.getCorrectAnswer()) {
			// Runs after the red and grey painting, so with answer B and correct answer C the
			// second bar ends red, the first grey and the third green.
			case "A":
				((ProgressBar) findViewById(R.id.pb_answerProgressOne)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_green));
				break;
			case "B":
				((ProgressBar) findViewById(R.id.pb_answerProgressTwo)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_green));
				break;
			case "C":
				((ProgressBar) findViewById(R.id.pb_answerProgressThree)).setProgressDrawable(getResources().getDrawable(R.drawable.sdk_progress_green));
				break;
		}
	}

	/**
	 * An unchanged balance means applyLife charges and marks the life, a balance exactly 30 lower
	 * means the charge already happened and only the flag is saved, and anything else eliminates.
	 * Example: 120 before and 90 now gives saveCurrentProgress.
	 */
	private void setLife(long coinInitial) {
		long myBalance = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue("com.belmevik.library.Coins");
		if (coinInitial == myBalance) {
			applyLife();
		} else {
			if ((coinInitial - 30) == myBalance) {
				saveCurrentProgress();
			} else {
				eliminatedOnThis();
			}
		}
	}

	/**
	 * Animates the bar's progress property from its current value to the target with a
	 * decelerating curve, after the given delay.
	 */
	private void setProgressAnimate(ProgressBar pb, int progressTo, long startDelay, long duration) {
		ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", pb.getProgress(), progressTo);
		animation.setDuration(duration);
		animation.setStartDelay(startDelay);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.start();
	}

	/**
	 * Offers a life for a wrong or missing answer, or eliminates when no life can be used; it
	 * shares the early returns of eliminatedOnThis and adds the last-question and low-balance
	 * checks.
	 */
	private void tryToUseLife() {
		if (quiz.getEntryAmount() > 0 && !quiz.isUserJoinedThisGame()) return;
		long startTime = screenInfo.getScreenStartAt();
		// Read before any branch so the outside-window path can compare it with a second read.
		long myBalance = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue("com.belmevik.library.Coins");
		long endTime = startTime + 3000;
		if (screenInfo.isFromVideo()) {
			startTime = screenInfo.getScreenStartAt() + 3000;
			endTime = screenInfo.getScreenStartAt() + 6000;
		}

		if (quiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString()))
			return;

		if (quiz.getJoinedOn() > 1) {
			((QuizRoomActivity) getActivity()).makeLateJoinedCard();
		} else {
			// no life on the last question
			if (currentQuizQuestion.getSequence() == quizQuestions.size()) {
				// The last question, found by comparing the sequence with the list size, never
				// gets a life.
				eliminatedOnThis();
			} else if (myBalance < (AppConstant.COIN_MULTIPLE * 3)) {
				// A balance below three times COIN_MULTIPLE also eliminates.
				eliminatedOnThis();
			} else if (startTime <= AndroidUtils.getMobileTimeInMillis() && endTime >= AndroidUtils.getMobileTimeInMillis()) {
				ScreenInfo info;
				try {
					// A second last-question check uses the screen's own sequence and total.
					if (screenInfo.getQuestionSequence() == screenInfo.getTotalQuestion()) {
						eliminatedOnThis();
						return;
					}
					info = new ScreenInfo(startTime, endTime, null, 0L);
				} catch (Exception e) {
					// If building the window fails, the life is settled from the balance through
					// setLife instead of through the life screen.
					Logger.e(TAG, "elimation on crash");
					Toast.makeText(getActivity(), "Opps Elien Error", Toast.LENGTH_LONG).show();
					setLife(myBalance);
					String msg = "";
					if (e.getLocalizedMessage() != null)
						msg = e.getLocalizedMessage().length() < 100 ? e.getLocalizedMessage() : e.getLocalizedMessage().substring(0, 50);
					if (e.getMessage() != null)
						msg = msg + "--" + (e.getMessage().length() < 100 ? e.getMessage() : e.getMessage().substring(0, 50));
					e.printStackTrace();
					return;
				}
				// QuizLifeFragment receives the window and the current row; exceptions from
				// starting it are swallowed.
				try {
					if (getActivity() != null)
						((QuizRoomActivity) getActivity()).startScreen(QuizLifeFragment.getInstance(info, currentQuizQuestion, quiz, quizQuestions, screenInfo, currentUserProgress));
				} catch (Exception e) {
				}
			} else {
				// Outside the window no screen is shown; a fresh balance read is compared with the
				// earlier one, with the same three outcomes as setLife.
				long myBalanceCurrent = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue("com.belmevik.library.Coins");
				if (myBalance == myBalanceCurrent) {
					applyLife();
				} else {
					if ((myBalance - 30) == myBalanceCurrent) {
						saveCurrentProgress();
					} else {
						eliminatedOnThis();
					}
				}
			}
		}
	}
	/**
	 * Charges the life cost only when the row has no life flag yet, then always saves the row with
	 * the flag, so repeated calls charge once. API 26 and above go through the job service, older
	 * versions through the plain service, both with a reference built from the quiz id.
	 */
	public void applyLife() {
		if (!currentUserProgress.isLifeUsedOnThis()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				QuizAddDeductionCoinJobService.startDeductCoin(AppConstant.LIFE_USED_COIN, "QUIZ_LIFE-" + quiz.getId(), quiz.getId());
			} else {
				QuizAddDeductCoinService.startDeductCoin(AppConstant.LIFE_USED_COIN, "QUIZ_LIFE-" + quiz.getId(), quiz.getId());
			}
		}
		saveCurrentProgress();
	}

	/**
	 * Removes both pending runnables and stops the view animations, so nothing fires while paused;
	 * onResume posts them again.
	 */
	public void clearAnimations() {
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(contentAnimationRunnable);
		findViewById(R.id.tv_questionText).clearAnimation();
		findViewById(R.id.tv_answerProgressOnePercent).clearAnimation();
		findViewById(R.id.pb_answerProgressOne).clearAnimation();
		findViewById(R.id.layout_answerProgressOne).clearAnimation();
		findViewById(R.id.tv_answerProgressTwoPercent).clearAnimation();
		findViewById(R.id.layout_answerProgressTwo).clearAnimation();
		findViewById(R.id.pb_answerProgressTwo).clearAnimation();
		findViewById(R.id.tv_answerProgressThreePercent).clearAnimation();
		findViewById(R.id.layout_answerProgressThree).clearAnimation();
		findViewById(R.id.pb_answerProgressThree).clearAnimation();
	}

	/**
	 * Turns the answer counts into whole percentages and animates the bars. Example: counts 50, 30
	 * and 20 give 50, 30 and 20 percent; counts 1, 1 and 1 give 33 each, since the cast truncates.
	 */
	public void enterAnimationContent() {
		int progress1 = 0;
		int progress2 = 0;
		int progress3 = 0;
		// Without an answer stat every bar animates to 0 and the count labels are not set.
		if (screenInfo.getAnswerStat() != null) {
			QuizAnswerStat answerStat = screenInfo.getAnswerStat();
			// The labels beside the bars get the raw counts below, not the percentages.
			long totalCount = answerStat.getOptionA() + answerStat.getOptionB() + answerStat.getOptionC();
			// If all three counts are 0, each ratio is NaN and the int cast turns it into 0.
			progress1 = (int) ((answerStat.getOptionA() / (float) totalCount) * 100);
			progress2 = (int) ((answerStat.getOptionB() / (float) totalCount) * 100);
			progress3 = (int) ((answerStat.getOptionC() / (float) totalCount) * 100);
			((TextView) findViewById(R.id.tv_answerProgressOnePercent)).setText("" + answerStat.getOptionA());
			((TextView) findViewById(R.id.tv_answerProgressTwoPercent)).setText("" + answerStat.getOptionB());
			((TextView) findViewById(R.id.tv_answerProgressThreePercent)).setText("" + answerStat.getOptionC());
		}
		rootView.findViewById(R.id.rl_innerQuizQuestionResult).setVisibility(View.VISIBLE);
		// Fades start at 50, 150, 250 and 350 ms and the bars at 350, 450 and 550 ms, each bar
		// filling over 800 ms.
		rootView.findViewById(R.id.tv_questionText).setAnimation(AnimationCreator.fadeInAnimation(150, 50));
		rootView.findViewById(R.id.tv_answerProgressOnePercent).setAnimation(AnimationCreator.fadeInAnimation(150, 150));
		setProgressAnimate((ProgressBar) findViewById(R.id.pb_answerProgressOne), progress1, 350, 800);
		rootView.findViewById(R.id.layout_answerProgressOne).setAnimation(AnimationCreator.fadeInAnimation(150, 150));
		rootView.findViewById(R.id.tv_answerProgressTwoPercent).setAnimation(AnimationCreator.fadeInAnimation(150, 250));
		rootView.findViewById(R.id.layout_answerProgressTwo).setAnimation(AnimationCreator.fadeInAnimation(150, 250));
		setProgressAnimate((ProgressBar) findViewById(R.id.pb_answerProgressTwo), progress2, 450, 800);
		rootView.findViewById(R.id.tv_answerProgressThreePercent).setAnimation(AnimationCreator.fadeInAnimation(150, 350));
		rootView.findViewById(R.id.layout_answerProgressThree).setAnimation(AnimationCreator.fadeInAnimation(150, 350));
		setProgressAnimate((ProgressBar) findViewById(R.id.pb_answerProgressThree), progress3, 550, 800);
	}

	/**
	 * Looks up inside rootView rather than the activity; the unchecked cast means a wrong target
	 * type fails with ClassCastException at the caller.
	 */
	@SuppressWarnings("unchecked")
	public final <T extends View> T findViewById(int id) {
		return (T) rootView.findViewById(id);
	}

	/**
	 * Builds a row for the question with the given sequence, flagged eliminated only when no
	 * earlier row was; returns null if no question in the list has that sequence.
	 */
	public UserProgress getBlankUserProgressForSequence(int sequence, boolean anyoneEliminated) {
		UserProgress userProgress = null;
		for (QuizQuestion question : quizQuestions) {
			if (question.getSequence() == sequence) {
				userProgress = getUserProgress(quiz, question);
				if (!anyoneEliminated) userProgress.setEliminatedOnThis(true);
				break;
			}
		}
		return userProgress;
	}

	/**
	 * The user's answer is copied from the question's myAnswer, the whole question is stored as
	 * Gson JSON, and the answer time is a fixed 10000.
	 */
	public UserProgress getUserProgress(Quiz quiz, QuizQuestion quizQuestion) {
		UserProgress userProgress = new UserProgress();
		userProgress.setQuizId(quiz.getId());
		userProgress.setQuestionId(quizQuestion.getId());
		userProgress.setQuizType(quiz.getQuizType());
		userProgress.setQuestionDataStr(new Gson().toJson(quizQuestion));
		userProgress.setQuestionNumber((int) quizQuestion.getSequence());
		userProgress.setCorrectAnswer(quizQuestion.getAnswer());
		userProgress.setUserAnswer(quizQuestion.getMyAnswer());
		userProgress.setTriviaText(quizQuestion.getFunFact());
		userProgress.setCratedOn(AndroidUtils.getMobileTimeInMillis());
		userProgress.setAnswerTime(10000);
		return userProgress;
	}

	/**
	 * Returns the first row whose question number equals the sequence, or null when none does.
	 */
	public UserProgress getUserProgressBySequence(List<UserProgress> progresses, int sequence) {
		for (UserProgress userProgress : progresses) {
			if (userProgress.getQuestionNumber() == sequence) {
				return userProgress;
			}
		}
		return null;
	}

	public void initGAScreen() {
		GAScreenHelper helper = new GAScreenHelper();
		helper.sendScreenEvent("quiz", "QuestionAnswerStats");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The question list is copied into the final field, so addAll throws if the arguments lack
		// it.
		screenInfo = getArguments().getParcelable(ARG_SCREEN_INFO);
		currentQuizQuestion = getArguments().getParcelable(ARG_QUESTION_INFO);
		quiz = getArguments().getParcelable(ARG_QUIZ);
		ArrayList<QuizQuestion> quizQuestions = getArguments().getParcelableArrayList(ARG_QUESTION_LIST);
		this.quizQuestions.addAll(quizQuestions);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView must be set before getCurrentProgress, whose callbacks colour views and may run
		// before this method returns.
		rootView = inflater.inflate(R.layout.fragment_sdk_result, container, false);
		((TextView) findViewById(R.id.tv_questionCountDisplay)).setText(screenInfo.getQuestionSequence() + "/" + screenInfo.getTotalQuestion());
		GlideHelper.setImageDrawable(getActivity(), R.drawable.sdk_ic_quiz_correct_1, (ImageView) findViewById(R.id.iv_resultCorrect));
		GlideHelper.setImageDrawable(getActivity(), R.drawable.sdk_ic_quiz_wrong_1, (ImageView) findViewById(R.id.iv_timeIncorrect));
		getCurrentProgress();
		addText();
		initGAScreen();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		clearAnimations();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Within 500 ms of the screen start the content is hidden, the root slides in and the
		// content appears after 500 ms; later resumes show the content at once with no slide.
		if (AndroidUtils.getMobileTimeInMillis() - screenInfo.getScreenStartAt() < 500) {
			rootView.findViewById(R.id.rl_innerQuizQuestionResult).setVisibility(View.INVISIBLE);
			enterAnimation();
			handler.postDelayed(contentAnimationRunnable, 500);

		} else {
			enterAnimationContent();
			rootView.findViewById(R.id.rl_innerQuizQuestionResult).setVisibility(View.VISIBLE);
		}
		// The exit is posted only when more than 500 ms remain. Example: an end at 20000 with the
		// clock at 15000 posts it after 4500 ms; with 400 ms left nothing is posted.
		if ((screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis()) > 500) {
			handler.postDelayed(runnable, screenInfo.getScreenEndsAt() - AndroidUtils.getMobileTimeInMillis() - 500);
		}
	}

	/**
	 * Records the current sequence as the join point on the quiz; a returned quiz whose joinedOn
	 * is above 1 shows the late-joined card, and then all rows are loaded for checkUserProgress.
	 */
	public void setUserJoined() {
		LocalCacheManager.getInstance().setJoinedOn(quiz, (int) currentQuizQuestion.getSequence(), new QuizCallback() {
			@Override
			public void onQuizList(List<Quiz> quizs) {

			}

			@Override
			public void onQuiz(Quiz quiz) {
				// Later calls to eliminatedOnThis and tryToUseLife read joinedOn and the joined
				// state from this updated quiz.
				QuizQuestionResultFragment.this.quiz = quiz;
				if (quiz.getJoinedOn() > 1 && getActivity() != null) {
					((QuizRoomActivity) getActivity()).makeLateJoinedCard();
				}
				loadAllUserProgress();
			}

			@Override
			public void onQuizInsertOrUpdate() {

			}

			@Override
			public void onTotalPrizeMoney(Long value) {

			}

			@Override
			public void noQuiz() {

			}
		});
	}
}
