/*
 * Copies Moat analytics settings from ad data into the ad models. applyMoatCampaign reads them
 * from an AdCampaignWithUrl's ad data, and applyMoatConfig reads them from a JSON config object.
 * Both act only when the analytics channel is exactly "MOATANALYTICS". Both store the analytics
 * key as the partner id and pass the analytics data string to parseMoatData, which turns it into a
 * map of the known level and slicer keys. The map is stored on the target only when it holds at
 * least one entry.
 */
package com.tellalin.sdk.analytics.moat;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.adcampaign.AdCampaignWithUrl;
import com.tellalin.sdk.models.adcampaign.AdCreative;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class serves utility methods to parse MOAT meta data .
 */
public class MoatDataParser {


    public static void applyMoatCampaign( AdCampaignWithUrl campaignWithUrl ) {
        // Because the constant is on the left, a null analytics value just takes the else branch
        // instead of throwing.
        if ( "MOATANALYTICS".equals( campaignWithUrl.getAdData().analytics ) ) {
            campaignWithUrl.setMoatPartnerId( campaignWithUrl.getAdData().analyticsKey );
            String moatJson = campaignWithUrl.getAdData().analyticsData;
            if ( SdkUtils.isNotEmpty( moatJson ) ) {
                Map< String, String > levels = parseMoatData( moatJson );
                // An empty parsed map leaves the ad ids unset, even when vastIds is present.
                if ( !levels.isEmpty() ) {
                    if (TellalinUtils.isValidValue(campaignWithUrl.getAdData().vastIds))
                    {
                        // HashMap.put replaces any zMoatVASTIDs value already parsed from the
                        // JSON, so the ad data's vastIds win.
                        levels.put("zMoatVASTIDs", campaignWithUrl.getAdData().vastIds);
                    }

                    campaignWithUrl.setMoatAdIds( levels );
                }
            }
        } else
            Logger.i( "MOAT data is Empty" );
    }

    /**
     * Copies only the seven known keys (level1 to level4, slicer1, slicer2 and zMoatVASTIDs) when
     * their values are non-empty; optString gives an empty string for a missing key, so absent
     * keys are skipped. Malformed JSON is logged and yields an empty map, never null. For example,
     * {"level1":"a","level2":""} gives {level1=a}.
     */
    private static Map< String, String > parseMoatData( String moatJsonStr ) {

        Logger.d( "Moat Analytics Data "+moatJsonStr );
        Map< String, String > result = new HashMap<>();
        try {
            JSONObject jMoatObject = new JSONObject( moatJsonStr );
            String level1 = jMoatObject.optString( "level1" );
            if ( SdkUtils.isNotEmpty( level1 ) )
                result.put( "level1", level1 );
            String level2 = jMoatObject.optString( "level2" );
            if ( SdkUtils.isNotEmpty( level2 ) )
                result.put( "level2", level2 );
            String level3 = jMoatObject.optString( "level3" );
            if ( SdkUtils.isNotEmpty( level3 ) )
                result.put( "level3", level3 );
            String level4 = jMoatObject.optString( "level4" );
            if ( SdkUtils.isNotEmpty( level4 ) )
                result.put( "level4", level4 );
            String slicer1 = jMoatObject.optString( "slicer1" );
            if ( SdkUtils.isNotEmpty( slicer1 ) )
                result.put( "slicer1", slicer1 );
            String slicer2 = jMoatObject.optString( "slicer2" );
            if ( SdkUtils.isNotEmpty( slicer2 ) )
                result.put( "slicer2", slicer2 );

            String vastify = jMoatObject.optString( "zMoatVASTIDs" );
            if ( SdkUtils.isNotEmpty( vastify ) )
                result.put( "zMoatVASTIDs", vastify );

        } catch ( Exception e ) {
            Logger.printStackTrace( "Failed To Parse Moat Data !", e );
        }
        return result;
    }

    public static void applyMoatConfig( AdCreative adCreative, JSONObject jsonConfig )
    {
        // optString returns an empty string for a missing key, so trim is never called on null
        // here, and stray whitespace cannot fail the exact channel match.
        String channel = jsonConfig.optString("analytics").trim();
        if ("MOATANALYTICS".equals(channel)) {
            adCreative.setMoatPartnerId(jsonConfig.optString("analytics_key").trim());
            String analyticsDataStr = jsonConfig.optString("analytics_data").trim();
            if (SdkUtils.isNotEmpty(analyticsDataStr))
            {
                Map<String, String> levels = parseMoatData(analyticsDataStr);
                // Unlike applyMoatCampaign, no VAST ids are merged into the map here.
                if (levels.size() > 0) {
                    adCreative.setMoatAdIds(levels);
                }
            }
            else
            {
                Logger.i( "MOAT data is Empty" );
            }
        }
    }

}
