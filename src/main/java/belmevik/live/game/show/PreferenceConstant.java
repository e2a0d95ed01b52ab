package belmevik.live.game.show;

/**
 * Preference constant stores Key to Get/Set data from SharePrefrence.
 */
public class PreferenceConstant {

    public static final String PREF_FILE_NAME = "com.belmevik.file";
    /**
     * Changing this key would lose any language already saved under it.
     */
    public static final String KEY_SELECTED_LANGUAGE= "123_a";

}
