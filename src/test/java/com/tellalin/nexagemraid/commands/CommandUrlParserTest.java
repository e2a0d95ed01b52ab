/*
 * Checks CommandUrlParser.parse by comparing its result with maps built by the map helper: an
 * accepted URL yields a "command" entry plus each parameter as a string, and a refused one yields
 * null.
 */
package com.tellalin.nexagemraid.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** MRAID command URLs: known commands with their parameters (query or JSON form) are accepted, unknown ones and ones missing a needed parameter are refused. */
@RunWith(RobolectricTestRunner.class)
public class CommandUrlParserTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own parser.
     */
    private final CommandUrlParser parser = new CommandUrlParser();

    /**
     * Reads the arguments as key, value, key, value; an odd count makes the last keysAndValues[i +
     * 1] throw ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void knownCommandsGiveTheirParameters() {
        assertEquals(map("command", "close"), parser.parse("mraid://close"));
        // The url value keeps its own "?a=1", so the parameter list is split off at the first
        // question mark only and the rest of the value is taken whole.
        assertEquals(map("command", "open", "url", "https://ads.example.com/land?a=1"),
                parser.parse("mraid://open?url=https://ads.example.com/land?a=1"));
        // The params JSON is flattened into top-level entries, and the boolean true comes back as
        // the string "true".
        assertEquals(map("command", "setOrientationProperties", "allowOrientationChange", "true", "forceOrientation", "portrait"),
                parser.parse("mraid://setOrientationProperties?params={\"allowOrientationChange\":true,\"forceOrientation\":\"portrait\"}"));
        // All six resize parameters arrive as query pairs; the negative offset stays the string
        // "-10".
        assertEquals(map("command", "setResizeProperties", "width", "300", "height", "250", "offsetX", "0", "offsetY", "-10",
                        "customClosePosition", "top-right", "allowOffscreen", "false"),
                parser.parse("mraid://setResizeProperties?width=300&height=250&offsetX=0&offsetY=-10&customClosePosition=top-right&allowOffscreen=false"));
        // eventJSON stays one raw JSON string rather than being flattened into entries the way
        // params is.
        assertEquals(map("command", "createCalendarEvent", "eventJSON", "{\"description\":\"Quiz\",\"start\":\"2026-12-24T20:00\"}"),
                parser.parse("mraid://createCalendarEvent?eventJSON={\"description\":\"Quiz\",\"start\":\"2026-12-24T20:00\"}"));
    }

    @Test
    public void anUnknownCommandIsRefused() {
        assertNull(parser.parse("mraid://sendSms?url=sms:12345"));
    }

    @Test
    public void aCommandMissingANeededParameterIsRefused() {
        assertNull(parser.parse("mraid://open"));
        // playVideo given only a uri parameter is still refused.
        assertNull(parser.parse("mraid://playVideo?uri=https://ads.example.com/v.mp4"));
        // Only allowOrientationChange is given, as a plain query pair, and forceOrientation is
        // absent.
        assertNull(parser.parse("mraid://setOrientationProperties?allowOrientationChange=true"));
        // Unlike the accepted setResizeProperties URL, this one has no allowOffscreen parameter.
        assertNull(parser.parse("mraid://setResizeProperties?width=300&height=250&offsetX=0&offsetY=0&customClosePosition=center"));
        assertNull(parser.parse("mraid://createCalendarEvent"));
    }
}
