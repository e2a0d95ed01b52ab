/*
 * Records, at construction, the start time from AdsUtils.currentTime(), the given SessionType
 * (launched or backFromBG) and the current connection type from Network.Connectivity; the
 * constructor leaves endTime at 0.
 */
package app.core;

import android.content.Context;

public final class SessionInfo {

    public SessionType sessionType;
    public long startTime;
    public long endTime;
    public String connectionType;
    private String startTimeKey = "sessionStartTime";
    private String endTimeKey = "sessionEndTime";
    private String typeKey = "sessionType";
    private String connectivityKey = "connectivity";

    public SessionInfo(Context context, SessionType sessionType) {
        this.startTime = AdsUtils.currentTime().longValue();
        this.sessionType = sessionType;
        this.connectionType = Network.Connectivity.getConnectionType(context);
    }

    public enum SessionType {
        launched,
        backFromBG;
    }
}
