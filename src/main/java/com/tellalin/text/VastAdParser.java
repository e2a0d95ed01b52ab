/*
 * Turns the Ad element of a VAST XML document into the inherited ad state of this object:
 * trackers, media files, category strings, extra URLs and error codes. The overridden
 * onUnsupportedVersion picks the wrapper or inline branch and calls the private parse methods.
 * Those methods return nothing and instead append to lists and maps shared through the superclass.
 * On the inline path the category block check runs before anything else is parsed and stops
 * parsing on a hit, and findSupportedLinear may set jsVpaid before media files are read. Most
 * problems are reported by setting errorCode and logging rather than by throwing.
 */
package com.tellalin.text;

import android.content.Context;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.Store;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastAdParser extends VastAd implements Serializable {

    /**
     * Parses the Ad element of the document. Returns true when the ad is not a
     * wrapper and its categories are not blocked; false for wrappers, blocked
     * categories or a missing Ad element.
     */
    @Override
    protected final boolean onUnsupportedVersion(final int version, final Node document, final Context context) {
        // Becomes true only at the end of the inline branch, so every wrapper ends with false even
        // when it parsed without trouble.
        boolean parsed = false;
        final Node adNode = getAdNode(document);
        if (adNode != null) {
            Logger.d("Ad element is present");
            // The ad id is re-read only for version 1; other versions keep whatever adId already
            // holds.
            if (version == 1) {
                parseAdId(adNode);
                Logger.d("AD ID updated to: {} " + adId);
            }

            // Errors are read from the whole document here, and again later from the inline or
            // wrapper node.
            parseErrors(document);

            final Node wrapperNode = getWrapperNode(adNode);
            if (wrapperNode == null) {
                Logger.d("This is not a wrapper.");
                final Node inlineNode = getInlineNode(adNode);

                if (inlineNode != null) {
                    Logger.d("This is inline VAST");
                    // parseIcons fills impressionUrls with lower-cased Category values, and the
                    // next line passes those values to the Store's block check, so this call has
                    // to come first.
                    parseIcons(inlineNode);
                    if (Store.getInstance(context).isCategoryBlocked(this.impressionUrls)) {
                        Logger.e("Inline Category violates Wrapper BlockedCategories :"
                                + this.impressionUrls + "Blocked : " + Store.getInstance(context).getBlockedCategories());
                        // Returning here skips all further inline parsing, including trackers and
                        // media files.
                        errorCode = 205;
                        return false;
                    } else {
                        final Node expires = queryNode("Expires", inlineNode);
                        if (expires != null && StringUtils.isNotEmpty(expires.getTextContent())) {
                            // The trimmed Expires text is parsed as an int into loadTime. A
                            // non-numeric value throws NumberFormatException out of this method,
                            // because nothing here catches it.
                            loadTime = Integer.parseInt(expires.getTextContent().trim());
                        }
                        parseImpressions(inlineNode);
                        parseErrors(inlineNode);
                        parseSurveys(inlineNode);
                        parseViewableImpressions(inlineNode, VastAdParser.this);
                        parseVerifications(inlineNode, VastAdParser.this);

                        // The idRegistry and idValue attributes are stored in adSystemName and
                        // adSystemVersion. A missing attribute leaves its field unchanged.
                        final Node universalAdId = queryNode("UniversalAdId", inlineNode);
                        if (universalAdId != null) {
                            if (universalAdId.getAttributes().getNamedItem("idRegistry") != null) {
                                adSystemName = universalAdId.getAttributes().getNamedItem("idRegistry").getTextContent();
                            }
                            if (universalAdId.getAttributes().getNamedItem("idValue") != null) {
                                adSystemVersion = universalAdId.getAttributes().getNamedItem("idValue").getTextContent();
                            }
                        }
                        // Only the first qualifying Linear creative is used, and trackers,
                        // duration, skip offset, clicks and media files are all read from that one
                        // node.
                        final Node linearNode = findSupportedLinear(inlineNode);
                        if (linearNode != null) {
                            parseTrackers(linearNode);
                            parseDuration(linearNode);
                            parseSkipOffset(linearNode);
                            parseVastVersion(inlineNode);
                            parseExtensions(inlineNode);
                            parseClickThrough(linearNode);
                            parseCustomClicks(linearNode);
                            // jsVpaid may already have been set by findSupportedLinear. Otherwise
                            // the same VPAID query is tried again here, and both paths then read
                            // the media files.
                            if (jsVpaid) {
                                parseMediaFiles(linearNode);
                            } else {
                                final String adUrl = queryText("MediaFiles/InteractiveCreativeFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]", linearNode);
                                if (adUrl != null) {
                                    Logger.d("Valid JS vpaid linearNode : {} " + adUrl);
                                    jsVpaid = true;
                                }
                                parseMediaFiles(linearNode);
                            }
                        } else {
                            Logger.e("No compatible linear node");
                            // Companions are still parsed and parsed still becomes true, so the
                            // caller gets true with only errorCode 405 signalling the missing
                            // linear.
                            errorCode = 405;
                        }
                        parseCompanions(inlineNode);
                    }
                } else {
                    Logger.e("Inline Node Absent");
                    // A missing InLine element also ends with parsed true, with errorCode 300 as
                    // the only signal.
                    errorCode = 300;
                }
                parsed = true;
            } else {
                Logger.d("This is a wrapper");
                // A wrapper's impressions, errors, viewability URLs and linear trackers go into
                // the same collections an inline ad uses. Its tag URI is kept in vastTagUri.
                vastTagUri = getWrapperUrl(wrapperNode);
                Logger.d("VastTagURI: {} " + vastTagUri);
                parseImpressions(wrapperNode);
                parseErrors(wrapperNode);
                parseViewableImpressions(wrapperNode, VastAdParser.this);

                final Node linearNode = getLinearNode(wrapperNode);
                if (linearNode != null) {
                    parseTrackers(linearNode);
                }

                parseCompanions(wrapperNode);
                parseExtensions(wrapperNode);
                parseVastVersion(wrapperNode);
            }
        } else {
            Logger.e("Ad element is absent");
            // Here parsed stays false and no other field is touched.
            errorCode = 303;
        }
        return parsed;
    }

    private void parseVastVersion(final Node inlineNode) {
        // Despite the name, this reads Tracking entries under the Tellalin extension into trackers,
        // keyed by the event attribute.
        final Node tellalinExtensions = queryNode("Extensions/Extension/Tellalin", inlineNode);
        if (tellalinExtensions != null) {
            final NodeList trackers = queryNodes("ExtraTrackingEvents/Tracking", tellalinExtensions);
            for (int i = 0; i < trackers.getLength(); i++) {
                final Node tracker = trackers.item(i);
                // Entries sharing an event value accumulate in document order, and each event's
                // list is created on first use.
                final String event = tracker.getAttributes().getNamedItem("event").getTextContent();
                Logger.d("Node event: {} " + event);
                if (this.trackers.get(event) == null) {
                    this.trackers.put(event, new ArrayList<TrackingEvent>());
                }
                this.trackers.get(event).add(new TrackingEvent(tracker.getTextContent()));
            }
        }
        Logger.d("Trackers: {} " + this.trackers);
    }

    /**
     * Slot i is overwritten if it exists, otherwise the file is appended. parseMediaFiles appends
     * x-mp4 files after the mp4 ones, and restarts i at 0 for VPAID files, which replace earlier
     * ones. Example: 2 mp4 and 1 x-mp4 give [mp4#1, mp4#2, x-mp4].
     */
    private void putMediaFile(final Node node, final int i) {
        if (node != null) {
            // A null node is ignored, leaving the list as it was.
            if (this.mediaFiles.size() > i) {
                this.mediaFiles.set(i, new MediaFile(node));
            } else {
                this.mediaFiles.add(new MediaFile(node));
            }
        }
    }

    /**
     * For each Verification node, a JavaScriptResource URL goes to extraUrls. Only when that text
     * is empty is a ViewableImpression URL read and filed under the "ViewableImpression" tracker
     * key. Both call sites pass this object as context. Any exception ends the loop and is logged,
     * while entries added before it are kept.
     */
    private void parseVerifications(final Node inlineNode, final VastAdParser context) {
        try {
            final NodeList verificationNodes = (NodeList) xPath.evaluate("AdVerifications/Verification", inlineNode, XPathConstants.NODESET);
            for (int i = 0; i < verificationNodes.getLength(); i++) {
                final Node verificationNode = verificationNodes.item(i);
                Logger.d("Processing Verification Node: {} " + verificationNode.getTextContent());
                final String jsUrl = context.queryText("JavaScriptResource", verificationNode);
                if (StringUtils.isNotEmpty(jsUrl)) {
                    extraUrls.add(jsUrl);
                } else {
                    final String vi = context.queryText("ViewableImpression", verificationNode);
                    if (StringUtils.isNotEmpty(vi)) {
                        List<TrackingEvent> node = this.trackers.get("ViewableImpression");
                        if (node == null) {
                            node = new ArrayList<>();
                            this.trackers.put("ViewableImpression", node);
                        }
                        node.add(new TrackingEvent(vi));
                    }
                }
            }
        } catch (final Throwable e) {
            Logger.printStackTrace("Exception: ", e);
        }
    }

    /**
     * Files the Viewable, NotViewable and ViewUndetermined URLs of the first ViewableImpression
     * child under tracker keys of the same names, skipping empty text. Lists are appended to and
     * never cleared, so earlier entries stay.
     */
    private void parseViewableImpressions(final Node inlineNode, final VastAdParser context) {
        final Node viNode = context.queryNode("ViewableImpression", inlineNode);
        if (viNode != null) {
            Logger.d("Processing viewableImpressionNode Node: {} " + viNode.getTextContent());

            final Node viewable = context.queryNode("Viewable", viNode);
            if (viewable != null) {
                final String url = viewable.getTextContent();
                if (StringUtils.isNotEmpty(url)) {
                    List<TrackingEvent> node = this.trackers.get("Viewable");
                    if (node == null) {
                        node = new ArrayList<>();
                        this.trackers.put("Viewable", node);
                    }
                    node.add(new TrackingEvent(url));
                }
            }

            final Node notViewable = context.queryNode("NotViewable", viNode);
            if (notViewable != null) {
                final String url = notViewable.getTextContent();
                if (StringUtils.isNotEmpty(url)) {
                    List<TrackingEvent> node = this.trackers.get("NotViewable");
                    if (node == null) {
                        node = new ArrayList<>();
                        this.trackers.put("NotViewable", node);
                    }
                    node.add(new TrackingEvent(url));
                }
            }

            final Node viewUndetermined = context.queryNode("ViewUndetermined", viNode);
            if (viewUndetermined != null) {
                final String url = viewUndetermined.getTextContent();
                if (StringUtils.isNotEmpty(url)) {
                    List<TrackingEvent> node = this.trackers.get("ViewUndetermined");
                    if (node == null) {
                        node = new ArrayList<>();
                        this.trackers.put("ViewUndetermined", node);
                    }
                    node.add(new TrackingEvent(url));
                }
            }
        }
    }

    /**
     * Checks Linear creatives in document order. Within a creative mp4 wins, then x-mp4, and only
     * without either does a JavaScript VPAID file qualify, which also sets jsVpaid. Example: if
     * creative 1 has only VPAID and creative 2 has mp4, creative 1 is returned and jsVpaid becomes
     * true. Returns null when none qualifies or the XPath fails.
     */
    private Node findSupportedLinear(final Node inlineNode) {
        try {
            final NodeList linearNodes = (NodeList) xPath.evaluate("Creatives/Creative/Linear", inlineNode, XPathConstants.NODESET);
            for (int i = 0; i < linearNodes.getLength(); i++) {
                final Node linearNode = linearNodes.item(i);
                String adUrl = queryText("MediaFiles/MediaFile[@type=\"video/mp4\"]", linearNode);
                if (adUrl == null) {
                    adUrl = queryText("MediaFiles/MediaFile[@type=\"video/x-mp4\"]", linearNode);
                }
                if (adUrl != null) {
                    Logger.d("Valid linear node: {} " + adUrl);
                    return linearNode;
                }
                adUrl = queryText("MediaFiles/InteractiveCreativeFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]", linearNode);
                if (adUrl != null) {
                    Logger.d("Valid JS vpaid linearNode : {} " + adUrl);
                    jsVpaid = true;
                    return linearNode;
                }
            }
        } catch (final XPathExpressionException e) {
            Logger.printStackTrace("Exception: ", e);
        }

        return null;
    }

    private void parseMediaFiles(final Node inlineNode) {
        try {
            // mp4 files fill slots 0 to n-1, overwriting any entries already in those slots. Their
            // text is not cleaned of line breaks.
            NodeList mediaNodes = (NodeList) xPath.evaluate("MediaFiles/MediaFile[@type=\"video/mp4\"]", inlineNode, XPathConstants.NODESET);
            if (mediaNodes != null) {
                Logger.d("MediaNodes are {} " + mediaNodes);
                for (int i = 0; i < mediaNodes.getLength(); i++) {
                    Logger.d("Media Node is {} " + mediaNodes.item(i));
                    putMediaFile(mediaNodes.item(i), i);
                }
            }

            mediaNodes = (NodeList) xPath.evaluate("MediaFiles/MediaFile[@type=\"video/x-mp4\"]", inlineNode, XPathConstants.NODESET);
            if (mediaNodes != null) {
                for (int i = 0; i < mediaNodes.getLength(); i++) {
                    final Node mediaNode = mediaNodes.item(i);
                    // The node's own text is rewritten with NEWLINES entries replaced by the
                    // matching BLANKS entries, so the DOM itself changes before MediaFile wraps
                    // it.
                    final String s = mediaNode.getTextContent();
                    mediaNode.setTextContent(StringUtils.replaceEach(s, NEWLINES, BLANKS));
                    putMediaFile(mediaNode, mediaFiles.size());
                }
            }

            mediaNodes = (NodeList) xPath.evaluate("MediaFiles/InteractiveCreativeFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]", inlineNode, XPathConstants.NODESET);

            if (mediaNodes != null) {
                for (int i = 0; i < mediaNodes.getLength(); i++) {
                    final Node mediaNode = mediaNodes.item(i);
                    final String s = mediaNode.getTextContent();
                    mediaNode.setTextContent(StringUtils.replaceEach(s, NEWLINES, BLANKS));
                    putMediaFile(mediaNode, i);
                }
            }
        } catch (final XPathExpressionException e) {
            Logger.printStackTrace("Exception: ", e);
        }

        Logger.d("Media Files: {} " + mediaFiles);
    }

    private void parseSurveys(final Node inlineNode) {
        try {
            final NodeList surveyNodes = (NodeList) xPath.evaluate("Survey", inlineNode, XPathConstants.NODESET);
            for (int i = 0; i < surveyNodes.getLength(); i++) {
                final Node surveyNode = surveyNodes.item(i);
                Logger.d("Processing Survey Node: {} " + surveyNode.getTextContent());
                final Survey survey = new Survey(surveyNode);
                // Each Survey child becomes one entry in trackerHolders. An exception stops at
                // that node and is logged, and earlier surveys are kept.
                trackerHolders.add(survey);
            }
        } catch (final Throwable e) {
            Logger.printStackTrace("Exception: ", e);
        }
    }

    private void parseIcons(final Node inlineNode) {
        try {
            // Reads Category children, not icons. Text that is non-empty but only whitespace
            // passes isNotEmpty and is stored as an empty string after trim.
            final NodeList iconNodes = (NodeList) xPath.evaluate("Category", inlineNode, XPathConstants.NODESET);
            if (iconNodes != null) {
                for (int i = 0; i < iconNodes.getLength(); i++) {
                    final Node iconNode = iconNodes.item(i);
                    if (iconNode != null && StringUtils.isNotEmpty(iconNode.getTextContent())) {
                        this.impressionUrls.add(iconNode.getTextContent().trim().toLowerCase());
                    }
                }
            }
        } catch (final Throwable e) {
            Logger.printStackTrace("Exception: ", e);
        }
    }


    /**
     * Holds the type attribute and the text of a survey node.
     */
    public static class Survey implements Serializable {


        private String type = "";
        private String text = "";

        /**
         * type stays empty when the attribute is missing. When the node has no attribute map, as
         * DOM gives for non-element nodes, text also stays empty.
         */
        public Survey(final Node document) {
            final NamedNodeMap namedNodeMap = document.getAttributes();
            if (namedNodeMap != null) {
                final Node item = namedNodeMap.getNamedItem("type");
                Logger.d("Attribute Value: {} " + (item == null ? null :
                        item.getTextContent()));
                if (item != null) {
                    this.type = item.getTextContent();
                }

                this.text = document.getTextContent();
            }

        }
    }

}
