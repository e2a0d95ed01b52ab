/*
 * Shows two tiers of recharge amounts as radio groups, stage two and stage three, each locked or
 * unlocked by how many games the user has played. The stage and play count come in through the
 * fragment arguments, which onCreate reads. onCreateView inflates the layout and runs init. init
 * looks up the views and loads the two game-count thresholds. It then runs exactly one of the
 * three activeCase methods, sets the status texts and fills the button labels. A checked button's
 * label is parsed back into an integer and passed to the host RechargeActivity, which must be the
 * hosting activity.
 */
package com.belmevik.library.activity.wallet.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.FlashAnimator;
import belmevik.live.game.show.BasePresenter;
import com.belmevik.library.R;
import com.belmevik.library.activity.wallet.recharge.helper.RechargeAnimationHelper;
import com.belmevik.library.activity.wallet.recharge.helper.RechargeDenominationHelper;
import com.belmevik.library.activity.wallet.recharge.model.Second;
import com.belmevik.library.utils.Logger;

import java.util.List;

public class RechargeFragementAlreadyRedeemOnce extends Fragment implements RechargeContract.RechargeViewFragmentSecond {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static String TAG_STAGE = "stageTAG";
    public static String TAG_GAMEPLAY = "gamePlayTAG";

    private RechargePresenter rechargePresenter;

    private View rootView;


    private RechargePresenter.RechargeStage rechargeStage;


    private RadioGroup rdgTwo;
    private RadioGroup rdgThree;

    private TextView tvGameRequiredUnlock, tvGameRemaing, tvGameRemaingThree, tvGameRequiredThreeUnlock;


    private ImageView ivLevelOneLock, ivLevelTwoLock;


    /**
     * Compared against the two thresholds to choose the lock case. It stays 0 when there are no
     * arguments, which selects case A.
     */
    private long gamePlayCount = 0;

    private final String TAG = RechargeFragementAlreadyRedeemOnce.class.getSimpleName();

    public RechargeFragementAlreadyRedeemOnce() {
    }

    /**
     * These defaults hold only until initStageCount replaces them with the first two counts from
     * the helper. Below stageTwoGameCount is case A, from it up to stageThreeGameCount is case B,
     * and anything higher is case C.
     */
    private Long stageTwoGameCount = 10L, stageThreeGameCount = 20L;

    /**
     * The values go into the arguments bundle rather than fields, so the framework hands them back
     * in onCreate when the fragment is recreated.
     */
    public static RechargeFragementAlreadyRedeemOnce newInstance(int state, long gamePlayCount) {
        Bundle bundle = new Bundle();
        RechargeFragementAlreadyRedeemOnce instance = new RechargeFragementAlreadyRedeemOnce();
        bundle.putInt(TAG_STAGE, state);
        bundle.putLong(TAG_GAMEPLAY, gamePlayCount);
        instance.setArguments(bundle);
        return instance;


    }

    @Override
    public void init() {
        // The presenter has to be set before initStageCount and setRadioButtonValue, because both
        // pass it to the denomination helper.
        rechargePresenter = ((RechargeActivity) getActivity()).getRechargePresenter();

        rdgTwo = rootView.findViewById(R.id.rdgTwo);

        rdgThree = rootView.findViewById(R.id.rdgThree);

        ivLevelOneLock = rootView.findViewById(R.id.ivLevelOneLock);


        tvGameRequiredUnlock = rootView.findViewById(R.id.tvGameRequiredUnlock);


        tvGameRemaing = rootView.findViewById(R.id.tvGameRemaing);


        ivLevelTwoLock = rootView.findViewById(R.id.ivLevelTwoLock);


        tvGameRequiredThreeUnlock = rootView.findViewById(R.id.tvGameRequiredThreeUnlock);

        tvGameRemaingThree = rootView.findViewById(R.id.tvGameRemaingThree);


        // Thresholds must be loaded before the checks below. The three ranges do not overlap, so
        // one case runs: with 10 and 20, a count of 15 runs only activeCaseB.
        initStageCount();

        if (gamePlayCount < stageTwoGameCount) ///not yet reach the desired game play count
        {
            activeCaseA();
        }


        if (gamePlayCount >= stageTwoGameCount && gamePlayCount < stageThreeGameCount) {
            activeCaseB();
        }

        if (gamePlayCount >= stageThreeGameCount) {
            activeCaseC();
        }

        // Uses the same thresholds and count to pick the text colours and messages for each stage.
        setTextViewColorOfInactiveStage();

        setRadioButtonValue();
    }

