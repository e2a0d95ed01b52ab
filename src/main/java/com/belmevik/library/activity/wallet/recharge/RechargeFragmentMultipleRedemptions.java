/*
 * Shows the recharge denominations for the multiple-redemption stage as two radio groups, which
 * unlock only once enough games have been played. newInstance stores the stage and game-play count
 * in the arguments. onCreate reads them and the required game count, then onCreateView inflates
 * the layout and calls init, which labels the buttons and chooses the unlocked or locked look.
 * When unlocked, both groups get listeners that pass the chosen amount to the hosting
 * RechargeActivity and clear the other group. When locked, every button is disabled and the text
 * shows how many more games are needed.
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
import com.belmevik.library.activity.wallet.recharge.helper.RechargeSortingHelper;
import com.belmevik.library.activity.wallet.recharge.model.Other;
import com.belmevik.library.activity.wallet.recharge.model.RechargeMasterData;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

public class RechargeFragmentMultipleRedemptions extends Fragment implements RechargeContract.RechargeViewFragmentThird {


    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    public static String TAG_STAGE = "stageTAG";
    public static String TAG_GAMEPLAY = "gamePlayTAG";
    private RechargePresenter.RechargeStage rechargeStage;
    /**
     * Games the user has played, taken from the arguments; init compares it with gamenCount to
     * choose the locked or unlocked state.
     */
    private long gamePlayCount = 0l;
    private View rootView;
    private RadioGroup rdgTwo, rdgThree;
    private ImageView ivLevelOneLock;
    private TextView tvGameRequiredUnlock, tvGameRemaing;
    private final String TAG = "RechargeFragmentMultipleRedemptions";
    /**
     * Games required to unlock the options; the default of 20 stays in force whenever the cache
     * holds no Other entry.
     */
    long gamenCount = 20L;

    public RechargeFragmentMultipleRedemptions() {
    }

    /**
     * The values go into the arguments rather than fields, so onCreate can still read them when
     * the system recreates the fragment.
     */
    public static RechargeFragmentMultipleRedemptions newInstance(int stage, long gamePlay) {
        Bundle bundle = new Bundle();
        RechargeFragmentMultipleRedemptions fragment = new RechargeFragmentMultipleRedemptions();
        bundle.putInt(TAG_STAGE, stage);
        bundle.putLong(TAG_GAMEPLAY, gamePlay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        // Reads views from rootView, so it may run only after onCreateView has inflated the
        // layout.
        rdgTwo = rootView.findViewById(R.id.rdgTwo);
        rdgThree = rootView.findViewById(R.id.rdgThree);


        rdgThree.setEnabled(true);
        rdgTwo.setEnabled(true);
        ivLevelOneLock = rootView.findViewById(R.id.ivLevelOneLock);
        tvGameRequiredUnlock = rootView.findViewById(R.id.tvGameRequiredUnlock);
        tvGameRemaing = rootView.findViewById(R.id.tvGameRemaing);
        setRadioButtonValue();
        // Example: 15 games played against 20 required takes the locked branch; 20 or more takes
        // the unlocked branch.
        if (gamePlayCount >= gamenCount) {
            gameIsActive();
        } else {
            gameIsNotActive();
        }
    }


    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void showMoneyOptions() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the stage stays null, gamePlayCount stays 0 and gamenCount keeps its
        // default, so the screen opens locked.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int stage = bundle.getInt(TAG_STAGE);
            // getStage ignores the constant it is called on; an id of 0, 1 or 2 maps to the
            // matching stage, and any other id falls back to RechargeStageNoRedemption.
            rechargeStage = RechargePresenter.RechargeStage.RechargeStageNoRedemption.getStage(stage);
            gamePlayCount = bundle.getLong(TAG_GAMEPLAY);

            RechargeMasterData rechargeMasterData = TemporaryCache.getInstance().getMasterDataRedemptions();
            if (rechargeMasterData != null && rechargeMasterData.getOther() != null && rechargeMasterData.getOther().size() > 0) {
                // Only the first Other entry sets the threshold; any further entries are ignored
                // here.
                gamenCount = rechargeMasterData.getOther().get(0).getGameCount();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.sdk_recharge_option_fragthree, container, false);
        init();
        return rootView;
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTwo = new RadioGroup.OnCheckedChangeListener() {
        @Override

        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // checkedId is -1 when a group is cleared, and no view has that id; uncheckRadioGroup
            // detaches this listener around clearCheck, so this body only receives real button
            // ids.
            RadioButton radioButton = rootView.findViewById(i);
            String money = radioButton.getText().toString();
            onMoneySelected(money);
            // Clearing the other group keeps at most one amount checked across both groups.
            uncheckRadioGroup(rdgThree);

        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListenerThree = new RadioGroup.OnCheckedChangeListener() {
        @Override

        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            RadioButton radioButton = rootView.findViewById(i);
            String money = radioButton.getText().toString();
            onMoneySelected(money);
            uncheckRadioGroup(rdgTwo);
        }
    };

    @Override
    public void onMoneySelected(String money) {
        Logger.e(TAG, "on money selected " + money);
        // Reverses the label format from setRadioButtonValue: "Rs 50" loses the currency string,
        // is trimmed to "50" and parses to 50. The host activity must be a RechargeActivity for
        // the cast to hold.
        int moneyAmount =  Integer.parseInt(money.replace(getString(R.string.sdk_Rs), "").trim()) ;
        ((RechargeActivity) getActivity()).onAmountSelect(moneyAmount);
    }

    private void gameIsActive() {

        // Listeners are attached only in the unlocked state, so locked buttons never report a
        // selection.
        rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
        rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);
        new RechargeAnimationHelper().setFrameAnimation(ivLevelOneLock);
        int green = getActivity().getColor(R.color.sdk_blackColor);
        tvGameRequiredUnlock.setTextColor(green);
        tvGameRequiredUnlock.setTextColor(green);
        // Reads the threshold from the cache again so the message shows the current requirement.
        RechargeMasterData rechargeMasterData = TemporaryCache.getInstance().getMasterDataRedemptions();
        if (rechargeMasterData != null && rechargeMasterData.getOther() != null && rechargeMasterData.getOther().size() > 0) {
            gamenCount = rechargeMasterData.getOther().get(0).getGameCount();
        }
        String txt = getString(R.string.sdk_recharge_following_have_unlock);
        String gameCount = getString(R.string.sdk_recharge_have_unlock_away_txt, gamenCount + "");
        tvGameRemaing.setText(gameCount);
        tvGameRequiredUnlock.setText(txt);
    }

    private void gameIsNotActive() {

        ivLevelOneLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        disableRadioGroup(rdgThree);
        disableRadioGroup(rdgTwo);

        int grey = getActivity().getColor(R.color.sdk_darkerGrey);

        if (gamePlayCount < gamenCount) {
            tvGameRequiredUnlock.setTextColor(grey);
            tvGameRemaing.setTextColor(grey);
            // Example: 20 required and 15 played gives 5. This uses the gamenCount from onCreate,
            // because the cache is read again only after this line.
            int gamePlayAway = (int) (gamenCount - gamePlayCount);
            String gameHaveToPlay;
             RechargeMasterData rechargeMasterData = TemporaryCache.getInstance().getMasterDataRedemptions();
            if (rechargeMasterData != null && rechargeMasterData.getOther() != null && rechargeMasterData.getOther().size() > 0) {
                gamenCount = rechargeMasterData.getOther().get(0).getGameCount();
            }
            gameHaveToPlay = getString(R.string.sdk_recharge_unlock_txt, gamenCount + "");
            String gamesayAwayTxt = getString(R.string.sdk_recharge_unlock_away_txt, gamePlayAway + "");
            tvGameRemaing.setText(gamesayAwayTxt);
            tvGameRequiredUnlock.setText(gameHaveToPlay);

        }
        // While locked, a tap on the top radio area flashes the remaining-games text to draw
        // attention to it.
        rootView.findViewById(R.id.relativeTopRadio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YoYo.with(new FlashAnimator()).playOn(rootView.findViewById(R.id.tvGameRemaing));
            }
        });
    }

    private void setRadioButtonValue() {
        String Rs = getString(R.string.sdk_Rs);
        RechargeDenominationHelper rechargeDenominationHelper = new RechargeDenominationHelper(getActivity());
        // RechargeSortingHelper orders the denominations, and rdgTwo's buttons take them from
        // index 0. The array must hold at least three values more than rdgThree has children, or
        // the second loop indexes past its end.
        int[] redeemValue = rechargeDenominationHelper.getDenomination(RechargePresenter.RechargeStage.RechargeStageRedeemMultiple);

        RechargeSortingHelper rechargeSortingHelper = new RechargeSortingHelper(redeemValue);
        rechargeSortingHelper.quickSort();
        int[] sortDeno = rechargeSortingHelper.getSorted();
        for (int i = 0; i < rdgTwo.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rdgTwo.getChildAt(i);
            radioButton.setText(Rs + " " + sortDeno[i]);
        }
        // the second group continues after the first three denominations
        for (int i = 0; i < rdgThree.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rdgThree.getChildAt(i);
            radioButton.setText(Rs + " " + sortDeno[i + 3]);
        }

    }

    /**
     * Matches on the group id to decide which of the two listeners to remove and then restore.
     */
    private void uncheckRadioGroup(RadioGroup radioGroup) {
        // detach the listener so clearing the check does not trigger a selection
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

    /**
     * Disables each child button one by one, because disabling a ViewGroup does not disable its
     * children in Android.
     */
    private void disableRadioGroup(RadioGroup rdg) {
        for (int i = 0; i < rdg.getChildCount(); i++) {
            rdg.getChildAt(i).setEnabled(false);
        }
    }
}
