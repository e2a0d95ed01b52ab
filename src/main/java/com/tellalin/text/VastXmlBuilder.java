/*
 * Builds a VAST XML DOM for one VastAd: a single Ad/InLine with ad system, title, impression and
 * error URLs, and one Creative whose Linear holds clicks, tracking events, media files, duration
 * and parameters. Extension strings are parsed as XML and copied in, and versions starting with
 * "4" also get ViewableImpression, AdVerifications and CustomClick sections. The DocumentBuilder
 * and Transformer are static and set up once in the static block, while each instance owns its own
 * Document. buildVast appends the root element, and a DOM Document allows only one root, so each
 * instance supports one call.
 */
package com.tellalin.text;

import com.tellalin.sdk.debugging.Logger;

import java.io.Serializable;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class VastXmlBuilder
        implements Serializable {

    /**
     * Shared factory, configured once in the static block.
     */
    private static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    /**
     * Shared by all instances for newDocument and for parsing extensions; it stays null if
     * creation fails, and the constructor then throws NullPointerException.
     */
    private static DocumentBuilder builder = null;
    private static TransformerFactory transformerFactory = null;
    /**
     * Created in the static block and null if creation fails; buildVast does not use it.
     */
    static Transformer transformer = null;
    private Element adElement;
    private Element videoClicks;
    private Element inLine;
    /**
     * The ad's trackers by event name, read throughout buildVast; buildVast requires it to be
     * non-null.
     */
    private Map<String, List<TrackingEvent>> trackingMap;
    private Element trackingEvents;
    private Element mediaFiles;
    private Element linear;
    private Element creatives;
    /**
     * Created per instance; buildVast fills it, and the element fields above point into it.
     */
    Document document = null;

    VastXmlBuilder() {
        document = builder.newDocument();
    }

    /**
     * Requires non-null trackers, vastVersion and extensions, plus extraUrls for version 4.
     * Children appear in append order, so InLine holds AdSystem, AdTitle, Impression, Error,
     * Creatives, Extensions, then the version 4 sections.
     */
    public void buildVast(VastAd vastAd) {
        Element vast = document.createElement("VAST");
        adElement = document.createElement("Ad");
        vast.setAttribute("version", vastAd.vastVersion);
        vast.appendChild(adElement);
        document.appendChild(vast);
        trackingMap = vastAd.trackers;
        adElement.setAttribute("id", vastAd.adId);
        inLine = document.createElement("InLine");
        Element AdSystem = document.createElement("AdSystem");
        AdSystem.setTextContent("Tellalin");
        inLine.appendChild(AdSystem);
        creatives = document.createElement("Creatives");
        Element Creative = document.createElement("Creative");
        creatives.appendChild(Creative);
        linear = document.createElement("Linear");
        Creative.appendChild(linear);
        videoClicks = document.createElement("VideoClicks");
        trackingEvents = document.createElement("TrackingEvents");
        linear.appendChild(videoClicks);
        linear.appendChild(trackingEvents);
        mediaFiles = document.createElement("MediaFiles");
        linear.appendChild(mediaFiles);
        adElement.appendChild(inLine);
        Element AdTitle = document.createElement("AdTitle");
        // The title and every URL go into CDATA sections, so characters like & and < need no
        // escaping.
        CDATASection adSectionTitle = document.createCDATASection(vastAd.adTitle);
        AdTitle.appendChild(adSectionTitle);
        inLine.appendChild(AdTitle);
        // These three lookups use exact key names; each URL becomes its own element, and null
        // events or blank URLs are skipped.
        if (trackingMap.get("Impression") != null) {
            for (TrackingEvent event : trackingMap.get("Impression")) {
                if (event != null && StringUtils.isNotBlank(event.getUrl())) {
                    String impressionValue = event.getUrl();
                    Element Impression = document.createElement("Impression");
                    Impression.appendChild(document.createCDATASection(impressionValue));
                    inLine.appendChild(Impression);
                }
            }
        }
        if (trackingMap.get("Error") != null) {
            for (TrackingEvent event : trackingMap.get("Error")) {
                if (event != null && StringUtils.isNotBlank(event.getUrl())) {
                    Element errorValue = document.createElement("Error");
                    CDATASection errorSection = document.createCDATASection(event.getUrl());
                    errorValue.appendChild(errorSection);
                    inLine.appendChild(errorValue);
                }
            }

        }
        if (trackingMap.get("ClickTracking") != null) {

            for (TrackingEvent event : trackingMap.get("ClickTracking")) {
                if (event != null && StringUtils.isNotBlank(event.getUrl())) {
                    Element clickTracking = document.createElement("ClickTracking");
                    CDATASection clickSection = document.createCDATASection(event.getUrl());
                    clickTracking.appendChild(clickSection);
                    videoClicks.appendChild(clickTracking);
                }
            }

        }

        // Keys handled elsewhere, plus CompanionClickTracking, are skipped case-insensitively;
        // every other key becomes Tracking elements, so key "complete" with two URLs gives two
        // Tracking elements with event="complete".
        for (String key : trackingMap.keySet()) {
            if (key.equalsIgnoreCase("ClickTracking") || key.equalsIgnoreCase("CompanionClickTracking") ||
                    key.equalsIgnoreCase("Impression") || key.equalsIgnoreCase("Viewable") || key.equalsIgnoreCase("NotViewable")
                    || key.equalsIgnoreCase("ViewUndetermined")) {
                continue;
            }

            List<TrackingEvent> events = trackingMap.get(key);
            if (events != null && events.size() > 0) {
                for (TrackingEvent event : events) {
                    if (event != null && StringUtils.isNotBlank(event.getUrl())) {
                        CDATASection trackingEventsSection = document.createCDATASection(event.getUrl());
                        Element trackingEventsElement = trackingEvents;
                        Element Tracking = document.createElement("Tracking");
                        Tracking.setAttribute("event", key);
                        Tracking.appendChild(trackingEventsSection);
                        trackingEventsElement.appendChild(Tracking);
                    }
                }
            }
        }
        // ClickThrough follows the ClickTracking elements inside VideoClicks.
        if (StringUtils.isNotBlank(vastAd.clickThrough)) {
            Element ClickThrough = document.createElement("ClickThrough");
            CDATASection ClickThroughSection = document.createCDATASection(vastAd.clickThrough);
            ClickThrough.appendChild(ClickThroughSection);
            videoClicks.appendChild(ClickThrough);
        }

        // Duration is appended after MediaFiles, so Linear's children come out as VideoClicks,
        // TrackingEvents, MediaFiles, Duration, then AdParameters.
        Element durationElement = document.createElement("Duration");
        durationElement.setTextContent(vastAd.durationText);
        linear.appendChild(durationElement);

        if (StringUtils.isNotBlank(vastAd.adParameters)) {
            Element adParameterElement = document.createElement("AdParameters");
            CDATASection adParameters = document.createCDATASection(vastAd.adParameters);
            adParameterElement.appendChild(adParameters);
            linear.appendChild(adParameterElement);
        }
        Element mediaFileElement;
        VastAd.MediaFile mediaFile;
        // The loop's update step appends each element only after its body has chosen the tag and
        // set attributes and URL.
        for (Iterator<VastAd.MediaFile> iterator = vastAd.getMediaFiles().iterator(); iterator.hasNext(); mediaFiles.appendChild(mediaFileElement)) {
            mediaFile = iterator.next();
            // For example version "4.1" with apiFramework "VPAID" produces
            // InteractiveCreativeFile; any other version or framework produces MediaFile.
            if (vastAd.vastVersion.startsWith("4") && mediaFile.getApiFramework() != null
                    && mediaFile.getApiFramework().startsWith("VPAID")) {
                mediaFileElement = document.createElement("InteractiveCreativeFile");
            } else {
                mediaFileElement = document.createElement("MediaFile");
            }
            mediaFileElement.setAttribute("delivery", mediaFile.getDelivery());
            mediaFileElement.setAttribute("width", mediaFile.getWidth());
            mediaFileElement.setAttribute("height", mediaFile.getHeight());
            mediaFileElement.setAttribute("bitrate", mediaFile.getBitrate());
            mediaFileElement.setAttribute("type", mediaFile.getType());
            // scalable, maintainAspectRatio and apiFramework are written only when non-null.
            if (mediaFile.getScalable() != null) {
                mediaFileElement.setAttribute("scalable", mediaFile.getScalable().toString());
            }
            if (mediaFile.getMaintainAspectRatio() != null) {
                mediaFileElement.setAttribute("maintainAspectRatio", mediaFile.getMaintainAspectRatio().toString());
            }
            if (mediaFile.getApiFramework() != null) {
                mediaFileElement.setAttribute("apiFramework", mediaFile.getApiFramework());
            }
            CDATASection mediaFileUrl = document.createCDATASection(mediaFile.getUrl());
            mediaFileElement.appendChild(mediaFileUrl);
        }

        inLine.appendChild(creatives);

        Element extensions = document.createElement("Extensions");
        inLine.appendChild(extensions);

        // The try wraps the whole loop, so the first extension that fails to parse stops the rest,
        // while those already copied stay.
        try {
            for (int i = 0; i < vastAd.extensions.size(); i++) {
                String extensionString = vastAd.extensions.get(i);
                if (extensionString != null && extensionString.length() > 0) {
                    Document omidDoc = builder.parse(new InputSource(new StringReader(extensionString)));
                    Element e = omidDoc.getDocumentElement();
                    // importNode with deep true copies the parsed element and its subtree into
                    // this document, since nodes owned by another Document cannot be appended
                    // directly.
                    extensions.appendChild(document.importNode(e, true));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        // ViewableImpression is added even when no viewability keys exist, leaving it empty.
        if (vastAd.vastVersion.startsWith("4")) {
            Element ViewableImpression = document.createElement("ViewableImpression");
            inLine.appendChild(ViewableImpression);


            for (String key : trackingMap.keySet()) {

                if (!key.equalsIgnoreCase("Viewable") && !key.equalsIgnoreCase("NotViewable")
                        && !key.equalsIgnoreCase("ViewUndetermined")) {
                    continue;
                }

                List<TrackingEvent> viewableEventsList = trackingMap.get(key);
                if (viewableEventsList != null && viewableEventsList.size() > 0) {
                    for (TrackingEvent event : viewableEventsList) {
                        if (event != null && StringUtils.isNotBlank(event.getUrl())) {
                            // The child tag takes the key as spelled in the map, so its case
                            // carries into the element name.
                            Element viewableEventElem = document.createElement(key);
                            CDATASection viewableEventsSection = document.createCDATASection(event.getUrl());
                            viewableEventElem.appendChild(viewableEventsSection);
                            ViewableImpression.appendChild(viewableEventElem);
                        }
                    }
                }
            }
        }
        if (vastAd.vastVersion.startsWith("4")) {
            // A single Verification element holds every JavaScriptResource.
            Element adVerificationsElem = document.createElement("AdVerifications");
            Element verificationElem = document.createElement("Verification");
            adVerificationsElem.appendChild(verificationElem);
            inLine.appendChild(adVerificationsElem);

            if (vastAd.extraUrls.size() > 0) {
                for (String url : vastAd.extraUrls) {
                    Element JavaScriptResource = document.createElement("JavaScriptResource");
                    CDATASection CDATA = document.createCDATASection(url);
                    JavaScriptResource.appendChild(CDATA);
                    verificationElem.appendChild(JavaScriptResource);
                }
            } else {
                // Without extra URLs, the URLs under the ViewableImpression key become
                // ViewableImpression children of Verification instead.
                for (String key : trackingMap.keySet()) {

                    if (!key.equalsIgnoreCase("ViewableImpression")) {
                        continue;
                    }

                    List<TrackingEvent> viewableEventsList = trackingMap.get(key);
                    if (viewableEventsList != null && viewableEventsList.size() > 0) {
                        for (TrackingEvent event : viewableEventsList) {
                            if (event != null && StringUtils.isNotBlank(event.getUrl())) {
                                Element viewableEventElem = document.createElement(key);
                                CDATASection viewableEventsSection = document.createCDATASection(event.getUrl());
                                viewableEventElem.appendChild(viewableEventsSection);
                                verificationElem.appendChild(viewableEventElem);
                            }
                        }
                    }
                    // Only the first matching key is used
                    break;
                }
            }
        }

        if (vastAd.vastVersion.startsWith("4")) {
            // An empty CustomClick container is always appended for version 4, and URLs under the
            // CustomClick key are nested inside it as same-named elements.
            Element customClickElem = document.createElement("CustomClick");
            videoClicks.appendChild(customClickElem);

            for (String key : trackingMap.keySet()) {

                if (!key.equalsIgnoreCase("CustomClick")) {
                    continue;
                }

                List<TrackingEvent> customClickList = trackingMap.get(key);
                if (customClickList != null && customClickList.size() > 0) {
                    for (TrackingEvent event : customClickList) {
                        if (event != null && StringUtils.isNotBlank(event.getUrl())) {
                            Element customClickEventElem = document.createElement(key);
                            CDATASection customClickEventsSection = document.createCDATASection(event.getUrl());
                            customClickEventElem.appendChild(customClickEventsSection);
                            customClickElem.appendChild(customClickEventElem);
                        }
                    }
                }
                // Only the first matching key is used
                break;
            }
        }
    }

    static {
        builder = null;
        // Each setup step has its own catch, so a failure is logged and leaves only that object
        // null or unconfigured.
        transformerFactory = TransformerFactory.newInstance();
        transformer = null;
        // This must run before newDocumentBuilder below, since a builder keeps the settings the
        // factory had when it was created.
        try {
            // Reject DOCTYPE declarations so parsed extension XML cannot pull in external entities
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            Logger.printStackTrace("Could not disable doctype declarations for tellalin vast ad ", e);
        }
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            Logger.printStackTrace("Could not get a document builder for tellalin vast ad ", e);
        }
        try {
            transformer = transformerFactory.newTransformer();
        } catch (TransformerConfigurationException e) {
            Logger.printStackTrace("Could not get transformer for tellalin vast ad ", e);
        }
    }
}
