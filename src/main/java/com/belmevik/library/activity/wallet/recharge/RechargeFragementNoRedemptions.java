/*
 * Shows three groups of recharge amounts, each unlocked by a game-play threshold, and hands the
 * amount the user picks to the hosting RechargeActivity. onCreate reads the stage index and
 * game-play count from the arguments. onCreateView inflates the layout and runs init, which loads
 * the three thresholds and picks activeCaseA, B or C by comparing gamePlayCount with them. init
 * then writes the lock texts and the button labels. The selection listeners share the three radio
 * groups: picking in one group clears the others through uncheckRadioGroup, which detaches a
 * group's listener while clearing it and then reattaches the listener that matches the current
 * stage.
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
import com.belmevik.library.activity.wallet.recharge.model.First;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Recharge option stage which will be displayed to user according to the stage
 * which he have till now.
 *
 */

public class RechargeFragementNoRedemptions extends Fragment implements RechargeContract.RechargeViewFragmentFirst{
    private final String TAG = RechargeFragementNoRedemptions.class.getSimpleName();
    private View rootView;
    private RechargePresenter rechargePresenter;
    private RadioGroup rdgOne, rdgTwo, rdgThree;
    /**
     * Bundle key for the stage index, written by newInstance and read back in onCreate.
     */
    public static String TAG_STAGE="stageTAG";
    /**
     * Bundle key for the game-play count, written by newInstance and read back in onCreate.
     */
    public static String TAG_GAMEPLAY = "gamePlayTAG";
    /**
     * Number of games played, taken from the arguments. It stays 0 when the fragment was created
     * without arguments. Every stage decision in init, uncheckRadioGroup and the lock texts is
     * made against this value.
     */
    private long gamePlayCount = 0;
    private RechargePresenter.RechargeStage rechargeStage;
    /**
     * Fallback thresholds 0, 10 and 20, overwritten by initStageCount. If the helper returns only
     * two values, the first two are replaced and the third keeps 20, because the third get throws
     * and is caught.
     */
    private Long stageOneGameCount = 0l;
    private Long stageTwoGameCount=10l;
    private Long stageThreeGameCount=20l;
    private ImageView ivLevelTwoLock,ivLevelOneLock;
    private TextView tvGameRequiredUnlock, tvGameRemaing,
                     tvGameRequiredThreeUnlock,tvGameRemaingThree;
    /**
     * Left empty; init takes the presenter from the hosting RechargeActivity instead.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void onMoneySelected(final String money) {
        // Turns a button label back into an amount by removing the currency-prefix string resource
        // and trimming, so a label built as prefix plus " 500" becomes 500. A label that is not
        // numeric after stripping makes parseInt throw NumberFormatException.
        Logger.e(TAG,"on money selected "+money);
        int amount = Integer.parseInt(money.replace(getString(R.string.sdk_Rs),"").trim());
        ((RechargeActivity) getActivity()).onAmountSelect(amount);

    }

    /**
     * This method is for stage-1(level-1)
     * We need to set the listener to all button,we need to perform
     * something with event . i.e. show animation to the button
     * e.g money denomination.
     */
    @Override
    public void activeCaseA() {
        // In stage one only the first group gets a listener. It checks the presenter's own game
        // count, not gamePlayCount, against stageOneGameCount.
        rdgOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When fewer games than the stage-one threshold have been played, the user gets a
                // toast and the tapped button is unchecked. Otherwise the label is passed on as
                // the selected amount.
                if(stageOneGameCount > rechargePresenter.getNumberOfGamePlay()){
                    RadioButton radioButton = rootView.findViewById(checkedId);
                    if(radioButton.isChecked())
                    {
                        AndroidUtils.showToastMessages(getActivity(),0,"You should play "+String.valueOf(stageOneGameCount)+" or more game");
                        radioButton.setChecked(false);
                    }else{
                        AndroidUtils.showToastMessages(getActivity(),0,"You should play "+String.valueOf(stageOneGameCount)+" or more game");
                        radioButton.setChecked(false);
                    }

                }else{
                    String amount = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
                    onMoneySelected(amount);
                }
            }
        });
        // Shows the closed lock on both level icons and disables every button in groups two and
        // three.
        ivLevelOneLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        disableRadioGroup(rdgTwo);
        ivLevelTwoLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        disableRadioGroup(rdgThree);
        // Tapping the overlay view for group two flashes its games-remaining text, pointing the
        // user at how many more games unlock that group.
        rootView.findViewById(R.id.relativeOverLayrdgTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(new FlashAnimator()).playOn(rootView.findViewById(R.id.tvGameRemaing));
            }
        });
        rootView.findViewById(R.id.relativeOverLayrdgThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(new FlashAnimator()).playOn(rootView.findViewById(R.id.tvGameRemaingThree));
            }
        });
    }

    /**
     * This method is for stage-2(level-2).
     * We need to set the listener to all button,we need to perform
     * something with event . i.e. show animation to the button
     * e.g money denomination.
     */
    @Override
    public void activeCaseB() {
        // Stage two plays the lock frame animation on the level-one icon and keeps group three
        // locked and disabled. The first two groups get listeners that clear each other, so only
        // one amount is checked across them.
        RechargeAnimationHelper rechargeAnimationHelper = new RechargeAnimationHelper();
        rechargeAnimationHelper.setFrameAnimation(ivLevelOneLock);
        // Enables the group view itself; its buttons are not switched one by one here.
        rdgTwo.setEnabled(true);
        ivLevelTwoLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        disableRadioGroup(rdgThree);
        rdgOne.setOnCheckedChangeListener(onCheckedChangeListenerOne);
        rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
        // Group three stays locked in this stage, so its overlay still flashes the games-remaining
        // text.
        rootView.findViewById(R.id.relativeOverLayrdgThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(new FlashAnimator()).playOn(rootView.findViewById(R.id.tvGameRemaingThree));
            }
        });
    }

    /**
     * This method is for stage-3(level-3).
     * We need to set the listener to all button,we need to perform
     * something with event . i.e. show animation to the button
     * e.g money denomination.
     */
    @Override
    public void activeCaseC() {
        // Stage three animates both lock icons and disables no group. All three groups get
        // listeners, and each one clears the other two groups when it fires.
        RechargeAnimationHelper rechargeAnimationHelper = new RechargeAnimationHelper();
        rechargeAnimationHelper.setFrameAnimation(ivLevelOneLock);
        rechargeAnimationHelper.setFrameAnimation(ivLevelTwoLock);
        rdgOne.setOnCheckedChangeListener(onCheckedChangeListenerOne1);
        rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo1);
        rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);

    }

    @Override
    public void init() {
        // The presenter must be set before initStageCount, because the denomination helper is
        // given this presenter. The views must be found before activeCase* and the text setup,
        // which all use them.
        rechargePresenter = ((RechargeActivity) getActivity()).getRechargePresenter();
        rdgOne = rootView.findViewById(R.id.rdgOne);
        rdgTwo = rootView.findViewById(R.id.rdgTwo);
        rdgThree = rootView.findViewById(R.id.rdgThree);
        ivLevelOneLock = rootView.findViewById(R.id.ivLevelOneLock);
        tvGameRequiredUnlock = rootView.findViewById(R.id.tvGameRequiredUnlock);
        tvGameRemaing = rootView.findViewById(R.id.tvGameRemaing);
        ivLevelTwoLock = rootView.findViewById(R.id.ivLevelTwoLock);
        tvGameRequiredThreeUnlock = rootView.findViewById(R.id.tvGameRequiredThreeUnlock);
        tvGameRemaingThree = rootView.findViewById(R.id.tvGameRemaingThree);
        initStageCount();
        //arranging stage lock count in descending ordering
        HashMap<Long,Integer> hashMap = rechargePresenter.getGameCount();
        // Copies the keys of the presenter's game-count map into a three-slot array and sorts it
        // in descending order by swapping whenever aLong[i] > aLong[j]. For example, keys 10, 0,
        // 20 end up as 20, 10, 0. The result is only logged.
        Long[] aLong = new Long[3];
        Iterator iterator = hashMap.keySet().iterator();
        int pointer=0;
        while(iterator.hasNext()){
            aLong[pointer++] = (Long) iterator.next();
        }
        for(int i=0;i<3;i++) {
            for(int j=0;j<3;j++){
                // If the map has fewer than three keys, some slots stay null; comparing with them
                // throws on unboxing, the empty catch swallows it, and those slots are left in
                // place.
                try {
                    if (aLong[i] > aLong[j]) {
                        long temp = aLong[i];
                        aLong[i] = aLong[j];
                        aLong[j] = temp;
                    }
                }catch(Exception e){}
            }
        }
        for(Long aL:aLong){
            Logger.e(TAG,"aLong"+aL);
        }
        // activate the stages unlocked by the number of games played

        if(gamePlayCount >= stageThreeGameCount){
            activeCaseC();
        }
        if(gamePlayCount >= stageTwoGameCount && gamePlayCount < stageThreeGameCount){
            activeCaseB();
        }
        if(gamePlayCount < stageTwoGameCount){
            activeCaseA();
        }
        // Runs after the stage is chosen, and uses the thresholds that initStageCount loaded.
        setTextViewColorOfInactiveStage();
        setRadioButtonValue();

        Logger.e(TAG, "gameplay count" + gamePlayCount);
    }

    /**
     * Stage's count will be fetched based on the ordering achieved after calling getGameCountForFirstOrder()
     */
    private void initStageCount(){
        // Reads the thresholds in the order the helper returns them. Any failure leaves the
        // remaining fields at their previous values, and the exception is only printed.
        try{
            //set stagecount according to ordering of value
            RechargeDenominationHelper rechargeDenominationHelper = new RechargeDenominationHelper(getActivity());
            rechargeDenominationHelper.setRechargePresenter(rechargePresenter);
            List<Long> longList = rechargeDenominationHelper.getGameCountForFirstOrder();
            stageOneGameCount = longList.get(0);
            stageTwoGameCount = longList.get(1);
            stageThreeGameCount = longList.get(2);
        }catch(IndexOutOfBoundsException index){
            index.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Bundles the stage index and game count as arguments. onCreate reads them back whenever the
     * fragment is created.
     */
    public static RechargeFragementNoRedemptions newInstance(int stage,long game_count){
        RechargeFragementNoRedemptions rechargeFragementNoRedemptions = new RechargeFragementNoRedemptions();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_STAGE,stage);
        bundle.putLong(TAG_GAMEPLAY,game_count);
        rechargeFragementNoRedemptions.setArguments(bundle);
        return rechargeFragementNoRedemptions;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            int stageIndex = bundle.getInt(TAG_STAGE);
            // Converts the stored index into a stage value through
            // RechargeStageNoRedemption.getStage. A missing key reads as 0 for both the stage and
            // the count.
            rechargeStage = RechargePresenter.RechargeStage.RechargeStageNoRedemption.getStage(stageIndex);
            gamePlayCount = bundle.getLong(TAG_GAMEPLAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before init, because init and the activeCase methods look up
        // every view through rootView.
        rootView = inflater.inflate(R.layout.sdk_recharge_option_fragone, container, false);
        init();
        return rootView;
    }

    /**
     * disable radio group.It will be called to disable the button(chip),
     * we call it for stage's money denomination, whose level lock(current level) is above it.
     * e.g.for stage1-Level1 we call rdgTwo and rdgThree for disabling.
     */
    private void disableRadioGroup(RadioGroup rdg) {
        // Disables each child button rather than the group, so the individual amounts cannot be
        // tapped.
        for (int i = 0; i < rdg.getChildCount(); i++) {
            rdg.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * setting money denomination
     */
    private void setRadioButtonValue(){
        String string = getString(R.string.sdk_Rs);
        RechargeDenominationHelper rechargeDenominationHelper = new RechargeDenominationHelper(getActivity());
        // Nine slots, three per group: slots 0 to 2 label group one, 3 to 5 group two and 6 to 8
        // group three. Any slot left unfilled keeps 0, so its button reads the prefix followed by
        // 0.
        int[] denomination = new int[9];
        rechargeDenominationHelper.setRechargePresenter(rechargePresenter);
        List<Long> longList = new ArrayList<>();
        longList = rechargeDenominationHelper.getGameCountForFirstOrder();
        int denominationCounter=0;
        // For each threshold in order, appends the denominations of every First entry with that
        // game count, keeping list order. With thresholds 0, 10 and 20 and three entries for each,
        // slots fill as 0 to 2, 3 to 5 and 6 to 8. If a threshold has more or fewer than three
        // entries, the later groups' slots shift by that difference.
        if(longList.size()>0){
            Long one=longList.get(0);
            Long two=longList.get(1);
            Long three=longList.get(2);
            List<First> firstList = rechargePresenter.getFirstRedeemStage();
            for(First first:firstList){
                if(first.getGameCount()==one){
                    denomination[denominationCounter]=first.getDenomination();
                    denominationCounter++;
                }
            }
            for(First first:firstList){
                if(first.getGameCount()==two){
                    denomination[denominationCounter]=first.getDenomination();
                    denominationCounter++;
                }
            }
            for(First first:firstList){
                if(first.getGameCount()==three){
                    denomination[denominationCounter]=first.getDenomination();
                    denominationCounter++;
                }
            }


        }
        // Labels take the form prefix, a space, then the number, which is the format
        // onMoneySelected strips and parses.
        for(int i=0;i<rdgOne.getChildCount();i++){
            ((RadioButton) rdgOne.getChildAt(i)).setText(string+" "+denomination[i]);
        }
        for(int i=0;i<rdgTwo.getChildCount();i++){
            ((RadioButton) rdgTwo.getChildAt(i)).setText(string+" "+denomination[i+3]);
        }
        for(int i=0;i<rdgThree.getChildCount();i++){
            ((RadioButton) rdgThree.getChildAt(i)).setText(string+" "+denomination[i+6]);
        }
    }
    /**
     * Stage-two listener for group one: reports the chosen amount, then clears group two so only
     * one amount stays checked.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerOne = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String amount = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(amount);
            uncheckRadioGroup(rdgTwo);
        }
    };
    /**
     * Stage-two listener for group two: reports the chosen amount, then clears group one.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTwo = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String amount = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(amount);
            uncheckRadioGroup(rdgOne);
        }
    };
    /**
     * Stage-three listener for group three: reports the chosen amount and clears both lower
     * groups.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerThree = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String amount = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(amount);
            uncheckRadioGroup(rdgOne);
            uncheckRadioGroup(rdgTwo);

        }
    };
    /**
     * Stage-three listener for group one: reports the chosen amount and clears groups two and
     * three.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerOne1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String amount = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(amount);
            uncheckRadioGroup(rdgThree);
            uncheckRadioGroup(rdgTwo);
        }
    };
    /**
     * Stage-three listener for group two: reports the chosen amount and clears groups one and
     * three.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTwo1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String amount = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(amount);
            uncheckRadioGroup(rdgThree);
            uncheckRadioGroup(rdgOne);
        }
    };

    /**
     * This is used at the time of changing the selection of radio button.
     * When we change stage selection.
     */
    private void uncheckRadioGroup(RadioGroup rdg){
        // Detaches the group's listener before clearCheck. RadioGroup notifies its listener with
        // id -1 on clearCheck, and findViewById(-1) finds no button to read a label from.
        if(rdg.getId()==R.id.rdgTwo){
            rdgTwo.setOnCheckedChangeListener(null);
        }else if(rdg.getId()==R.id.rdgOne){
            rdgOne.setOnCheckedChangeListener(null);
        }else if(rdg.getId()==R.id.rdgThree){
            rdgThree.setOnCheckedChangeListener(null);
            rdgThree.clearCheck();
        }
        rdg.clearCheck();
        // Reattaches the listener that matches the current stage: the stage-three versions once
        // gamePlayCount reaches stageThreeGameCount, otherwise the stage-two versions. Group three
        // only has one listener.
        if(rdg.getId()==R.id.rdgTwo){
            if(gamePlayCount>=stageThreeGameCount){
                rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo1);
            }else{
                rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
            }
        }else if(rdg.getId()==R.id.rdgOne){
            if(gamePlayCount>=stageThreeGameCount){
                rdgOne.setOnCheckedChangeListener(onCheckedChangeListenerOne1);
            }else{
                rdgOne.setOnCheckedChangeListener(onCheckedChangeListenerOne);
            }
        }else if(rdg.getId()==R.id.rdgThree){
            rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);
        }
    }
    @Override
    public void setTextViewColorOfInactiveStage(){
        // Both colours are read through the activity, so this must run while the fragment is
        // attached.
        int inactiveColor = getActivity().getColor(R.color.sdk_darkerGrey);
        int activeColor = getActivity().getColor(R.color.sdk_blackColor);
        // Games still needed for each locked group. With thresholds 10 and 20 and a count of 4,
        // these are 6 and 16. The subtraction is done on longs, then cast to int.
        int toGoTwo = (int) (stageTwoGameCount - gamePlayCount);
        int toGoThree = (int)(stageThreeGameCount-gamePlayCount);

        //setting textview color for lock
        if(gamePlayCount<stageTwoGameCount){
            tvGameRequiredUnlock.setTextColor(inactiveColor);
            tvGameRemaing.setTextColor(inactiveColor);
            tvGameRequiredThreeUnlock.setTextColor(inactiveColor);
            tvGameRemaingThree.setTextColor(inactiveColor);

            String haveRemaingTextTwo = getString(R.string.sdk_recharge_unlock_away_txt,""+toGoTwo);
            String requiredTextTwo = getString(R.string.sdk_recharge_unlock_txt,""+stageTwoGameCount);
            tvGameRemaing.setText(haveRemaingTextTwo);
            tvGameRequiredUnlock.setText(requiredTextTwo);

            String haveRemaingTextThree = getString(R.string.sdk_recharge_unlock_away_txt,""+toGoThree);
            String requiredTextThree = getString(R.string.sdk_recharge_unlock_txt,""+stageThreeGameCount);
            tvGameRemaingThree.setText(haveRemaingTextThree);
            tvGameRequiredThreeUnlock.setText(requiredTextThree);
        }
        // Between the two thresholds, group two shows its unlocked headline in the active colour
        // and the threshold it passed. Group three still shows the games still needed.
        if(gamePlayCount>=stageTwoGameCount && gamePlayCount < stageThreeGameCount){
            tvGameRequiredThreeUnlock.setTextColor(inactiveColor);
            tvGameRemaingThree.setTextColor(inactiveColor);
            tvGameRequiredUnlock.setTextColor(activeColor);
            tvGameRemaing.setTextColor(inactiveColor);

            String unlockedTextTwo = getString(R.string.sdk_recharge_following_unlock);
            String haveUnlockedTextTwo = getString(R.string.sdk_recharge_have_unlock_away_txt,""+stageTwoGameCount);
            tvGameRemaing.setText(haveUnlockedTextTwo);
            tvGameRequiredUnlock.setText(unlockedTextTwo);

            String haveRemaingTextThree = getString(R.string.sdk_recharge_unlock_away_txt,""+toGoThree);
            String requiredTextThree = getString(R.string.sdk_recharge_unlock_txt,""+stageThreeGameCount);
            tvGameRemaingThree.setText(haveRemaingTextThree);
            tvGameRequiredThreeUnlock.setText(requiredTextThree);

        }
        else if(gamePlayCount>=stageThreeGameCount){
            tvGameRequiredUnlock.setTextColor(activeColor);
            tvGameRemaing.setTextColor(inactiveColor);
            tvGameRequiredThreeUnlock.setTextColor(activeColor);
            tvGameRemaingThree.setTextColor(inactiveColor);

            String unlockedTextTwo = getString(R.string.sdk_recharge_following_unlock);
            String haveUnlockedTextTwo = getString(R.string.sdk_recharge_have_unlock_away_txt,""+stageTwoGameCount);
            tvGameRemaing.setText(haveUnlockedTextTwo);
            tvGameRequiredUnlock.setText(unlockedTextTwo);

            String unlockedTextThree = getString(R.string.sdk_recharge_following_unlock);
            String haveUnlockedTextThree = getString(R.string.sdk_recharge_have_unlock_away_txt,""+stageThreeGameCount);
            tvGameRemaingThree.setText(haveUnlockedTextThree);
            tvGameRequiredThreeUnlock.setText(unlockedTextThree);
        }

    }

}
