/*
 * Turns an MRAID command URL into a flat map that holds the command name under "command" plus its
 * parameters. It returns null when the name is not a known command or lacks the parameters its
 * case requires. Parameters after '?' are first read as a JSON object taken from after the first
 * '='. If that parse fails, they are split as key=value pairs joined by '&'. createCalendarEvent
 * keeps its raw JSON text under "eventJSON" instead of parsing it.
 */
package com.tellalin.nexagemraid.commands;

import com.tellalin.sdk.debugging.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommandUrlParser {

    public CommandUrlParser() {
    }

    public Map<String, String> parse(String commandUrl) {
        Logger.d("parseCommandUrl " + commandUrl);
        Map<String, String> commandMap = null;
        // The first eight characters (the length of the scheme prefix) are dropped without being
        // checked, so the input must be at least that long; null or a shorter string throws.
        String requestToProcess = commandUrl.substring("mraid://".length());
        String command = requestToProcess;
        String params = null;
        Map<String, String> paramMap = new HashMap<String, String>();

        int index = requestToProcess.indexOf('?');
        if (index != -1) {
            command = requestToProcess.substring(0, index);
            params = requestToProcess.substring(index + 1);
            try {
                // Everything after the first '=' is treated as JSON; with no '=', indexOf gives -1
                // and the whole parameter string is used.
                String jsonString = params.substring(params.indexOf('=') + 1);
                if ("createCalendarEvent".equals(command)) {
                    paramMap.put("eventJSON", jsonString);
                } else {
                    // A parse failure throws here before any entry is added, so the fallback
                    // starts from an empty map; values go through optString, so nested objects are
                    // stored as their string form.
                    JSONObject jsonObject = new JSONObject(jsonString);

                    for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        paramMap.put(key, jsonObject.optString(key));
                    }
                }
            } catch (Throwable throwable) {
                Logger.e("There is no JSON object. Trying normal params finding if any");
                // Pairs without '=' are skipped and a repeated key keeps its last value; e.g.
                // "open?url=abc" fails JSON parsing on "abc" and then yields url=abc.
                String[] paramArray = params.split("&");
                for (String param : paramArray) {
                    int idx = param.indexOf('=');
                    if (idx == -1) {
                        continue;
                    }
                    paramMap.put(param.substring(0, idx), param.substring(idx + 1));
                }
            }
        }

        // A name outside this list makes the method return null.
        List<String> commands = Arrays.asList("close", "createCalendarEvent", "expand", "open", "playVideo", "playAudio", "openCamera", "resize", "setOrientationProperties", "setResizeProperties", "storePicture", "useCustomClose", "setShakeProperties", "setTiltProperties", "setHeadingProperties", "setLocationProperties", "unload");
        if (commands.contains(command)) {
            // The flag is true when the command's required keys are present, and only then is the
            // result map built; the "params" key can only come from the '&' fallback.
            boolean atLeastOnNeededParameterIsEmpty = false;
            if ("createCalendarEvent".equals(command)) {
                atLeastOnNeededParameterIsEmpty = paramMap.containsKey("eventJSON") || paramMap.containsKey("params");
            } else if ("open".equals(command) || ("playVideo".equals(command))
                    || ("playAudio".equals(command))
                    || ("storePicture".equals(command))) {
                atLeastOnNeededParameterIsEmpty = paramMap.containsKey("url") || paramMap.containsKey("params");
            } else if ("setOrientationProperties".equals(command)) {
                // Orientation and resize properties need every listed key, while the other cases
                // accept any one of theirs.
                atLeastOnNeededParameterIsEmpty = paramMap.containsKey("allowOrientationChange") && paramMap.containsKey("forceOrientation");
            } else if ("setResizeProperties".equals(command)) {
                atLeastOnNeededParameterIsEmpty = paramMap.containsKey("width")
                        && paramMap.containsKey("height")
                        && paramMap.containsKey("offsetX")
                        && paramMap.containsKey("offsetY")
                        && paramMap.containsKey("customClosePosition")
                        && paramMap.containsKey("allowOffscreen");
            } else if ("useCustomClose".equals(command)) {
                atLeastOnNeededParameterIsEmpty = paramMap.containsKey("useCustomClose") || paramMap.containsKey("params");
            } else if ("setShakeProperties".equals(command) || "setTiltProperties".equals(command) || "setHeadingProperties".equals(command) || "setLocationProperties".equals(command)) {
                atLeastOnNeededParameterIsEmpty = paramMap.containsKey("properties") || paramMap.containsKey("interval") || paramMap.containsKey("intensity");
            } else {
                // close, expand, openCamera, resize and unload need no parameters and are always
                // accepted.
                atLeastOnNeededParameterIsEmpty = true;
            }

            if (atLeastOnNeededParameterIsEmpty) {
                commandMap = new HashMap<>();
                commandMap.put("command", command);
                // Parameters are copied after the name, so a parameter called "command" would
                // overwrite it.
                commandMap.putAll(paramMap);
            } else {
                Logger.e(new StringBuilder().append("command URL ").append(commandUrl).append(" is missing parameters").toString());
            }
        } else {
            Logger.e(new StringBuilder().append("command ").append(command).append(" is unknown").toString());
        }

        // Null means an unknown command or missing parameters, and both cases are only logged.
        return commandMap;
    }
}
