/*
 * Holds the base URLs of the quiz service's API versions and hosts as static strings for other
 * code to build request addresses from. Each one ends with a slash, so a relative endpoint path
 * can be appended directly. Several names share one value: REGISTRATION_URL and ENC_BASE_URL equal
 * BASE_URL, ENCRYPTION_URL equals BASE_URL_V2, and HOURLY_QUIZ_BASE_URL equals BATTEL_BASE_URL.
 */
package belmevik.live.game.show;

public class ConstantFlavor {

   /**
    * These two are not final, so any code can reassign them at runtime, unlike the constants
    * below.
    */
   public static  String BASE_URL_V4 = "https://api2.quizhost.example/api/v4/";
   public static  String BASE_URL_V5 = "https://api2.quizhost.example/api/v5/";
public static final String BASE_URL                             = "https://api2.quizhost.example/api/v1/";
public static final String BASE_URL_V2                       = "https://api2.quizhost.example/api/v2/";
public static final String BASE_URL_OLD                           = "https://migration.quizhost.example/v2/";
public static final String HOURLY_QUIZ_V2_URL               = "https://hourlyquiz.quizhost.example/api/v2/";
    public static final String REGISTRATION_URL               = "https://api2.quizhost.example/api/v1/";
    public static final String ENCRYPTION_URL               = "https://api2.quizhost.example/api/v2/";
    public static final String ENCRYPTION_VERSION_THIRD_URL               = "https://api2.quizhost.example/api/v3/";
    public static final String ENCRYPTION_VERSION_FOURTH_URL               = "https://api2.quizhost.example/api/v4/";
    public static final String MATCH_URL               = "https://api2.quizhost.example/api/v6/";
    public static final String ENC_BASE_URL               = "https://api2.quizhost.example/api/v1/";
    public static final String HOURLY_QUIZ_BASE_URL                 = "https://hourlyquiz.quizhost.example/api/v1/";
    public static final String BATTEL_BASE_URL                 = "https://hourlyquiz.quizhost.example/api/v1/";
    public static final String HOURLY_QUIZ_V3_URL               = "https://hourlyquiz.quizhost.example/api/v3/";
    public static final String HOURLY_QUIZ_V4_URL               = "https://hourlyquiz.quizhost.example/api/v4/";


}
