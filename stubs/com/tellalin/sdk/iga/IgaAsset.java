// Stand-in for the Tellalin ad SDK's iga.IgaAsset (the SDK core is not in the tree): one in-game ad slot and its downloaded files.
package com.tellalin.sdk.iga;

public class IgaAsset {

    public String name = "";
    public String offerId = "";
    public String path = "";
    public String iconPath = "";
    public String clickUrl = "";
    public String clickTracker1 = "";
    public String clickTracker2 = "";
    public String errorMessage = "";
    public String igaContainerType = "";
    public int width;
    public int height;
    public int igaType;

    public static IgaAsset create(String name, int width, int height, int igaType) {
        IgaAsset asset = new IgaAsset();
        asset.name = name;
        asset.igaContainerType = name;
        asset.width = width;
        asset.height = height;
        asset.igaType = igaType;
        return asset;
    }
}
