// Stand-in for the Tellalin ad SDK's sdk.notification.NotificationInfo (the SDK core is not in the tree): a notification event to report.
package com.tellalin.sdk.notification;

public class NotificationInfo implements java.io.Serializable {

    private String notificationId = "";
    private String trackId = "";
    private TellalinNotificationEvents event;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public TellalinNotificationEvents getEvent() {
        return event;
    }

    public void setEvent(TellalinNotificationEvents event) {
        this.event = event;
    }
}
