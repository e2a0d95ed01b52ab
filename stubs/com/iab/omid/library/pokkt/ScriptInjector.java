// Stand-in for the IAB Open Measurement SDK repackaged as com.iab.omid.library.pokkt (no registry serves it):
// measurement accepts the calls and does nothing.
package com.iab.omid.library.pokkt;

public final class ScriptInjector {

    private ScriptInjector() {
    }

    /**
     * Puts the script in a script tag right after the head tag, or first when there is none.
     */
    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        String tag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        int head = html.toLowerCase().indexOf("<head>");
        int at = head < 0 ? 0 : head + "<head>".length();
        return html.substring(0, at) + tag + html.substring(at);
    }
}
