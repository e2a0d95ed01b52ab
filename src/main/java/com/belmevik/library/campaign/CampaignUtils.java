/*
 * Filters a campaign list down to those the user can still act on. A campaign is dropped when its
 * app is already installed on the device, or when its app id matches, ignoring case, an entry of
 * the completed list that UserCompletedCampaignService stores under "campaignCompltedList".
 */
package com.belmevik.library.campaign;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SuspiciousApplications;

import java.util.ArrayList;

public class CampaignUtils {
    private String TAG = CampaignUtils.class.getSimpleName();
    private AppPreferenceManager appPreferenceManager;
    private Context context;
    private ArrayList<Campaign> campaign;

    /**
     * The context argument is not kept; the application context from Belmevik supplies the package
     * manager.
     */
    public CampaignUtils( ArrayList<Campaign> campaign,Context context){
        this.campaign = campaign;
        appPreferenceManager = AppPreferenceManager.getManager();
        this.context = Belmevik.getInstance ().application;
    }

    public ArrayList<Campaign> getCampaign(){
        return filterCampaignList(campaign);
    }

    /**
     * Works on a copy, so the caller's list is untouched. Returns null, not an empty list, when
     * every campaign is filtered out or an exception escapes the loop, e.g. from a campaign with a
     * null app id. A failing install check only skips that one check.
     */
    private ArrayList<Campaign> filterCampaignList( ArrayList<Campaign> campaign){
        ArrayList<Campaign> tempCampaign = null;
        try {
            tempCampaign = new ArrayList<> ( campaign );
            PackageManager packageManager = context.getPackageManager ();
            ArrayList<String> completedCampaigns = appPreferenceManager.getListString ( "campaignCompltedList" );
            for(Campaign campaign1 : campaign){
                try {
                    boolean appInstalled = SuspiciousApplications.isAppInstalled ( campaign1.getAppId (), packageManager);
                    if(appInstalled){
                        tempCampaign.remove ( campaign1 );
                    }
                }catch (Exception e){
                    e.printStackTrace ();
                }

                for (int j=0;j<completedCampaigns.size ();j++){
                    if(campaign1.getAppId ().equalsIgnoreCase ( completedCampaigns.get ( j ) )){
                        tempCampaign.remove ( campaign1 );
                    }
                }
            }
            if(tempCampaign.size()>0){
                return tempCampaign;
            }else {
                Logger.i(TAG,"All campaign are installed by you");
            }

        }catch (Exception e){
            e.printStackTrace ();
        }

        return null;
    }
}
