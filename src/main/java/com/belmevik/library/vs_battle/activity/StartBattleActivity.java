/*
 * Reads the battle's ids, name, image and time from the launching intent, shows the name and
 * image, then asks the battle server for the question list with a 15-second timeout. Whatever that
 * request returns, a three-second countdown runs next. When it ends, the room is opened from the
 * list stored in shared preferences under BATTEL_QUESTION_LIST, not from the response itself, and
 * this screen finishes. The timer is kept in a field so onDestroy can cancel it.
 */
package com.belmevik.library.vs_battle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.vs_battle.fregament.BattelRoomFragment;
import com.belmevik.library.vs_battle.fregament.PlayBattleFragment;
import com.belmevik.library.vs_battle.model.BattleQuestion;
import com.belmevik.library.vs_battle.network.BattelApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Opened once an opponent is found: loads the battle's questions, counts down and opens the
 * battle room, PlayBattleFragment for a 90-second battle, BattelRoomFragment otherwise.
 */
public class StartBattleActivity extends BelmevikActivity {

    private static final String TAG = StartBattleActivity.class.getSimpleName();
    /**
     * Shared-preferences key that the fetched questions are saved under and read back from before
     * the room opens.
     */
    public static final String BATTEL_QUESTION_LIST = "battel_question_list";

    private int battelId, contestId, convertTime;
    private String groupId, contestImage, battleName;
    private TextView tvCountDown;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_battle);
        battelId = getIntent().getIntExtra("battelId", 0);
        contestId = getIntent().getIntExtra("contestId", 0);
        groupId = getIntent().getStringExtra("groupId");
        // Defaults to 0 when the extra is absent, which later sends the user to BattelRoomFragment
        // rather than PlayBattleFragment.
        convertTime = getIntent().getIntExtra("convertTime", 0);
        contestImage = getIntent().getStringExtra("contestImage");
        battleName = getIntent().getStringExtra("battleName");

        tvCountDown = findViewById(R.id.tvCountDown);
        ((TextView) findViewById(R.id.tvBattelName)).setText(battleName);
        GlideHelper.setImageWithURl(this, contestImage, (ImageView) findViewById(R.id.ivBattelImage));
        loadQuestions();
    }

    private void loadQuestions() {
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15).create(BattelApiService.class)
                .getBattleQuestions(battelId).enqueue(new Callback<List<BattleQuestion>>() {
            @Override
            public void success(Response<List<BattleQuestion>> response) {
                // Only a non-empty list is saved; a null or empty body leaves whatever was stored
                // under the key before, and openBattleRoom decides from that.
                if (response.body() != null && !response.body().isEmpty()) {
                    SharedPrefController.getSharedPreferencesController(StartBattleActivity.this)
                            .saveBattelQuestionList(BATTEL_QUESTION_LIST, response.body());
                }
                startCountDown();
            }

            @Override
            public void failure(String errorMessage, int code) {
                Logger.e(TAG, errorMessage);
                // Failures still run the countdown. The user then reaches the room if a list is
                // stored under the key, otherwise sees the connection toast.
                startCountDown();
            }

            @Override
            public void onNetworkFail(String errorMessage) {
                Logger.e(TAG, errorMessage);
                startCountDown();
            }
        });
    }

    private void startCountDown() {
        // The reply can arrive after the user has left; starting a timer then would try to open
        // the room from a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded up: with about 2998 ms left, 2998 / 1000 + 1 = 3,
                // and later ticks show 2 and then 1.
                tvCountDown.setText(String.valueOf(millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                openBattleRoom();
            }
        }.start();
    }

    private void openBattleRoom() {
        List<BattleQuestion> questions = SharedPrefController.getSharedPreferencesController(this).getBattelQuestionList(BATTEL_QUESTION_LIST);
        // Null or empty means no questions are stored, so the battle cannot start and the screen
        // closes after the toast.
        if (questions == null || questions.isEmpty()) {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Exactly 90 selects PlayBattleFragment; every other value, including the default 0,
        // selects BattelRoomFragment. Both are started as activities with the same extras.
        Intent intent = new Intent(this, convertTime == 90 ? PlayBattleFragment.class : BattelRoomFragment.class);
        // Copied into an ArrayList because putParcelableArrayListExtra takes one; the target reads
        // it back under battleQuestionArrayList.
        intent.putParcelableArrayListExtra("battleQuestionArrayList", new ArrayList<>(questions));
        intent.putExtra("contestId", contestId);
        intent.putExtra("battelId", battelId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("contestImage", contestImage);
        intent.putExtra("battleName", battleName);
        intent.putExtra("battleTime", convertTime);
        startActivity(intent);
        // Finishing removes the countdown screen from the back stack, so pressing back in the room
        // does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from opening the room after the user has left.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
