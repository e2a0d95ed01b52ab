// Stand-in for the Tellalin ad SDK's enums.AdType (the SDK core is not in the tree): which part of an ad a UI event comes from.
package com.tellalin.sdk.enums;

public enum AdType {
    AD_TYPE_TELLALIN,
    AD_TYPE_START_CARD,
    AD_TYPE_END_CARD
}
