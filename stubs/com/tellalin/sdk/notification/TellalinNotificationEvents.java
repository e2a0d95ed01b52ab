// Stand-in for the Tellalin ad SDK's notification.TellalinNotificationEvents (the SDK core is not in the tree).
package com.tellalin.sdk.notification;

public enum TellalinNotificationEvents {
    NOTIFICATION_NONE(0),
    NOTIFICATION_RECEIVED(1),
    NOTIFICATION_CLICKED(2);

    private final int value;

    TellalinNotificationEvents(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
