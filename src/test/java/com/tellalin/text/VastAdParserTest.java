/*
 * Loads VAST XML strings through VastAdParser.load and checks the parsed fields and getErrorCode,
 * where 0 marks a usable ad; each variant case is made by editing the shared VAST constant with
 * String.replace.
 */
package com.tellalin.text;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An inline VAST 3 document gives its ad: media, click-through, duration, trackers, end card; a non-VAST one is refused, an empty one is no ad, one without a playable linear is unsupported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VastAdParserTest {

    /**
     * One linear creative (30-second duration, 5-second skip offset, start and complete trackers,
     * one MP4) and one companion with a PNG static resource; "3.0" and "00:00:05" each occur only
     * once, so the replace calls change just the version and the skip offset.
     */
    private static final String VAST = "<VAST version=\"3.0\"><Ad id=\"ad-42\"><InLine><AdSystem>Tellalin</AdSystem>"
            + "<Creatives>"
            + "<Creative><Linear skipoffset=\"00:00:05\"><Duration>00:00:30</Duration><TrackingEvents>"
            + "<Tracking event=\"start\"><![CDATA[http://ads.example/start]]></Tracking>"
            + "<Tracking event=\"complete\"><![CDATA[http://ads.example/complete]]></Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough><![CDATA[http://ads.example/landing]]></ClickThrough></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
            + "<![CDATA[http://ads.example/ad-640.mp4]]></MediaFile></MediaFiles></Linear></Creative>"
            + "<Creative><CompanionAds><Companion width=\"300\" height=\"250\"><StaticResource creativeType=\"image/png\">"
            + "<![CDATA[http://ads.example/endcard.png]]></StaticResource></Companion></CompanionAds></Creative>"
            + "</Creatives></InLine></Ad></VAST>";

    private VastAdParser parse(String xml) {
        VastAdParser ad = new VastAdParser();
        ad.load(xml, RuntimeEnvironment.getApplication());
        return ad;
    }

    @Test
    public void inlineVastGivesItsAd() {
        VastAdParser ad = parse(VAST);
        assertEquals(0, ad.getErrorCode());
        // trim() keeps these checks independent of any whitespace the parser keeps around the
        // CDATA text.
        assertEquals("http://ads.example/ad-640.mp4", ad.getBestMediaFile().getUrl().trim());
        assertEquals("http://ads.example/landing", ad.clickThrough.trim());
        // A duration of 00:00:30 is read as 30.0 seconds.
        assertEquals(30.0, ad.getDuration(), 0.01);
        assertEquals("http://ads.example/complete", ad.trackers.get("complete").get(0).getUrl().trim());
        assertEquals("http://ads.example/endcard.png", ad.companionAds.get(0).getStaticResource().trim());
    }

    @Test
    public void aPercentageSkipOffsetIsAShareOfTheDuration() {
        for (String version : new String[] {"3.0", "4.0"}) {
            // With skipoffset "10%", 10% of the 30-second duration is 3 seconds, held in
            // skipOffset as 3000 milliseconds; the loop runs the same case as VAST 3.0 and VAST
            // 4.0.
            VastAdParser ad = parse(VAST.replace("00:00:05", "10%").replace("3.0", version));
            assertEquals(0, ad.getErrorCode());
            assertEquals(3000.0, ad.skipOffset, 0.01);
        }
    }

    @Test
    public void aDocumentThatIsNotVastIsRefused() {
        assertEquals(101, parse("<html><body>no ad</body></html>").getErrorCode());
    }

    @Test
    public void anEmptyVastIsNoAdAndAnAdWithNoPlayableLinearIsUnsupported() {
        assertEquals(303, parse("<VAST version=\"3.0\"></VAST>").getErrorCode());
        // Changing the only media type to video/webm leaves the linear creative with no MP4 file,
        // and the parser returns 405 instead of 0.
        assertEquals(405, parse(VAST.replace("video/mp4", "video/webm")).getErrorCode());
    }
}
