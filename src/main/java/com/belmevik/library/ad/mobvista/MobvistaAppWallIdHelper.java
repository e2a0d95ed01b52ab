/*
 * Maps each app-wall screen to its Mintegral unit id string, which getType returns.
 */
package com.belmevik.library.ad.mobvista;

/**
 * Mintegral (Mobvista) app-wall unit ids per screen.
 */
public class MobvistaAppWallIdHelper {

    public enum AppWallType {
        QuizDashboard("YOUR_MINTEGRAL_APPWALL_UNIT_ID_01"),
        AllGame("YOUR_MINTEGRAL_APPWALL_UNIT_ID_02"),
        HourlyQuiz("YOUR_MINTEGRAL_APPWALL_UNIT_ID_03"),
        BrainGame("YOUR_MINTEGRAL_APPWALL_UNIT_ID_04");

        private final String type;

        AppWallType(String type) {
            this.type = type;
        }

        /**
         * Returns the unit id string the constant was declared with.
         */
        public String getType() {
            return type;
        }
    }
}
