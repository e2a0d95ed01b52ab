/*
 * Decides whether a CPI campaign should be filtered out (true) on this device, using installed
 * package names and the stored bundle-to-category map. isFiltered first checks the campaign's own
 * bundle against installed packages. It then tests the JSON rule's category entries against
 * per-category install counts and its bundle entries against installed names, combining results in
 * "or" or "and" mode. The three static caches are filled lazily on the first call that finds them
 * empty: installed packages first, then the category map, then counts built from both. All calls
 * share these caches, and isFiltered is synchronized on the class.
 */
package com.tellalin.sdk.cpi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.utils.DatabaseTables;
import com.tellalin.sdk.utils.TellalinStorage;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CpiFilter {

    /**
     * Bundle name to category, copied from the database once and reused by later calls.
     */
    private static ConcurrentHashMap<String, String> categoryByPackage = new ConcurrentHashMap<>();
    /**
     * Package names installed on the device, filled on first need by loadInstalledPackages.
     */
    private static List<String> installedPackages = new ArrayList<>();
    /**
     * Number of installed packages per category, built once by countCategories.
     */
    private static ConcurrentHashMap<String, Integer> categoryCounts = new ConcurrentHashMap<>();

    /**
     * Any exception, such as rule text that is not a JSON object, is logged and yields false, so a
     * rule that cannot be read leaves the campaign unfiltered.
     */
    public static synchronized boolean isFiltered(AdCampaign campaign, Context applicationContext) {
        try {
            // A campaign with neither a target bundle nor a rule is not filtered.
            if(!SdkUtils.isNotEmpty(campaign.getCPIBundle()) && !SdkUtils.isNotEmpty(campaign.getCPIRule())){
                Logger.d("CPI not applicable: Bundle "+campaign.getCPIBundle() + " Rule "+ campaign.getCPIRule());
                return false;
            }

            if(SdkUtils.isNotEmpty(campaign.getCPIBundle()))
                Logger.d("CPI : Bundle " +campaign.getCPIBundle());

            if(SdkUtils.isNotEmpty(campaign.getCPIRule()))
                Logger.d("CPI :  Rule " +campaign.getCPIRule());

            // An empty stored category map means no list has been received yet, and nothing is
            // filtered, not even a campaign whose target bundle is installed.
            int resultCount = DatabaseTables.getCategories(applicationContext).size();
            if (resultCount == 0) {
                Logger.d("not received list from server,dont filter");
                return false;
            }
            // The list is loaded once and reused by later calls; nothing in this class clears it,
            // so apps installed or removed afterwards are not seen.
            if (installedPackages.size() == 0) {
                //this is the list of packages installed in users device
                loadInstalledPackages(applicationContext);
            }
            // This is an exact-name match, unlike the substring match that containsMatch applies
            // to rule bundles.
            if (installedPackages.contains(campaign.getCPIBundle())) {
                //if the package matches to the target app filter
                Logger.d("Filter:Package:" + campaign.getCPIBundle());
                return true;
            } else {
                //check category rules when rule present
                if (categoryByPackage.size() == 0) {
                    //categories for packageName
                    categoryByPackage = DatabaseTables.getCategories(applicationContext);
                }

                // Counts need both installed packages and the category map, so this must run after
                // both are loaded; it builds counts only once.
                countCategories();
                String cpiRule = campaign.getCPIRule().trim();

                JSONObject cpiRuleObject = new JSONObject(cpiRule);

                boolean matchedCategory = false;
                String categoryBasedCondition = null;
                JSONArray categoryArray = null;
                //true: one matching rule filters ("or"), false: every rule has to match ("and")
                boolean categoryCondition = true;
                if(categoryByPackage.size() > 0) {
                    // A missing condition defaults to "or"; any other valid text, such as "and",
                    // switches to and-mode.
                    categoryBasedCondition = cpiRuleObject.optString("condition", "or");

                    if (TellalinUtils.isValidValue(categoryBasedCondition)) {
                        categoryCondition = "or".equalsIgnoreCase(categoryBasedCondition.trim());
                    }

                    categoryArray = cpiRuleObject.optJSONArray("category");
                    if (categoryArray != null && categoryArray.length() > 0) {
                        for (int i = 0; i < categoryArray.length(); i++) {
                            JSONObject cpiRuleCategory = categoryArray.optJSONObject(i);
                            if (cpiRuleCategory != null) {
                                // Entries without a name, and entries whose filter is neither "1"
                                // nor "0", are skipped and count neither as a match nor as a miss.
                                String categoryName = cpiRuleCategory.optString("name");
                                if (SdkUtils.isNotEmpty(categoryName)) {
                                    categoryName = categoryName.trim();
                                    // -1 marks an absent bound; with both bounds absent, no count
                                    // satisfies either filter type.
                                    int lowerLimit = cpiRuleCategory.optInt("lowerLimit", -1);
                                    int upperLimit = cpiRuleCategory.optInt("upperLimit", -1);
                                    String filter = cpiRuleCategory.optString("filter");
                                    int categoryCount = 0;

                                    // A category with no installed apps counts as 0. So lowerLimit
                                    // 0 and upperLimit 0 with filter "1" match it.
                                    if (categoryCounts.containsKey(categoryName)) {
                                        categoryCount = categoryCounts.get(categoryName);
                                    }

                                    // Filter "1" matches when the count lies inside the bounds.
                                    // With lowerLimit 2 and upperLimit 5 a count of 3 matches, and
                                    // with only lowerLimit 2 set a count of 9 matches.
                                    if ("1".equalsIgnoreCase(filter)) {
                                        boolean withinLimit = false;
                                        if (lowerLimit >= 0) {
                                            if (categoryCount >= lowerLimit) {
                                                if (upperLimit >= 0 && categoryCount <= upperLimit) {
                                                    //catgorycount<=upperlimit
                                                    Logger.d("Filter:Rule1:Count:" + categoryCount + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                                    withinLimit = true;
                                                    if (categoryCondition) {
                                                        return true;
                                                    }
                                                } else if (upperLimit < 0) {
                                                    //category count>=lowerLimit
                                                    Logger.d("Filter:Rule1:Count:" + categoryCount + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                                    withinLimit = true;

                                                    if (categoryCondition) {

                                                        return true;
                                                    }
                                                }
                                            }
                                        } else if (upperLimit >= 0 && categoryCount <= upperLimit) {
                                            //catgorycount<=upperlimit
                                            Logger.d("Filter:Rule1:Count:" + categoryCount + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                            withinLimit = true;

                                            if (categoryCondition) {

                                                return true;
                                            }
                                        }

                                        // In or-mode a match has already returned, so this only
                                        // records a miss. In and-mode a miss ends evaluation with
                                        // false, and a match is remembered for the final result.
                                        if (categoryCondition) {
                                            matchedCategory = withinLimit;
                                        } else {
                                            if (withinLimit) {
                                                matchedCategory = true;
                                            } else {
                                                //one condition not satisfied
                                                return false;
                                            }
                                        }
                                    }

                                    // Filter "0" matches when the count lies outside the bounds:
                                    // with lowerLimit 2 and upperLimit 5, counts 1 and 6 match but
                                    // 3 does not.
                                    if ("0".equalsIgnoreCase(filter)) {
                                        boolean withinLimit = false;
                                        if (lowerLimit >= 0) {
                                            if (categoryCount < lowerLimit) {
                                                //catgorycount<lowerlimit
                                                Logger.d("Filter:Rule0:Count:" + categoryCount + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                                withinLimit = true;
                                                if (categoryCondition) {

                                                    return true;
                                                }
                                            } else if (upperLimit >= 0 && categoryCount > upperLimit) {
                                                //catgorycount>upperlimit
                                                Logger.d("Filter:Rule0:Count:" + categoryCount + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                                withinLimit = true;

                                                if (categoryCondition) {

                                                    return true;
                                                }
                                            }
                                        } else if (upperLimit >= 0 && categoryCount > upperLimit) {
                                            //catgorycount>upperlimit
                                            Logger.d("Filter:Rule0:Count:" + categoryCount + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                            withinLimit = true;

                                            if (categoryCondition) {

                                                return true;
                                            }
                                        }

                                        if (categoryCondition) {
                                            matchedCategory = withinLimit;
                                        } else {
                                            if (withinLimit) {
                                                matchedCategory = true;
                                            } else {
                                                //all conditions not satisfied
                                                return false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Bundle entries are checked after category entries and use the same or/and
                // combination, matching names as substrings of installed package names.
                JSONArray bundleArray = cpiRuleObject.optJSONArray("bundle_name");
                if (bundleArray != null && bundleArray.length() > 0) {
                    for (int i = 0; i < bundleArray.length(); i++) {
                        JSONObject bundleObject = bundleArray.optJSONObject(i);
                        if (bundleObject != null) {
                            String bundle = bundleObject.optString("name");
                            // An empty name stays empty, and since every string contains the empty
                            // string, containsMatch then matches whenever any package is
                            // installed.
                            if (SdkUtils.isNotEmpty(bundle))
                                bundle = bundle.trim();

                            String filter = bundleObject.optString("filter");

                            // Filter "1" matches when some installed package contains the name;
                            // for example "com.game" matches "com.game.puzzle".
                            if (filter.equalsIgnoreCase("1")) {
                                //bundle exists
                                if (containsMatch(installedPackages, bundle)) {
                                    //matched one condition where filter is 1
                                    Logger.d("Filter:Rule1:Package:" + bundle);

                                    if (categoryCondition) {
                                        return true;
                                    }
                                    matchedCategory = true;
                                } else if (!categoryCondition) {
                                    //all mandatory conditions need to be satisfied
                                    return false;
                                }
                            }

                            // Filter "0" matches only when no installed package contains the name.
                            if (filter.equalsIgnoreCase("0")) {
                                //bundle not exists
                                if (!containsMatch(installedPackages, bundle)) {
                                    //matched one condition where filter is 0
                                    Logger.d("Filter:Rule0:Package:" + bundle);
                                    if (categoryCondition) {
                                        return true;
                                    }
                                    matchedCategory = true;
                                } else if (!categoryCondition) {
                                    //all mandatory conditions need to be satisfied
                                    return false;
                                }
                            }
                        }
                    }
                }

                if (!categoryCondition) {
                    //"and" mode: no condition failed, filter if at least one matched
                    return matchedCategory;
                }
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }

        // Reached in or-mode when no entry matched, and after any exception.
        return false;
    }

    /**
     * Appends every package name the package manager reports. It is called only while the list is
     * empty, so names are not added twice.
     */
    private static void loadInstalledPackages(Context applicationContext) {
        List<ApplicationInfo> packages = applicationContext.getPackageManager().
                getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo p : packages) {
            installedPackages.add(p.packageName);
        }
    }

    /**
     * True as soon as any package name contains matchBundleName as a substring; an empty list
     * gives false.
     */
    private static boolean containsMatch(List<String> packages, String matchBundleName) {
        boolean result = false;

        for (String bundle : packages) {
            if (bundle.contains(matchBundleName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Runs only when no counts exist yet and the category map is non-empty. It counts installed
     * packages per category: installed a, b and c, with a and c mapped to Games and b unmapped,
     * give Games: 2.
     */
    private static void countCategories() {
        if (categoryCounts.size() == 0 && categoryByPackage.size() > 0) {
            for (String bundle : installedPackages) {
                if (categoryByPackage.containsKey(bundle)) {
                    String category = categoryByPackage.get(bundle);
                    if (category != null) {
                        int count = 0;
                        if (categoryCounts.containsKey(category))
                            count = categoryCounts.get(category);
                        count++;
                        categoryCounts.put(category, count);
                    }
                }
            }

            // This pass only prints the counts, and only when logging is enabled.
            if (Logger.getShouldLog() && categoryCounts.size() > 0) {
                for (String category : categoryCounts.keySet()) {
                    if (category != null) {
                        int count = 0;
                        if (categoryCounts.containsKey(category))
                            count = categoryCounts.get(category);
                        Logger.d("Category Count : " + category + ":" + count);
                    }
                }
            }
        }
    }
}
