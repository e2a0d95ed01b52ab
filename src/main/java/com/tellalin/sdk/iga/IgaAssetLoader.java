/*
 * Fetches a branding campaign for each of four fixed in-game ad slots and downloads its image,
 * plus its icon when there is one, into the cache. loadAssets clears the slots, picks the first
 * initialised network that supports a BRANDING config, and per slot runs CampaignFetcher then
 * AssetDownloader; each slot's chain ends in one call to a shared ready callback, success or
 * failure. When readyCount reaches the slot count, AdManager gets either a JSON of all slots or a
 * failure if no image was downloaded. sendTracker later fires a slot's click tracker with the
 * offer id from that run.
 */
package com.tellalin.sdk.iga;

import android.content.Context;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.listeners.Callbacks;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.net.AssetDownloader;
import com.tellalin.sdk.net.CampaignFetcher;
import com.tellalin.sdk.net.TrackerRequest2;
import com.tellalin.sdk.utils.CacheFiles;
import com.tellalin.sdk.utils.SdkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IgaAssetLoader {
    /**
     * Slot key to asset; the constructor fills the slots and loadAssets only rewrites their
     * fields, so the key set stays fixed.
     */
    Map<String, IgaAsset> assets = null;
    /**
     * Slots finished in the current loadAssets run, counted by readyCallback whether the slot
     * succeeded or failed.
     */
    int readyCount = 0;

    public void loadAssets(final Context context, List<AdNetwork> adNetworks, String placementId) {
        // Empties each slot's results so a path left from an earlier run can't count as a success
        // in this one.
        for (String key : assets.keySet()) {
            IgaAsset asset = assets.get(key);
            if (asset != null) {
                asset.offerId = "";
                asset.path = "";
                asset.iconPath = "";
                asset.clickUrl = "";
                asset.clickTracker1 = "";
                asset.clickTracker2 = "";
                asset.errorMessage = "";
            }
        }

        readyCount = 0;
        // Base config; each slot clones it and sets its own type and size, so the slots' fetches
        // don't share one config object.
        final AdConfig adConfig = AdConfig.createWith(placementId, false, AdFormat.BRANDING);

        // Only the first network that is initialised and supports BRANDING is used; the return
        // after its slot loop means later networks are never tried, even if every fetch from it
        // fails.
        ListIterator<AdNetwork> it = adNetworks.listIterator();
        while (it != null && it.hasNext()) {
            final AdNetwork network = it.next();
            if (network.isInitialised() && network.supportsAdConfig(adConfig)) {
                // BRANDING is supported in this ad network
                for (final String key : assets.keySet()) {
                    final IgaAsset asset = assets.get(key);
                    if (asset != null) {
                        final AdConfig config = adConfig.cloneConfig();
                        config.igaType = asset.igaType;
                        config.sWidth = asset.width;
                        config.sHeight = asset.height;

                        // Each slot's chain is built to call this once, for success and failure
                        // alike, so readyCount counts finished slots; an extra call for one slot
                        // would send the report before the others finish.
                        final Callbacks.WithOnlySuccess readyCallback = new Callbacks.WithOnlySuccess() {
                            @Override
                            public void onSuccess(Object result) {
                                ++readyCount;
                                int expectedCount = assets.size();
                                int success = 0;

                                // check assets for success
                                for (String slotKey : assets.keySet()) {
                                    IgaAsset slotAsset = assets.get(slotKey);
                                    if (slotAsset != null) {
                                        if (SdkUtils.isNotEmpty(slotAsset.path)) {
                                            ++success;
                                        }
                                    }
                                }

                                // Example: the fourth call arrives and three slots have a path, so
                                // success is 3 and the JSON goes out with the fourth slot's path
                                // empty. The config passed on is that of whichever slot finished
                                // last.
                                if (readyCount >= expectedCount) {
                                    Logger.d("all IGA assets are ready!");
                                    // Fails only when no slot has an image path; partial results
                                    // are still reported as ready.
                                    if (success <= 0) {
                                        AdManager.getInstance().igaAssetsFailed(config, "assets are not downloaded!");
                                    } else {
                                        JSONObject resultJson = new JSONObject();
                                        for (String k : assets.keySet()) {
                                            JSONObject jo = new JSONObject();
                                            try {
                                                IgaAsset ia = assets.get(k);
                                                jo.put("offerId", ia.offerId);
                                                jo.put("path", ia.path);
                                                jo.put("iconPath", ia.iconPath);
                                                jo.put("width", ia.width);
                                                jo.put("height", ia.height);
                                                jo.put("igaType", ia.igaType);
                                                jo.put("igaContainerType", ia.igaContainerType);
                                                // Click trackers are not exported; sendTracker reads
                                                // them from the slot.
                                                jo.put("igaFUClickUrl", ia.clickUrl);
                                                jo.put("errorMessage", ia.errorMessage);

                                                resultJson.put(k, jo);
                                            } catch (JSONException e) {
                                                Logger.printStackTrace(e);
                                            }
                                        }
                                        AdManager.getInstance().igaAssetsReady(config, resultJson.toString());
                                    }
                                }
                            }
                        };

                        CampaignFetcher cf = new CampaignFetcher(context, network, config, new CampaignFetcher.CampaignCallback() {
                            @Override
                            public void onCampaignReceived(Object result) {
                                final AdCampaign c = (AdCampaign) result;
                                asset.offerId = c.getOfferId();
                                asset.clickUrl = c.igaFUClickUrl;
                                asset.clickTracker1 = c.igaFUClickTracker1;
                                asset.clickTracker2 = c.igaFUClickTracker2;

                                // The icon file also takes its extension from the image URL, not
                                // the icon URL.
                                String fileExtension = CacheFiles.getFileExtension(c.imageUrl);

                                // Names carry the slot size: width 512 and height 256 give
                                // "icon512x256" plus the extension, and the image file "512x256"
                                // plus the extension.
                                String iconFileName = "icon" + config.sWidth + "x" + config.sHeight + fileExtension;
                                // An array so the anonymous callbacks can set and read the flag;
                                // it lets the image callback finish the slot after an icon failure
                                // that arrived first.
                                final boolean[] iconFailed = new boolean[1];
                                if (SdkUtils.isNotEmpty(c.iconUrl)) {
                                    final Callbacks.WithSuccessAndFailure icb = new Callbacks.WithSuccessAndFailure() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            String path = (String) result;
                                            asset.iconPath = path;
                                            // Reports only if the image is already saved;
                                            // otherwise the image callback reports once it sees
                                            // iconPath.
                                            if (SdkUtils.isNotEmpty(asset.path)) {
                                                readyCallback.onSuccess(path);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Object result) {
                                            iconFailed[0] = true;
                                            // An icon failure never fails the slot; the slot still
                                            // reports once the image is in.
                                            if (SdkUtils.isNotEmpty(asset.path)) {
                                                readyCallback.onSuccess(result);
                                            }
                                        }
                                    };

                                    AssetDownloader ad = new AssetDownloader(context, c.iconUrl, iconFileName, CacheFiles.getIgaFolderName(), new AssetDownloader.DownloadCallback() {
                                        @Override
                                        public void onProgress(double percent) {

                                        }

                                        @Override
                                        public void onSuccess(Object result) {
                                            String path = (String) result;
                                            Logger.d("successfully downloaded asset: " + path);
                                            icb.onSuccess(path);
                                        }

                                        @Override
                                        public void onFailure(Object result) {
                                            String error = (String) result;
                                            Logger.d("failed to download asset " + c.iconUrl + ", error: " + error);
                                            if (icb != null) {
                                                icb.onFailure(error);
                                            }
                                        }
                                    });
                                    ad.execute();
                                }

                                String imageFileName = config.sWidth + "x" + config.sHeight + fileExtension;

                                final Callbacks.WithSuccessAndFailure cb = new Callbacks.WithSuccessAndFailure() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        String path = (String) result;
                                        asset.path = path;
                                        // If there is no icon, the image alone completes the slot.
                                        // If there is an icon, the slot reports only once both
                                        // downloads have finished. Whichever finishes second makes
                                        // the call, from here or from the icon callback.
                                        if (!SdkUtils.isNotEmpty(c.iconUrl)) {
                                            readyCallback.onSuccess(path);
                                        } else {
                                            if (SdkUtils.isNotEmpty(c.iconUrl) && (SdkUtils.isNotEmpty(asset.iconPath) || iconFailed[0])) {
                                                readyCallback.onSuccess(path);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object result) {
                                        // An image failure ends the slot at once; a later icon
                                        // result sees an empty path and does not report again.
                                        String error = (String) result;
                                        asset.errorMessage = error;
                                        readyCallback.onSuccess(error);
                                    }
                                };

                                AssetDownloader ad = new AssetDownloader(context, c.imageUrl, imageFileName, CacheFiles.getIgaFolderName(), new AssetDownloader.DownloadCallback() {
                                    @Override
                                    public void onProgress(double percent) {

                                    }

                                    @Override
                                    public void onSuccess(Object result) {
                                        String path = (String) result;
                                        Logger.d("successfully downloaded asset: " + path);
                                        cb.onSuccess(path);
                                    }

                                    @Override
                                    public void onFailure(Object result) {
                                        String error = (String) result;
                                        Logger.d("failed to download asset " + c.imageUrl + ", error: " + error);
                                        if (cb != null) {
                                            cb.onFailure(error);
                                        }
                                    }
                                });
                                ad.execute();
                            }

                            @Override
                            public void onCampaignFailed(String reason) {
                                Logger.d("failed to receive campaign for " + config.sWidth + "x" + config.sHeight + ": " + reason);
                                // A slot without a campaign still counts toward readyCount and
                                // keeps its fields empty.
                                readyCallback.onSuccess(reason);
                            }
                        });
                        cf.execute();
                    }
                }
                // Ad found
                return;
            }
        }

        // Reached only when no network in the list is both initialised and supports the BRANDING
        // config.
        AdManager.getInstance().igaAssetsFailed(adConfig, "invalid or no IGA supporting ad-networks!");
    }

    /**
     * Four slots under fixed keys; loadAssets fills them and sendTracker looks them up by these
     * keys.
     */
    public IgaAssetLoader() {
        assets = new HashMap<>();
        assets.put("FU", IgaAsset.create("FU", 1, 1, 1));
        assets.put("BANNER", IgaAsset.create("BANNER", 512, 256, 2));
        assets.put("HOARDING", IgaAsset.create("HOARDING", 512, 512, 2));
        assets.put("COLLECTIBLE", IgaAsset.create("COLLECTIBLE", 64, 64, 2));
    }

    /**
     * tracker 1 selects clickTracker1 and any other value clickTracker2, sent with the slot's
     * offerId from the last campaign; an unknown type sends nothing.
     */
    public void sendTracker(Context context, int tracker, String type) {
        IgaAsset asset = assets.get(type);
        if (asset != null) {
            String url = tracker == 1 ? asset.clickTracker1 : asset.clickTracker2;
            TrackerRequest2 t = new TrackerRequest2(context, url, asset.offerId);
            t.send();
        }
    }
}
