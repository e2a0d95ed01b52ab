/*
 * Reads recharge master data and turns it into values for the recharge screen. getDenomination
 * picks a fixed number of denominations from the cached master data, choosing the first, second or
 * other list by redemption stage. The three game-count methods collect the distinct game counts of
 * one list, read through the attached presenter, and return them sorted ascending. The presenter
 * must be set through setRechargePresenter before the game-count methods return anything but an
 * empty list.
 */
package com.belmevik.library.activity.wallet.recharge.helper;

import android.content.Context;

import com.belmevik.library.activity.wallet.recharge.RechargePresenter;
import com.belmevik.library.activity.wallet.recharge.model.First;
import com.belmevik.library.activity.wallet.recharge.model.Other;
import com.belmevik.library.activity.wallet.recharge.model.RechargeMasterData;
import com.belmevik.library.activity.wallet.recharge.model.Second;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RechargeDenominationHelper
{

    private Context context;
    private RechargePresenter rechargePresenter;

    public RechargeDenominationHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns 9, 6 or 4 denominations for the no-redemption, redeemed-once and redeem-multiple
     * stages, taken in list order. If the cache holds no data, the stage matches none of these or
     * the list is empty, the result is five zeros. The input list must hold at least that many
     * entries.
     */
    public int[] getDenomination(RechargePresenter.RechargeStage redeemStage) {
        int[] denom = new int[5];
        try {
            RechargeMasterData recharge = TemporaryCache.getInstance().getMasterDataRedemptions();
            if (recharge != null) {
                if (redeemStage.getStageCode() == RechargePresenter.RechargeStage.RechargeStageNoRedemption.getStageCode()) {
                    List<First> firstList = recharge.getFirst();
                    ArrayList<First> docsArrayList = (ArrayList<First>) firstList;
                    if (docsArrayList.size() > 0) {
                        // The array is replaced before the loop fills it. If the list holds only 7
                        // entries, reading index 7 throws, the catch below swallows it, and the
                        // caller gets a 9-slot array whose last two slots are 0.
                        denom = new int[9];
                        for (int i = 0; i < 9; i++) {
                            denom[i] = docsArrayList.get(i).getDenomination();
                        }
                    }
                } else if (redeemStage.getStageCode() == RechargePresenter.RechargeStage.RechargeStageAlreadyRedemedOnce.getStageCode()) {
                    List<Second> secondList = recharge.getSecond();
                    ArrayList<Second> secondArrayList = (ArrayList<Second>) secondList;
                    if (secondArrayList.size() > 0) {
                        denom = new int[6];
                        for (int i = 0; i < 6; i++) {
                            denom[i] = secondArrayList.get(i).getDenomination();
                        }
                    }
                } else if (redeemStage.getStageCode() == RechargePresenter.RechargeStage.RechargeStageRedeemMultiple.getStageCode()) {
                    List<Other> otherList = recharge.getOther();
                    ArrayList<Other> otherArrayList = (ArrayList<Other>) otherList;
                    if (otherArrayList.size() > 0) {
                        denom = new int[4];
                        for (int i = 0; i < 4; i++) {
                            denom[i] = otherArrayList.get(i).getDenomination();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return denom;
    }

    public RechargePresenter getRechargePresenter() {
        return rechargePresenter;
    }

    public void setRechargePresenter(RechargePresenter rechargePresenter) {
        this.rechargePresenter = rechargePresenter;
    }

    /**
     * Reads the presenter's master data, not the TemporaryCache used by getDenomination. The
     * HashSet drops duplicates before sorting, so first-list game counts of 5, 2 and 5 give [2,
     * 5]. With no presenter or no data the result is an empty list.
     */
    public List<Long> getGameCountForFirstOrder(){
        Set<Long> redeemSet = new HashSet<Long>();
        if(getRechargePresenter()!=null){
            RechargeMasterData recharge = getRechargePresenter().getRechargeMasterData();
            if(recharge!=null){
                List<First> firstList = recharge.getFirst();
                Iterator<First> firstIterator = firstList.iterator();
                while(firstIterator.hasNext()) {
                    First first = firstIterator.next();
                    redeemSet.add(first.getGameCount());
                }
            }
        }
        List<Long> redeemList = new ArrayList<Long>(redeemSet);
        Collections.sort(redeemList);
        return redeemList;
    }

    /**
     * Same dedupe-and-sort as above, over the second list.
     */
    public List<Long> getGameCountForSecondOrder(){
        Set<Long> redeemSet = new HashSet<Long>();
        if(getRechargePresenter()!=null){
            RechargeMasterData recharge = getRechargePresenter().getRechargeMasterData();
            if(recharge!=null){
                List<Second> secondList = recharge.getSecond();
                Iterator<Second> secondIterator = secondList.iterator();
                while(secondIterator.hasNext()) {
                    Second second = secondIterator.next();
                    redeemSet.add(second.getGameCount());
                }
            }
        }
        List<Long> redeemList = new ArrayList<Long>(redeemSet);
        Collections.sort(redeemList);
        return redeemList;
    }

    /**
     * Same dedupe-and-sort as above, over the other list.
     */
    public List<Long> getGameCountForThirdOrder(){
        Set<Long> redeemSet = new HashSet<Long>();
        if(getRechargePresenter()!=null){
            RechargeMasterData recharge = getRechargePresenter().getRechargeMasterData();
            if(recharge!=null){
                List<Other> otherList = recharge.getOther();
                Iterator<Other> otherIterator = otherList.iterator();
                while(otherIterator.hasNext()) {
                    Other other = otherIterator.next();
                    redeemSet.add(other.getGameCount());
                }
            }
        }
        List<Long> redeemList = new ArrayList<Long>(redeemSet);
        Collections.sort(redeemList);
        return redeemList;
    }

}
