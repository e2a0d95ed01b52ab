// Stand-in for the Tellalin ad SDK's enums.ActionType (the SDK core is not in the tree): what a click on an ad card does.
package com.tellalin.sdk.enums;

public enum ActionType {
    ACTION_VIEW,
    ACTION_DIAL,
    ACTION_SMS,
    ACTION_MAIL_TO,
    ACTION_INTENT,
    ACTION_WHATSAPP,
    ACTION_SHARE,
    ACTION_ADD_CALENDAR
}
