package belmevik.live.game.show.net;

import belmevik.live.game.show.ConstantFlavor;

/**
 * Addresses of the show endpoints the welcome screen and the video services post to.
 */
public class Urldisplay {

    public static final String welcomeUrl = ConstantFlavor.BASE_URL + "show/welcome";
    public static final String videoListUrl = ConstantFlavor.BASE_URL + "show/host_videos";
}