    /**
     * Stores the first two entries of the helper's list as the stage two and stage three
     * thresholds, and falls back to 10 and 20 when the list is null or empty. With a one-element
     * list, get(1) throws after stageTwoGameCount has already changed, so stageThreeGameCount
     * keeps its old value; the exception is only printed.
     */
    private void initStageCount() {

        try {
            RechargeDenominationHelper rechargeDenominationHelper = new RechargeDenominationHelper(getActivity());
            rechargeDenominationHelper.setRechargePresenter(rechargePresenter);


            List<Long> requiredArrayLong;


            requiredArrayLong = rechargeDenominationHelper.getGameCountForSecondOrder();

            if (requiredArrayLong != null && requiredArrayLong.size() > 0) {
                stageTwoGameCount = requiredArrayLong.get(0);
                stageThreeGameCount = requiredArrayLong.get(1);
            } else {
                stageTwoGameCount = 10L;
                stageThreeGameCount = 20L;

            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds six labels in a flat array and writes them onto the buttons: slots 0 to 2 for stage
     * two, slots 3 onward for stage three.
     */
    private void setRadioButtonValue() {

        String rs = getString(R.string.sdk_Rs);

        int[] requiredArray = new int[6];

        List<Long> requiredArrayLong;

        RechargeDenominationHelper rechargeDenominationHelper = new RechargeDenominationHelper(getActivity());
        rechargeDenominationHelper.setRechargePresenter(rechargePresenter);

        requiredArrayLong = rechargeDenominationHelper.getGameCountForSecondOrder();


        // This method has no null check on the list. With an empty list, the array stays all zeros
        // and every button shows the currency prefix followed by 0.
        if (requiredArrayLong.size() > 0) {
            Long stageTwoCount = requiredArrayLong.get(0);
            Long stageThreeCount = requiredArrayLong.get(1);

            List<Second> stageSecond = rechargePresenter.getSecondRedeemStage();

            int counterForRequestArray = 0;

            // denominations of stage two fill the first slots, stage three the following ones
            for (Second second : stageSecond) {
                if (second.getGameCount() == stageTwoCount) {
                    requiredArray[counterForRequestArray] = second.getDenomination();
                    counterForRequestArray++;
                }


            }

            for (Second second : stageSecond) {
                if (second.getGameCount() == stageThreeCount) {
                    requiredArray[counterForRequestArray] = second.getDenomination();
                    counterForRequestArray++;
                }

            }
        }


        // The offset of 3 used for rdgThree relies on rdgTwo having three buttons. Otherwise its
        // labels would overlap the stage three slots.
        for (int i = 0; i < rdgTwo.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rdgTwo.getChildAt(i);
            radioButton.setText(rs + " " + requiredArray[i]);
        }

        for (int i = 0; i < rdgThree.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rdgThree.getChildAt(i);
            radioButton.setText(rs + " " + requiredArray[i + 3]);
        }


    }

    /**
     * Used in case C only. It forwards the chosen amount and then clears stage three, so only one
     * button across both groups stays checked.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTwo = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedIds) {
            RadioButton radioButton = rootView.findViewById(checkedIds);
            String value = radioButton.getText().toString();
            onMoneySelected(value);
            uncheckRadioGroup(rdgThree);
        }
    };


    /**
     * Mirror of the stage two listener: it forwards the amount and clears stage two.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerThree = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton = rootView.findViewById(checkedId);
            String value = radioButton.getText().toString();
            onMoneySelected(value);
            uncheckRadioGroup(rdgTwo);
        }
    };


    @Override
    public void activeCaseA() {
        ivLevelOneLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        ivLevelTwoLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));

        disableRadioGroup(rdgThree);
        disableRadioGroup(rdgTwo);


        rootView.findViewById(R.id.relativeOverLayrdgTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(new FlashAnimator())
                        .playOn(rootView.findViewById(R.id.tvGameRemaing));

            }
        });

        rootView.findViewById(R.id.relativeOverLayrdgThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                YoYo.with(new FlashAnimator())
                        .playOn(rootView.findViewById(R.id.tvGameRemaingThree));
            }
        });
    }

    @Override
    public void activeCaseB() {
        // Only stage two unlocks. Its listener does not clear stage three, because stage three
        // stays disabled and nothing there can be checked.
        new RechargeAnimationHelper().setFrameAnimation(ivLevelOneLock);
        rdgTwo.setEnabled(true);
        rdgTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                RadioButton radioButton = rootView.findViewById(checkId);
                String value = radioButton.getText().toString();
                onMoneySelected(value);

            }
        });


        ivLevelTwoLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        disableRadioGroup(rdgThree);


        rootView.findViewById(R.id.relativeOverLayrdgThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(new FlashAnimator())
                        .playOn(rootView.findViewById(R.id.tvGameRemaingThree));
            }
        });
    }

    @Override
    public void activeCaseC() {

        // Both tiers unlock and use the shared field listeners, which clear the other group on
        // each selection.
        rdgTwo.setEnabled(true);
        rdgThree.setEnabled(true);

        rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
        rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);

        RechargeAnimationHelper rechargeAnimationHelper = new RechargeAnimationHelper();
        rechargeAnimationHelper.setFrameAnimation(ivLevelOneLock);
        rechargeAnimationHelper.setFrameAnimation(ivLevelTwoLock);
    }


    /**
     * Disables each child button because calling setEnabled on a RadioGroup does not pass down to
     * its children.
     */
    private void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * clearCheck reports a change with id -1 to the group's listener. Detaching the listener first
     * stops that callback from looking up view -1, reading its text and clearing the other group
     * in turn. The matching listener is reattached afterwards.
     */
    private void uncheckRadioGroup(RadioGroup radioGroup) {
        if (radioGroup.getId() == R.id.rdgTwo) {
            rdgTwo.setOnCheckedChangeListener(null);
        } else if (radioGroup.getId() == R.id.rdgThree) {
            rdgThree.setOnCheckedChangeListener(null);
        }

        radioGroup.clearCheck();

        if (radioGroup.getId() == R.id.rdgTwo) {
            rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
        } else if (radioGroup.getId() == R.id.rdgThree) {
            rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);
        }

    }


    @Override
    public void setPresenter(BasePresenter basePresenter) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleData = getArguments();
        if (bundleData != null) {
            int stage = bundleData.getInt(TAG_STAGE);

            // Maps the stored int to a RechargeStage through getStage.
            rechargeStage = RechargePresenter.RechargeStage.RechargeStageNoRedemption.getStage(stage);
            // getLong returns 0 when the key is absent.
            gamePlayCount = bundleData.getLong(TAG_GAMEPLAY);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before init, because every view lookup in init goes through
        // it.
        rootView = inflater.inflate(R.layout.sdk_recharge_option_fragtwo, container, false);
        init();


        return rootView;
    }


    @Override
    public void onMoneySelected(String value) {
        Logger.e(TAG, "on money selected " + value);
        // Removes the currency prefix and trims the rest: a label built as prefix, space and 500
        // gives 500. Any other label text makes parseInt throw NumberFormatException.
        int amount = Integer.parseInt(value.replace(getString(R.string.sdk_Rs), "").trim());
        ((RechargeActivity) getActivity()).onAmountSelect(amount);
    }


    /**
     * Greys out locked tiers and shows how many games remain. An unlocked tier's heading turns
     * black and its texts switch to the already-unlocked messages.
     */
    public void setTextViewColorOfInactiveStage() {

        int darkGrayColor = getActivity().getColor(R.color.sdk_darkerGrey);
        int blackColor = getActivity().getColor(R.color.sdk_blackColor);

        // A difference goes negative once that tier is passed, but it is only shown in branches
        // where the tier is still locked. Example: thresholds 10 and 20 with 4 games played give 6
        // and 16.
        int differenceOfStageTwo = (int) (stageTwoGameCount - gamePlayCount);
        int differenceOfStageThree = (int) (stageThreeGameCount - gamePlayCount);

        String tvGameReqStageTwo;
        String tvGameReqStageThree;
        String tvGameUnlockStageTwo;
        String tvGameUnlockStageThree;

        if (gamePlayCount < stageTwoGameCount) {
            tvGameRequiredUnlock.setTextColor(darkGrayColor);
            tvGameRemaing.setTextColor(darkGrayColor);

            tvGameRequiredThreeUnlock.setTextColor(darkGrayColor);
            tvGameRemaingThree.setTextColor(darkGrayColor);

            tvGameReqStageTwo = getString(R.string.sdk_recharge_unlock_away_txt, "" + differenceOfStageTwo);
            tvGameUnlockStageTwo = getString(R.string.sdk_recharge_unlock_txt, "" + stageTwoGameCount);

            tvGameRemaing.setText(tvGameReqStageTwo);
            tvGameRequiredUnlock.setText(tvGameUnlockStageTwo);

            tvGameReqStageThree = getString(R.string.sdk_recharge_unlock_away_txt, "" + differenceOfStageThree);
            tvGameUnlockStageThree = getString(R.string.sdk_recharge_unlock_txt, "" + stageThreeGameCount);

            tvGameRemaingThree.setText(tvGameReqStageThree);
            tvGameRequiredThreeUnlock.setText(tvGameUnlockStageThree);


        } else if (gamePlayCount >= stageTwoGameCount && gamePlayCount < stageThreeGameCount) {

            tvGameRequiredThreeUnlock.setTextColor(darkGrayColor);
            tvGameRemaingThree.setTextColor(darkGrayColor);

            tvGameRemaing.setTextColor(darkGrayColor);
            tvGameRequiredUnlock.setTextColor(blackColor);

            // In this branch the texts swap roles: tvGameRemaing gets the have-unlocked message
            // with the threshold, and tvGameRequiredUnlock gets the following-have-unlocked
            // heading.
            tvGameReqStageTwo = getString(R.string.sdk_recharge_following_have_unlock);
            tvGameUnlockStageTwo = getString(R.string.sdk_recharge_have_unlock_away_txt, "" + stageTwoGameCount);

            tvGameRemaing.setText(tvGameUnlockStageTwo);
            tvGameRequiredUnlock.setText(tvGameReqStageTwo);

            tvGameReqStageThree = getString(R.string.sdk_recharge_unlock_away_txt, "" + differenceOfStageThree);
            tvGameUnlockStageThree = getString(R.string.sdk_recharge_unlock_txt, "" + stageThreeGameCount);

            tvGameRemaingThree.setText(tvGameReqStageThree);
            tvGameRequiredThreeUnlock.setText(tvGameUnlockStageThree);


        } else if (gamePlayCount >= stageThreeGameCount) {

            tvGameRequiredUnlock.setTextColor(blackColor);
            tvGameRemaing.setTextColor(darkGrayColor);

            tvGameRequiredThreeUnlock.setTextColor(blackColor);
            tvGameRemaingThree.setTextColor(darkGrayColor);


            // Both tiers use the unlocked wording here, so neither difference is shown.
            tvGameReqStageTwo = getString(R.string.sdk_recharge_following_have_unlock);
            tvGameUnlockStageTwo = getString(R.string.sdk_recharge_have_unlock_away_txt, "" + stageTwoGameCount);

            tvGameRemaing.setText(tvGameUnlockStageTwo);
            tvGameRequiredUnlock.setText(tvGameReqStageTwo);

            tvGameReqStageThree = getString(R.string.sdk_recharge_following_have_unlock);
            tvGameUnlockStageThree = getString(R.string.sdk_recharge_have_unlock_away_txt, "" + stageThreeGameCount);


            tvGameRemaingThree.setText(tvGameUnlockStageThree);
            tvGameRequiredThreeUnlock.setText(tvGameReqStageThree);

        }


    }
}
