/*
 * Parses a VAST video-ad response into one mutable, serializable object. load either fetches a tag
 * URL or reads a raw XML string, and follows Wrapper ads to at most six documents. Each pass
 * parses the XML to a DOM and reads it through relative XPath expressions using the queryNode,
 * queryNodes and queryText helpers. Every parser method and the nested CompanionAd and CardAd
 * constructors use those helpers, so the xPath that load creates must exist before any of them
 * run. Wrapper passes add impressions, error URLs, trackers, companions and extensions to shared
 * collections; the inline pass then picks a linear creative, its media files, duration and
 * click-through. Callers read the result through public fields and getters such as getErrorCode,
 * getBestMediaFile and getVastHtml.
 */
package com.tellalin.text;

import android.content.Context;

import com.tellalin.nexagemraid.AssetDownloader;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.TellalinEvents;
import com.tellalin.sdk.exceptions.TellalinException;
import com.tellalin.sdk.models.Hotspot;
import com.tellalin.sdk.models.VideoExtraAction;
import com.tellalin.sdk.net.RequestMethodType;
import com.tellalin.sdk.omid.OmidVerification;
import com.tellalin.sdk.session.NetworkEventSender;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.MacroUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds the state that load builds across a wrapper chain. Collection fields are appended to on
 * every pass rather than reset, so values from outer wrappers sit before values from the inline
 * ad. Scalar fields such as adTitle, durationText or clickThrough hold whatever the last pass that
 * set them wrote.
 */
public class VastAd implements Serializable {

    /**
     * Shared by all instances. Each load call draws a fresh DocumentBuilder and XPath from these
     * factories and stores them in the transient fields below.
     */
    private static final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    private static final XPathFactory xPathFactory = XPathFactory.newInstance();

    /**
     * Parallel arrays for a replace-each call: the entry at each index of NEWLINES is replaced by
     * the entry at the same index of BLANKS, so both must keep the same length. Because a plain
     * space is in the list, spaces inside the text are removed too, not only line breaks.
     */
    protected static final String[] NEWLINES = {"\n", "\r\n", "\r", " "};
    protected static final String[] BLANKS = {"", "", "", ""};
    /**
     * Attribute names CompanionAd looks up on a Companion element. "sequence" has no matching
     * branch in the constructor, so its value is only logged.
     */
    private static final List<String> ATTRIBUTE_NAMES = Arrays.asList("id", "width", "height", "expandedWidth",
            "expandedHeight", "sequence");
    /**
     * Shared empty result built through the private constructor with error code 303. It holds no
     * parsed content, and every collection keeps its empty initial value.
     */
    public static final VastAd NO_AD;

    static {
        final List<String> misusedAttrs = Arrays.asList("AdID", "sequence");
        NO_AD = new VastAd(303);
    }



    /**
     * Text of VideoClicks/ClickThrough from the chosen inline linear node. It stays null when that
     * creative is JS VPAID, because load skips parseClickThrough in that case.
     */
    public String clickThrough;
    /**
     * Tracking URLs grouped by event name. Keys come from each Tracking element's event attribute,
     * from the fixed names "Impression", "Error", "ClickTracking" and "CustomClick", and from the
     * replay and CPI filter event descriptions. Lists grow across wrapper passes, so one event can
     * hold URLs from several documents.
     */
    public Map<String, List<TrackingEvent>> trackers = new HashMap<>();
    public double overlayDimensionRatio;
    public String overlayUrl;
    public String adId;
    public boolean is360Video;
    public String videoPlacementType;
    /**
     * Holds either a URL, when it starts with "http", or raw VAST XML. load rewrites it to each
     * wrapper's VASTAdTagURI, so after load it is the last URL followed or the original XML.
     * getVastHtml reads that final value.
     */
    protected String vastTagUri;

    /**
     * Filled only by parseMediaFiles from the inline linear node; getBestMediaFile and MediaFile
     * URLs are read from here.
     */
    protected final List<MediaFile> mediaFiles = new ArrayList<>();
    public List<CompanionAd> companionAds = new ArrayList<>();
    /**
     * One VideoExtraAction per Icon element that has a program attribute; parseIcons drops earlier
     * entries whose program matches the new one.
     */
    public List<VideoExtraAction> icons = new ArrayList<>();
    /**
     * Cards parsed from the Cards/Card children of the SDK's own extension element.
     */
    public List<CardAd> cardAds = new ArrayList<>();

    private String vastHtml;
    /**
     * Transient, so neither is serialized. After deserialization both are null, and any query
     * helper would fail until load runs again on the instance.
     */
    protected transient XPath xPath;
    private transient DocumentBuilder documentBuilder;

    /**
     * Null until load parses the Duration of an inline linear node. getDuration, and through it
     * every percentage offset in parseTime, need this to be set first.
     */
    private Duration duration;
    public String analytics = "", analyticsKey = "", analyticsData = "",
            nielsenKey = "", nielsenUrl = "", nielsenCi = "", nielsenCa = "",
            nielsenPlacementId = "", nielsenCreativeId = "", viewabilityAction = "",
            extraActions = "", invalidCachedOfferIds = "", gratificationInfo = "",
            gratificationTime = "", webViewBaseUrl = "";
    /**
     * Zero means no error so far. The load loop stops at the end of any pass that leaves this
     * nonzero, and values are set from fixed codes in load and onUnsupportedVersion.
     */
    protected int errorCode = 0;

    public String durationText = "", adParameters = "";

    /**
     * Skip offset in milliseconds, as returned by parseTime. It keeps -1000 when neither a
     * skipoffset attribute nor an extension SkipOffset element is found.
     */
    public Double skipOffset = -1000.0d;

    private double playbackSeconds = 0d;
    public double videoCost = 0;
    /**
     * Points from Video360/Hotspots; only hotspots with all four child values present are added.
     */
    public List<Hotspot> hotspots = new ArrayList<>();

    public String hapticFeedback = "";
    public String cpiRules = "";
    public String bundleName = "";
    public String gestureInfo = "";
    /**
     * Serialized ViewableImpression elements taken from extension verifications, joined with ';'
     * by parseExtensions.
     */
    public String moatImpressions = "";
    public boolean coppaEnabled = false;
    /**
     * Set from the ImaTracking extension element; when true, load stops following wrappers after
     * the current pass.
     */
    public boolean imaTracking = false;
    /**
     * Starts true; once an isOMIDEnabled element is present, only the exact text "1" keeps it
     * true.
     */
    public boolean omidEnabled = true;
    /**
     * Defaults used when AdditionalWebSettings, or one of its children, is absent;
     * shouldAskPermission alone defaults to true.
     */
    public boolean canZoom = false, canOpenExternal = false, canAutoPlay = false, canScroll = false, shouldAskPermission = true;
    public String adTitle = "";
    /**
     * Each Extension element serialized as XML text, in document order, across all passes.
     */
    public List<String> extensions = new ArrayList<>();

    /**
     * Raw version attribute of the VAST element; overwritten on each pass, so after a chain it
     * holds the last document's version.
     */
    public String vastVersion = "2.0";
    protected List<VastAdParser.Survey> trackerHolders = new ArrayList<>();
    protected List<String> extraUrls = new ArrayList<>();
    /**
     * Read from the first document's Ad element only, and only when that element also has an id.
     */
    private boolean conditionalAd = false;
    public String adSystemName = "unknown";
    public String adSystemVersion = "unknown";
    protected List<String> impressionUrls = new ArrayList<>();
    public long loadTime = 0;
    public String trackId = "";
    public String serverUa = "";
    public String deviceIp = "";
    public String omidPartner = "";
    public String playerCapability = "";
    public String inventoryState = "";
    public String gdprConsent = "";
    public String vastVersions = "";
    public String apiFrameworks = "";
    public String verificationVendors = "";
    public String clientUa = "";
    public String supportedExtensions = "";
    public String mimeType = "";
    public String clickType = "";
    /**
     * Verification entries from both the extension location and the direct AdVerifications
     * location, in that order per document.
     */
    public List<OmidVerification> adVerifications = new ArrayList<>();

    public VastAd() {
        // The instance created here is discarded and left for garbage collection.
        new VastAd(0);
    }

    /**
     * Used only for NO_AD and the instance the public constructor discards. The two VPAID flags
     * are reset explicitly even though false is their default.
     */
    private VastAd(int errorCode) {
        this.errorCode = errorCode;
        jsVpaid = false;
        flashVpaid = false;
    }

    /**
     * Turns an "HH:MM:SS" or "HH:MM:SS.mmm" string into a Duration of whole seconds. A null text
     * gives Duration.ZERO.
     */
    public static Duration toTimecode(String timeText) {
        Duration duration = Duration.ZERO;
        if (timeText != null) {
            // Splits on ':' or '.'. For example, "00:01:30.500" becomes ["00","01","30","500"],
            // giving 0 h, 1 min and 30 s, which is 90 s; the fraction part is ignored.
            String[] split = timeText.split(":|\\.");
            // Fewer than three fields, such as "90" or "01:30", yields zero rather than a partial
            // value.
            if (split.length < 3) {
                duration = Duration.ZERO;
            } else {
                // A field NumberParser cannot read falls back to 0, so "aa:01:30" gives 90
                // seconds.
                duration = Duration.ofHours(NumberParser.parseLongOr(split[0], 0L))
                        .plusMinutes(NumberParser.parseLongOr(split[1], 0L))
                        .plusSeconds(NumberParser.parseLongOr(split[2], 0L));
                Logger.d("Duration: {} " + duration.getSeconds());
            }
        }
        return duration;
    }

    /**
     * Serializes a DOM node back to XML text without the XML declaration. Any failure is logged
     * and whatever reached the writer is returned, which may be an empty string.
     */
    public static String nodeToString(Node node) {
        StringWriter sw = new StringWriter();
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(node), new StreamResult(sw));
        } catch (Throwable te) {
            Logger.printStackTrace("nodeToString Transformer Exception ", te);
        }
        return sw.toString();
    }

    /**
     * Runs the whole parse. Each loop pass obtains one document (fetched or inline), reads its
     * first Ad, and either records wrapper data and moves vastTagUri to the next URL, or reads the
     * inline creative and stops. Results land in the fields and errorCode; nothing is returned.
     */
    public void load(String resourceUrl, Context context) {

        try {
            // A fresh builder and XPath on every call. If the factory cannot build one, load
            // returns at once and errorCode keeps its current value.
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            xPath = xPathFactory.newXPath();
        } catch (ParserConfigurationException pex) {
            Logger.printStackTrace("Could not initialize the document builder factory!!", pex);
            return;
        }
        // External entities of the downloaded XML resolve to empty content
        documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        // Follow wrapper tags up to a fixed depth
        vastTagUri = resourceUrl;

        // Set true once an inline ad, an unsupported version or an unknown version ends the chain;
        // reset at the start of each parsed pass.
        boolean foundSupportedMedia = false;

        // Counts documents processed, starting at 1 for the first pass. It gates parseAdId and the
        // wrapper limit.
        int adDepth = 0;

        String vastXml = "";

        // Leaves through a break on fetch or parse failure, missing VAST or version, ImaTracking,
        // or the bottom check on found media, depth and errorCode.
        while (true) {
            adDepth++;

            // A value starting with "http" is fetched. Anything else, including the original XML
            // passed in or a wrapper URI without that prefix, is parsed as the XML itself.
            if (vastTagUri != null && vastTagUri.startsWith("http")) {
                try {
                    // Macros are replaced on every hop, so each wrapper URL gets them too, with
                    // this object passed for values it may need.
                    vastTagUri = MacroUtils.replaceVastMacros(vastTagUri, context, this);
                    Logger.d("VastTagURI: {} " + vastTagUri);
                    vastXml = HttpUtils.sendRequest(vastTagUri, "", RequestMethodType.GET, context);

                } catch (TellalinException pex) {
                    Logger.printStackTrace(pex);
                    // A failed request is reduced to empty content, so it ends in error 301 below.
                    vastXml = "";
                }
            } else {
                // A wrapper whose VASTAdTagURI is missing leaves vastTagUri null, and that null
                // becomes vastXml here.
                vastXml = vastTagUri;

            }

            // Empty content stops the loop with error 301, with no parse attempted.
            if (StringUtils.isEmpty(vastXml)) {
                Logger.e("Empty url content");
                errorCode = 301;
                break;
            }

            // If we've got a VAST file, start parsing
            InputStream vis = null;
            try {
                // The XML string is encoded as UTF-8 bytes before parsing.
                vis = new ByteArrayInputStream(vastXml.getBytes(Utf8Charsets.UTF_8));
                Element root = documentBuilder.parse(vis).getDocumentElement();

                Node vastNode, adNode, inlineNode, supportedLinearNode, wrapperNode;

                // Absolute path, so it is checked against the document rather than relative to
                // root.
                vastNode = queryNode("/VAST", root);
                if (vastNode == null) {
                    Logger.e("XML is not VAST");
                    errorCode = 101;
                    // This break leaves the while loop directly, unlike the breaks inside the
                    // switch below.
                    break;
                } else {
                    Logger.d("VAST element is present");
                }
                // Only the first digit of the version attribute picks the branch; 0 means absent
                // or unreadable.
                int version = parseVastVersion(vastNode);
                if (version == 0) {
                    Logger.e("version is absent");
                    errorCode = 102;
                    break;
                } else {
                    Logger.d("vast version ---- {} " + vastVersion);
                }

                // Reset per pass so a value from an earlier wrapper cannot end the loop.
                foundSupportedMedia = false;

                // Versions 2 and 3 follow the same shape: first Ad, then Wrapper or InLine.
                // Version 3 adds skip offset, custom clicks and icons. Version 4 goes to the
                // overridable hook, and any other digit is an error.
                switch (version) {
                    case 2:
                        adNode = queryNode("/VAST/Ad[1]", root);
                        if (adNode != null) {
                            Logger.d("Ad element is present");
                            // The ad id and conditionalAd come from the outermost document only;
                            // deeper wrappers and the inline ad do not change them.
                            if (adDepth == 1) {
                                parseAdId(adNode);
                                Logger.d("AD ID updated to: {} " + adId);
                            }
                        } else {
                            Logger.e("Ad element is absent");
                            errorCode = 303;
                            // Ends only the switch; errorCode 303 then stops the loop at the
                            // bottom check.
                            break;
                        }

                        // A Wrapper child is checked before InLine, so an Ad holding both is
                        // treated as a wrapper.
                        wrapperNode = queryNode("Wrapper", adNode);
                        if (wrapperNode != null) {

                            Logger.d("This is a wrapper");
                            // The next hop's URL; the next pass fetches it after macro
                            // replacement.
                            vastTagUri = queryText("VASTAdTagURI", wrapperNode);
                            Logger.d("VastTagURI: {} " + vastTagUri);

                            parseImpressions(wrapperNode);
                            parseErrors(wrapperNode);

                            // Wrapper creatives give only trackers from their first Linear
                            // element; media files are never read from a wrapper.
                            supportedLinearNode = queryNode("Creatives/Creative/Linear[1]", wrapperNode);
                            if (supportedLinearNode != null) {
                                parseTrackers(supportedLinearNode);
                            }
                            parseCompanions(wrapperNode);
                            parseExtensions(wrapperNode);

                        } else {
                            Logger.d("This is not a wrapper.");

                            inlineNode = queryNode("InLine", adNode);
                            if (inlineNode != null) {
                                Logger.d("This is inline VAST");

                                parseImpressions(inlineNode);
                                parseErrors(inlineNode);
                                adTitle = queryText("AdTitle", inlineNode);

                                // Also sets jsVpaid as a side effect, so it must run before the
                                // jsVpaid check and before parseMediaFiles, which both read that
                                // flag.
                                supportedLinearNode = findSupportedLinear(inlineNode);

                                if (supportedLinearNode != null) {
                                    parseTrackers(supportedLinearNode);

                                    // Extensions are read from the inline ad only when a usable
                                    // linear was found.
                                    parseExtensions(inlineNode);
                                    parseMediaFiles(supportedLinearNode);
                                    // In this version-2 path, extensions are parsed above before
                                    // duration is set, whereas the version-3 path sets duration
                                    // first.
                                    durationText = queryText("Duration", supportedLinearNode);
                                    duration = toTimecode(durationText);
                                    adParameters = queryText("AdParameters", supportedLinearNode);

                                    // JS VPAID creatives keep clickThrough unset, since
                                    // parseClickThrough is not called.
                                    if (jsVpaid) {
                                        Logger.d("JS Vpaid present");

                                    } else {
                                        parseClickThrough(supportedLinearNode);
                                    }
                                } else {
                                    Logger.e("No compatible linear node");
                                    // The remaining inline data, such as companions, is still
                                    // parsed; the nonzero code ends the loop at the bottom check.
                                    errorCode = 405;
                                }

                                parseCompanions(inlineNode);

                            } else {
                                Logger.e("Inline Node Absent");
                                // 300 marks an Ad with neither Wrapper nor InLine.
                                errorCode = 300;
                            }
                            // An inline ad ends the wrapper chain
                            foundSupportedMedia = true;
                        }
                        break;
                    case 3:
                        adNode = queryNode("/VAST/Ad[1]", root);
                        // Logs the full text content of the Ad element, or null when none exists.
                        Logger.d("AdNode: {} " + (adNode == null ? null : adNode.getTextContent()));
                        if (adNode != null) {
                            Logger.d("Ad element is present");
                            if (adDepth == 1) {
                                parseAdId(adNode);
                                Logger.d("AD ID updated to: {} " + adId);
                            }
                        } else {
                            Logger.e("Ad element is absent");
                            errorCode = 303;
                            break;
                        }

                        wrapperNode = queryNode("Wrapper", adNode);
                        if (wrapperNode != null) {

                            Logger.d("This is a wrapper");
                            vastTagUri = queryText("VASTAdTagURI", wrapperNode);
                            Logger.d("VastTagURI: {} " + vastTagUri);

                            parseImpressions(wrapperNode);
                            parseErrors(wrapperNode);

                            supportedLinearNode = queryNode("Creatives/Creative/Linear[1]", wrapperNode);
                            if (supportedLinearNode != null) {
                                parseTrackers(supportedLinearNode);
                                // In version 3, icons are also collected from a wrapper's first
                                // Linear, so they can later be replaced by inline icons with the
                                // same program.
                                parseIcons(supportedLinearNode);
                            }
                            parseCompanions(wrapperNode);
                            parseExtensions(wrapperNode);

                        } else {
                            Logger.d("This is inline VAST");

                            inlineNode = queryNode("InLine", adNode);
                            Logger.d("Inline node: {} " + (inlineNode == null ? null : inlineNode.getTextContent()));
                            if (inlineNode != null) {
                                Logger.d("This is inline VAST");

                                parseImpressions(inlineNode);
                                parseErrors(inlineNode);

                                adTitle = queryText("AdTitle", inlineNode);

                                supportedLinearNode = findSupportedLinear(inlineNode);
                                Logger.d("Supported linear node: {} " + (supportedLinearNode == null ? null : supportedLinearNode.getTextContent()));

                                if (supportedLinearNode != null) {

                                    parseTrackers(supportedLinearNode);
                                    // Duration is set before parseSkipOffset and parseExtensions
                                    // because parseTime converts percentage offsets through
                                    // getDuration.
                                    durationText = queryText("Duration", supportedLinearNode);
                                    duration = toTimecode(durationText);
                                    // The extension SkipOffset read in parseExtensions, which runs
                                    // after this, overrides the attribute value when both exist.
                                    parseSkipOffset(supportedLinearNode);

                                    parseExtensions(inlineNode);
                                    parseMediaFiles(supportedLinearNode);
                                    adParameters = queryText("AdParameters", supportedLinearNode);
                                    // Must run on the same linear node as parseTrackers; it fills
                                    // the separate "CustomClick" tracker list.
                                    parseCustomClicks(supportedLinearNode);

                                    if (jsVpaid) {
                                        Logger.e("JS Vpaid present");
                                    } else {

                                        // Icons and click-through are read only for non-JS
                                        // creatives.
                                        parseIcons(supportedLinearNode);

                                        parseClickThrough(supportedLinearNode);
                                    }
                                } else {
                                    Logger.e("No compatible linear node");
                                    errorCode = 405;
                                }

                                parseCompanions(inlineNode);

                            } else {
                                Logger.e("Inline Node Absent");
                                errorCode = 300;
                            }
                            // An inline ad ends the wrapper chain
                            foundSupportedMedia = true;
                        }
                        break;
                    case 4:
                        // Version 4 is handed to an overridable hook whose result decides whether
                        // the chain ends; the base hook sets 102 and returns true.
                        foundSupportedMedia = onUnsupportedVersion(adDepth, root, context);
                        break;
                    // Any other first digit, such as "1.0", or "10" read as 1, sets 102 and ends
                    // the chain.
                    default:
                        Logger.e("incompatible vast version");
                        errorCode = 102;
                        foundSupportedMedia = true;
                        break;
                }

                // ImaTracking, read from an extension on any pass, stops the chain right there,
                // even mid-wrapper, leaving errorCode unchanged.
                if (imaTracking) {
                    break;
                }
            } catch (SAXException saxex) {
                Logger.printStackTrace("Exception: ", saxex);
                errorCode = 100;
                break;
            } catch (IOException ioex) {
                Logger.printStackTrace("Exception: ", ioex);
                errorCode = 100;
                break;
            } finally {
                if (vis != null) {
                    try {
                        vis.close();
                    } catch (IOException ioex) {
                        Logger.printStackTrace("Could not close input stream", ioex);
                    }
                }

            }

            // Example: six wrappers in a row. Passes 1 to 5 continue; on pass 6 adDepth is 6,
            // which is greater than 5, so the loop stops with foundSupportedMedia false, and the
            // check below sets 302.
            if ((foundSupportedMedia || adDepth > 5) || errorCode != 0) {
                break;
            }

        }
        // 302 is assigned only when the depth ran out with no inline ad and no earlier error, so a
        // more specific error code is kept.
        if (adDepth > 5 && !foundSupportedMedia && errorCode == 0) {
            errorCode = 302;
        }

    }

    /**
     * Reads the linear node's skipoffset attribute into milliseconds. For example, "00:00:05"
     * becomes 5000, and "10%" of a 30-second ad becomes 3000. Nothing changes when the attribute
     * is absent.
     */
    protected final void parseSkipOffset(Node node) {
        Node attribute = null;
        if (node.getAttributes() != null) {
            attribute = node.getAttributes().getNamedItem("skipoffset");
        }
        if (attribute != null) {
            skipOffset = parseTime(attribute.getTextContent());
        }
    }

    /**
     * Reads extension data from an Ad child node in four steps: every Extension as raw XML, the
     * SDK's own extension element field by field, ViewableImpression text, and Verification
     * entries. Each field of the SDK element is assigned only when its child element exists, so
     * earlier or default values survive otherwise.
     */
    protected final void parseExtensions(Node adNode) {
        // Accumulates across passes, so wrapper extensions appear before inline ones.
        NodeList extensionsNodes = queryNodes("Extensions/Extension", adNode);
        if (extensionsNodes != null) {
            for (int i = 0; i < extensionsNodes.getLength(); i++) {
                if (extensionsNodes.item(i) != null) {
                    extensions.add(nodeToString(extensionsNodes.item(i)));
                }
            }
        }

        // queryNode returns the first match, so only the first Extension holding this element is
        // read.
        Node node = queryNode("Extensions/Extension/Tellalin", adNode);
        if (node != null) {
            //Parsing Card ads
            NodeList cardNodes = queryNodes("Cards/Card", node);
            Logger.d("CardNodes are {} " + cardNodes);
            if (cardNodes != null) {
                for (int i = 0; i < cardNodes.getLength(); i++) {
                    Logger.d("Media Node is {} " + cardNodes.item(i));
                    // The card's id, duration and offset attributes must be present for the CardAd
                    // constructor.
                    this.cardAds.add(new CardAd(cardNodes.item(i), this));
                }
            }

            Node vendorCostNode = queryNode("vc", node);
            if (vendorCostNode != null) {
                // Text NumberParser cannot read sets the cost to 0.
                videoCost = NumberParser.parseDoubleOr(vendorCostNode.getTextContent(), 0d);
            }
            Node vendorSkipOffset = queryNode("SkipOffset", node);
            if (vendorSkipOffset != null) {
                // The extension value replaces any skipoffset attribute value already parsed in
                // this pass.
                skipOffset = parseTime(vendorSkipOffset.getTextContent());
            }
            Node analyticsNode = queryNode("Analytics", node);
            if (analyticsNode != null) {
                analytics = analyticsNode.getTextContent();
            }
            Node analyticsKeyNode = queryNode("AnalyticsKey", node);
            if (analyticsKeyNode != null) {
                analyticsKey = analyticsKeyNode.getTextContent();
            }
            Node analyticsDataNode = queryNode("AnalyticsData", node);
            if (analyticsDataNode != null) {
                analyticsData = analyticsDataNode.getTextContent();
            }
            Node nielsenKeyNode = queryNode("NielsenKey", node);
            if (nielsenKeyNode != null) {
                nielsenKey = nielsenKeyNode.getTextContent();
            }
            Node nielsenUrlNode = queryNode("NielsenUrl", node);
            if (nielsenUrlNode != null) {
                nielsenUrl = nielsenUrlNode.getTextContent();
            }
            Node nielsenCiNode = queryNode("NielsenCI", node);
            if (nielsenCiNode != null) {
                nielsenCi = nielsenCiNode.getTextContent();
            }
            Node nielsenCaNode = queryNode("NielsenCA", node);
            if (nielsenCaNode != null) {
                nielsenCa = nielsenCaNode.getTextContent();
            }
            Node nielsenPlacementId = queryNode("NielsenPlacementId", node);
            if (nielsenPlacementId != null) {
                this.nielsenPlacementId = nielsenPlacementId.getTextContent();
            }
            Node nielsenCreativeId = queryNode("NielsenCreativeId", node);
            if (nielsenCreativeId != null) {
                this.nielsenCreativeId = nielsenCreativeId.getTextContent();
            }
            Node vendorViewabilityAction = queryNode("ViewabilityAction", node);
            if (vendorViewabilityAction != null) {
                viewabilityAction = vendorViewabilityAction.getTextContent();
            }
            Node extraActionsNode = queryNode("ExtraActions", node);
            if (extraActionsNode != null) {
                extraActions = extraActionsNode.getTextContent();
            }
            Node invalidCachedOfferIdsNode = queryNode("InvalidCachedOfferIds", node);
            if (invalidCachedOfferIdsNode != null) {
                invalidCachedOfferIds = invalidCachedOfferIdsNode.getTextContent();
            }
            Node gratificationInfoNode = queryNode("GratificationInfo", node);
            if (gratificationInfoNode != null) {
                gratificationInfo = gratificationInfoNode.getTextContent();
            }
            Node gratificationTimeNode = queryNode("GratificationTime", node);
            if (gratificationTimeNode != null) {
                gratificationTime = gratificationTimeNode.getTextContent();
            }
            Node webViewBaseUrlNode = queryNode("WebViewBaseUrl", node);
            if (webViewBaseUrlNode != null) {
                webViewBaseUrl = webViewBaseUrlNode.getTextContent();
            }
            Node adOverlay = queryNode("AdOverlay", node);
            if (adOverlay != null) {
                Node adOverlayDimensionRatioNode = queryNode("AdOverlayDimensionRatio", adOverlay);
                if (adOverlayDimensionRatioNode != null) {
                    overlayDimensionRatio = Double.valueOf(adOverlayDimensionRatioNode.getTextContent());
                }
                Node adOverlayUrlNode = queryNode("AdOverlayUrl", adOverlay);
                if (adOverlayUrlNode != null) {
                    overlayUrl = adOverlayUrlNode.getTextContent();
                }
            }

            Node videoPlacementTypeNode = queryNode("VideoPlacementType", node);
            if (videoPlacementTypeNode != null) {
                videoPlacementType = String.valueOf(videoPlacementTypeNode.getTextContent());
            }

            Node is360VideoNode = queryNode("Is360Video", node);
            if (is360VideoNode != null) {
                // Boolean.valueOf gives true only for "true" in any letter case; "1" or "yes" give
                // false.
                is360Video = Boolean.valueOf(is360VideoNode.getTextContent());
            }

            Node video360 = queryNode("Video360", node);
            if (video360 != null) {

                // Each hotspot needs clickURL, pixelX, pixelY and iconURL; a hotspot missing any
                // of them is logged and skipped, not partly added.
                NodeList hotSpotNodes = queryNodes("Hotspots/Hotspot", video360);

                if (hotSpotNodes != null) {

                    for (int i = 0; i < hotSpotNodes.getLength(); i++) {
                        Node hotSpotNode = hotSpotNodes.item(i);
                        String clickUrl = queryText("clickURL", hotSpotNode);
                        String pixelX = queryText("pixelX", hotSpotNode);
                        String pixelY = queryText("pixelY", hotSpotNode);
                        String iconUrl = queryText("iconURL", hotSpotNode);
                        // queryText returns null for a missing child and also for an empty one, so
                        // an empty pixelX counts as missing.
                        if (clickUrl != null && pixelX != null && pixelY != null && iconUrl != null) {
                            Hotspot hotSpot = new Hotspot(clickUrl, Double.parseDouble(pixelX), Double
                                    .parseDouble(pixelY), iconUrl);
                            Logger.d("Hospot data : " + hotSpot);

                            hotspots.add(hotSpot);
                        } else {
                            Logger.e("Hotspots data : XML parsing issue");
                        }
                    }
                }
            }

            // The event description is both the child element name looked up here and the trackers
            // key; hasVideoReplay reads the same key.
            String videoEventReplay = TellalinEvents.VIDEO_EVENT_REPLAY.getDescription();
            Node videoEventReplayNode = queryNode(videoEventReplay, node);
            if (videoEventReplayNode != null) {
                if (trackers.get(videoEventReplay) == null) {
                    trackers.put(videoEventReplay, new ArrayList<>());
                }
                trackers.get(videoEventReplay).add(new TrackingEvent(videoEventReplayNode.getTextContent()));
            }

            Node omidEnabledNode = queryNode("isOMIDEnabled", node);
            if (omidEnabledNode != null) {
                String omidString = omidEnabledNode.getTextContent();
                // Only the exact string "1" gives true; "true" or " 1" give false.
                omidEnabled = omidString.equals("1") ? true : false;
            }

            String hapticFeedbackNode = "HapticFeedback";
            Node hapticFeedbackTagNode = queryNode(hapticFeedbackNode, node);
            if (hapticFeedbackTagNode != null) {
                hapticFeedback = hapticFeedbackTagNode.getTextContent();
            }

            String cpiRulesNode = "CpiRules";
            Node cpiRulesTagNode = queryNode(cpiRulesNode, node);
            if (cpiRulesTagNode != null) {
                cpiRules = cpiRulesTagNode.getTextContent();
                // Trimmed only when non-empty, so an empty element leaves cpiRules as an empty
                // string.
                if (SdkUtils.isNotEmpty(cpiRules)) {
                    cpiRules = cpiRules.trim();
                }
            }

            String bundleNameNode = "BundleName";
            Node bundleNameTagNode = queryNode(bundleNameNode, node);
            if (bundleNameTagNode != null) {
                bundleName = bundleNameTagNode.getTextContent();
                if (SdkUtils.isNotEmpty(bundleName)) {
                    bundleName = bundleName.trim();
                }
            }
            // Same pattern as replay: the CPI filter description names both the element and the
            // trackers key.
            String cpiFilter = TellalinEvents.CPI_FILTER.getDescription();
            Node cpiFilterNode = queryNode(cpiFilter, node);
            if (cpiFilterNode != null) {
                if (trackers.get(cpiFilter) == null) {
                    trackers.put(cpiFilter, new ArrayList<>());
                }
                trackers.get(cpiFilter).add(new TrackingEvent(cpiFilterNode.getTextContent()));
            }

            String gestureInfoNode = "GestureInfo";
            Node gestureInfoTagNode = queryNode(gestureInfoNode, node);
            if (gestureInfoTagNode != null) {
                gestureInfo = gestureInfoTagNode.getTextContent();
            }

            //Collecting Coppa Flag in extension
            String coppaTag = "CoppaEnabled";
            Node coppaTagNode = queryNode(coppaTag, node);
            if (coppaTagNode != null) {
                coppaEnabled = Boolean.valueOf(coppaTagNode.getTextContent());
            }

            String imaTag = "ImaTracking";
            Node imaTagNode = queryNode(imaTag, node);
            if (imaTagNode != null) {
                // This flag is what the load loop checks after each pass to stop following
                // wrappers.
                imaTracking = Boolean.valueOf(imaTagNode.getTextContent());
            }

            String additionalSettings = "AdditionalWebSettings";
            Node additionalSettingsNode = queryNode(additionalSettings, node);
            // Each child is applied independently, so a missing child keeps that setting's
            // default.
            if (additionalSettingsNode != null) {

                Node canZoomNode = queryNode("canZoom", additionalSettingsNode);
                if (canZoomNode != null) {
                    canZoom = Boolean.valueOf(canZoomNode.getTextContent());
                }

                Node canOpenExternalNode = queryNode("canOpenExternal", additionalSettingsNode);
                if (canOpenExternalNode != null) {
                    canOpenExternal = Boolean.valueOf(canOpenExternalNode.getTextContent());
                }

                Node canAutoPlayNode = queryNode("canAutoPlay", additionalSettingsNode);
                if (canAutoPlayNode != null) {
                    canAutoPlay = Boolean.valueOf(canAutoPlayNode.getTextContent());
                }

                Node canScrollNode = queryNode("canScroll", additionalSettingsNode);
                if (canScrollNode != null) {
                    canScroll = Boolean.valueOf(canScrollNode.getTextContent());
                }

                Node askPermissionNode = queryNode("shouldAskPermission", additionalSettingsNode);
                if (askPermissionNode != null) {
                    shouldAskPermission = Boolean.valueOf(askPermissionNode.getTextContent());
                }
            }

            Node trackingNode = queryNode("TrackId", node);
            // From here on each value is taken only when non-empty, and trimmed; otherwise the
            // field keeps its previous value.
            if (trackingNode != null && StringUtils.isNotEmpty(trackingNode.getTextContent())) {
                trackId = trackingNode.getTextContent().trim();
            }

            Node serverUaNode = queryNode("ServerUA", node);
            if (serverUaNode != null && StringUtils.isNotEmpty(serverUaNode.getTextContent())) {
                serverUa = serverUaNode.getTextContent().trim();
            }

            Node ipNode = queryNode("DeviceIp", node);
            if (ipNode != null && StringUtils.isNotEmpty(ipNode.getTextContent())) {
                deviceIp = ipNode.getTextContent().trim();
            }

            Node partnerNode = queryNode("OMIDPartner", node);
            if (partnerNode != null && StringUtils.isNotEmpty(partnerNode.getTextContent())) {
                omidPartner = partnerNode.getTextContent().trim();
            }

            Node playerCapabilityNode = queryNode("PlayerCapability", node);
            if (playerCapabilityNode != null && StringUtils.isNotEmpty(playerCapabilityNode.getTextContent())) {
                playerCapability = playerCapabilityNode.getTextContent().trim();
            }

            Node inventoryStateNode = queryNode("InventoryState", node);
            if (inventoryStateNode != null && StringUtils.isNotEmpty(inventoryStateNode.getTextContent())) {
                inventoryState = inventoryStateNode.getTextContent().trim();
            }

            Node consentNode = queryNode("GDPRConsent", node);
            if (consentNode != null && StringUtils.isNotEmpty(consentNode.getTextContent())) {
                gdprConsent = consentNode.getTextContent().trim();
            }


            Node vastVersionNode = queryNode("VastVersions", node);
            if (vastVersionNode != null && StringUtils.isNotEmpty(vastVersionNode.getTextContent())) {
                vastVersions = vastVersionNode.getTextContent().trim();
            }

            Node apiFrameWorksNode = queryNode("APIFrameworks", node);
            if (apiFrameWorksNode != null && StringUtils.isNotEmpty(apiFrameWorksNode.getTextContent())) {
                apiFrameworks = apiFrameWorksNode.getTextContent().trim();
            }
            Node verifVendorNode = queryNode("VerificationVendors", node);
            if (verifVendorNode != null && StringUtils.isNotEmpty(verifVendorNode.getTextContent())) {
                verificationVendors = verifVendorNode.getTextContent().trim();
            }
            Node clientUaNode = queryNode("ClientUA", node);
            if (clientUaNode != null && StringUtils.isNotEmpty(clientUaNode.getTextContent())) {
                clientUa = clientUaNode.getTextContent().trim();
            }

            Node extNode = queryNode("SupportedExtension", node);
            if (extNode != null && StringUtils.isNotEmpty(extNode.getTextContent())) {
                supportedExtensions = extNode.getTextContent().trim();
            }

            Node mimeNode = queryNode("MimeType", node);
            if (mimeNode != null && StringUtils.isNotEmpty(mimeNode.getTextContent())) {
                mimeType = mimeNode.getTextContent().trim();
            }

            Node clickNode = queryNode("ClickType", node);
            if (clickNode != null && StringUtils.isNotEmpty(clickNode.getTextContent())) {
                clickType = clickNode.getTextContent().trim();
            }

        }

        // Joins the serialized ViewableImpression elements of every Extension. Starting empty,
        // impressions <A/> and <B/> give "<A/>;<B/>".
        try {
            NodeList extensionNodes = queryNodes("Extensions/Extension", adNode);
            if (extensionNodes != null && extensionNodes.getLength() > 0) {
                // Seeded with the current value, so impressions from wrapper passes are kept in
                // front of the new ones.
                StringBuilder strBuilder = new StringBuilder(moatImpressions);
                for (int index = 0; index < extensionNodes.getLength(); index++) {
                    NodeList impressionNodes = queryNodes("AdVerifications/Verification/ViewableImpression", extensionNodes.item(index));

                    if (impressionNodes != null && impressionNodes.getLength() > 0) {
                        for (int i = 0; i < impressionNodes.getLength(); i++) {
                            Node impressionNode = impressionNodes.item(i);
                            if (impressionNode != null) {
                                String moatImpressionResult = nodeToString(impressionNode);
                                if (StringUtils.isNotEmpty(moatImpressionResult)) {
                                    strBuilder.append(moatImpressionResult);
                                    strBuilder.append(";");
                                }
                            }
                        }
                    }
                }
                // Drops the final character, the separator appended after the last impression.
                if (strBuilder.lastIndexOf(";") != -1) {
                    moatImpressions = strBuilder.deleteCharAt(strBuilder.length() - 1).toString();
                }

            }
        } catch (Exception pex) {
            Logger.printStackTrace("MOAT impression parsing error", pex);
        }

        try {
            // Verifications are gathered from inside Extensions and from AdVerifications directly
            // under the node; both go into the same list.
            NodeList verificationNodes = queryNodes("Extensions/Extension/AdVerifications/Verification", adNode);
            if (verificationNodes != null && verificationNodes.getLength() > 0) {
                for (int index = 0; index < verificationNodes.getLength(); index++) {

                    Node verificationNode = verificationNodes.item(index);
                    if (verificationNode != null) {
                        adVerifications.add(new OmidVerification(verificationNode));
                    }
                }
            }
        } catch (Exception pex) {
            Logger.printStackTrace("Ad Verification parsing error", pex);
        }

        try {
            // The direct location, checked in addition to the extension location above, not
            // instead of it.
            NodeList verificationNodes = queryNodes("AdVerifications/Verification", adNode);
            if (verificationNodes != null && verificationNodes.getLength() > 0) {
                for (int index = 0; index < verificationNodes.getLength(); index++) {

                    Node verificationNode = verificationNodes.item(index);
                    if (verificationNode != null) {
                        adVerifications.add(new OmidVerification(verificationNode));
                    }
                }
            }
        } catch (Exception pex) {
            Logger.printStackTrace("Ad Verification parsing error", pex);
        }

    }

    /**
     * Builds a CompanionAd for each Companion under the node's creatives. One try wraps the whole
     * loop, so an exception from one companion skips the rest in this node.
     */
    protected final void parseCompanions(Node node) {
        try {
            NodeList companionNodes = (NodeList) xPath.evaluate("Creatives/Creative/CompanionAds/Companion",
                    node, XPathConstants.NODESET);
            if (companionNodes != null && companionNodes.getLength() > 0) {
                for (int i = 0; i < companionNodes.getLength(); i++) {
                    Node companionNode = companionNodes.item(i);
                    Logger.d("Processing Companion Node: {} " + companionNode.getTextContent());
                    CompanionAd companionAd = new CompanionAd(companionNode, this);
                    companionAds.add(companionAd);
                }
            }
        } catch (Throwable te) {
            Logger.printStackTrace("Exception: ", te);
        }
        Logger.d("Companion Ads: {} " + companionAds);
    }


    /**
     * Builds the player HTML by filling the VPAID template. URL tags are first rebuilt into inline
     * XML from this parsed object; the result is stored in vastHtml and returned. Returns "" when
     * there is no tag or no template.
     */
    public String getVastHtml() {
        if (!SdkUtils.isNotEmpty(vastTagUri)) {
            return "";
        }
        // The template is read from a static field of AssetDownloader; it must be loaded elsewhere
        // before this returns anything.
        String vpaidHtml = AssetDownloader.vpaidHtml;
        if (SdkUtils.isNotEmpty(vpaidHtml)) {
            String vastTag = "";
            // A URL tag is replaced by inline XML built from the fields parsed by load, so the
            // template receives a document instead of a link.
            if (vastTagUri.startsWith("http")) {

                try {
                    VastXmlBuilder vastXmlBuilder = new VastXmlBuilder();

                    vastXmlBuilder.buildVast(this);

                    DOMSource domSource = new DOMSource(vastXmlBuilder.document);
                    StringWriter writer = new StringWriter();
                    StreamResult result = new StreamResult(writer);
                    VastXmlBuilder.transformer.transform(domSource, result);

                    vastTag = writer.toString();
                } catch (Throwable e) {
                    // If building or serializing the XML fails, the wrapper URL is passed on
                    // instead.
                    Logger.printStackTrace("VPAID Wrapper to inline failed,use wrapper now ", e);
                    vastTag = vastTagUri;
                }

            } else {
                vastTag = vastTagUri;
            }
            // Tested after conversion, so it is true only when the tag was a URL that could not be
            // rebuilt.
            boolean isTagUrl = vastTag.startsWith("http");

            if (vastTag.contains("[TELLALIN_SESSION_ID]")) {
                UUID uuid = NetworkEventSender.getSessionId();
                String sessionId = uuid != null ? uuid.toString() : "";
                vastTag = vastTag.replaceAll("\\[POKKT_SESSION_ID\\]", sessionId);
            }

            // Fills four placeholders in one call; the two arrays pair by position. Inline XML
            // loses its "\n" characters, and empty analytics data becomes "{}".
            vastHtml = StringUtils.replaceEach(vpaidHtml,
                    new String[]{"{{IS_TAG_A_URL}}", "{{VAST_TAG}}", "{{MOAT_DATA}}", "{{MOAT_PARTNER_CODE}}"},
                    new String[]{
                            isTagUrl ? "true" : "false",
                            !isTagUrl ?
                                    vastTag.replaceAll("\n", "") :
                                    vastTag,
                            SdkUtils.isNotEmpty(analyticsData) ? analyticsData : "{}",
                            SdkUtils.isNotEmpty(analyticsKey) ? analyticsKey : ""
                    });
            return vastHtml;
        }
        return "";
    }

    /**
     * Stores the version attribute in vastVersion and returns its first digit as an int. It
     * returns 0 when the attribute is missing, NumberParser rejects it, or parsing throws.
     */
    private int parseVastVersion(Node vastNode) {
        int version = 0;
        vastVersion = queryText("@version", vastNode);
        try {
            if (NumberParser.isNumeric(vastVersion)) {
                // Only the first character counts: "2.0" gives 2, "4.2" gives 4, and "10.0" gives
                // 1.
                String versionString = String.valueOf(vastVersion.charAt(0));
                version = Integer.parseInt(versionString);
            }
        } catch (Throwable te) {
            Logger.printStackTrace(te);
        }
        return version;
    }

    /**
     * Converts an offset to milliseconds as a Double. A blank value gives 0; a percentage is taken
     * of getDuration; otherwise the value is read as HH:MM:SS, with any fraction ignored and too
     * few fields giving 0.
     */
    private Double parseTime(String param) {
        Double value = null;
        if (StringUtils.isBlank(param)) {
            value = (double) Duration.ZERO.toMillis();
        } else if (param.endsWith("%")) {
            double percent = NumberParser.parseDoubleOr(param.substring(0, param.length() - 1), 0d);
            // Example: "25%" with a 20-second duration gives 25 * 20 / 100 = 5 seconds, which
            // becomes 5000 ms. This needs duration to be set.
            value = (percent * getDuration() / 100.0d) * 1000L;
        } else {
            // "00:01:05.250" splits into four fields and yields 65000 ms; the 250 is dropped.
            String[] split = param.split(":|\\.");
            if (split.length < 3) {
                value = (double) Duration.ZERO.toMillis();
            } else {
                value = (double) Duration.ofHours(NumberParser.parseLongOr(split[0], 0L))
                        .plusMinutes(NumberParser.parseLongOr(split[1], 0L))
                        .plusSeconds(NumberParser.parseLongOr(split[2], 0L)).toMillis();
            }
        }
        return value;
    }

    /**
     * Places a MediaFile at mediaIndex, replacing an existing entry there, or appends when the
     * list is shorter. A null node is ignored.
     */
    private void setMediaFile(Node node, int mediaIndex) {
        if (node != null) {
            if (mediaFiles.size() > mediaIndex) {
                mediaFiles.set(mediaIndex, new MediaFile(node));
            } else {
                mediaFiles.add(new MediaFile(node));
            }
        }
    }

    /**
     * Returns the first Linear that has a non-empty mp4 or x-mp4 MediaFile. Failing that, it
     * returns the first Linear with a JS VPAID file and sets jsVpaid. A Linear with only a VPAID
     * file of the shockwave MIME type sets flashVpaid but is not returned. Null means no usable
     * linear, which load turns into 405.
     */
    private Node findSupportedLinear(Node inlineNode) {
        try {
            NodeList linears = (NodeList) xPath.evaluate("Creatives/Creative/Linear", inlineNode, XPathConstants.NODESET);
            for (int i = 0; i < linears.getLength(); i++) {
                Node linearNode = linears.item(i);

                // Prefer an mp4 media file, then a JS VPAID one.
                String hasMp4 = queryText("MediaFiles/MediaFile[@type=\"video/mp4\"]", linearNode);
                // queryText returns null for a missing or empty element, so a MediaFile with empty
                // text does not qualify.
                if (hasMp4 == null) {
                    hasMp4 = queryText("MediaFiles/MediaFile[@type=\"video/x-mp4\"]", linearNode);
                }
                if (hasMp4 != null) {
                    Logger.d("Valid linear node: {} " + hasMp4);
                    return linearNode;
                } else {
                    String jsApplicationVpaid = queryText("MediaFiles/MediaFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]", linearNode);
                    if (jsApplicationVpaid != null) {
                        Logger.d("Valid JS vpaid linearNode : {} " + jsApplicationVpaid);
                        jsVpaid = true;
                        return linearNode;
                    } else {
                        // This match sets a flag and the search continues with the next Linear.
                        String flashApplicationVpaid = queryText("MediaFiles/MediaFile[@type=\"application/x-shockwave-flash\" and @apiFramework=\"VPAID\" ]", linearNode);
                        if (flashApplicationVpaid != null) {
                            Logger.d("Vpaid type application/javascript : {} " + flashApplicationVpaid);
                            flashVpaid = true;
                        }
                    }
                }
            }
            return null;
        } catch (XPathExpressionException ex) {
            Logger.printStackTrace("Exception: ", ex);
            return null;
        }
    }

    /**
     * Reads media files of the kinds findSupportedLinear chose. For JS VPAID that means only JS
     * VPAID files; otherwise video/mp4 files come first by position, then video/x-mp4 files
     * appended after them.
     */
    private void parseMediaFiles(Node linearNode) {
        try {
            NodeList mediaNodes;
            if (jsVpaid) {
                mediaNodes = (NodeList) xPath.evaluate("MediaFiles/MediaFile[@type=\"application/javascript\" and @apiFramework=\"VPAID\" ]", linearNode, XPathConstants.NODESET);
                for (int index = 0; index < mediaNodes.getLength(); index++) {
                    Node mediaNode = mediaNodes.item(index);
                    // Spaces and line breaks are removed from the URL text in the DOM before the
                    // MediaFile copies it.
                    mediaNode.setTextContent(StringUtils.replaceEach(mediaNode.getTextContent(), NEWLINES, BLANKS));
                    setMediaFile(mediaNode, index);
                }
            } else {
                // mp4 entries go to positions 0, 1, 2 and so on, replacing any entries already
                // there.
                mediaNodes = (NodeList) xPath.evaluate("MediaFiles/MediaFile[@type=\"video/mp4\"]", linearNode, XPathConstants.NODESET);
                Logger.d("MediaNodes are {} " + mediaNodes);

                for (int mediaIndex = 0; mediaIndex < mediaNodes.getLength(); mediaIndex++) {
                    Logger.d("Media Node is {} " + mediaNodes.item(mediaIndex));
                    setMediaFile(mediaNodes.item(mediaIndex), mediaIndex);
                }

                mediaNodes = (NodeList) xPath.evaluate("MediaFiles/MediaFile[@type=\"video/x-mp4\"]", linearNode, XPathConstants.NODESET);

                for (int index = 0; index < mediaNodes.getLength(); index++) {
                    Node mediaNode = mediaNodes.item(index);
                    mediaNode.setTextContent(StringUtils.replaceEach(mediaNode.getTextContent(), NEWLINES, BLANKS));
                    // Passing the current size always appends. For example, two mp4 files and one
                    // x-mp4 file end up at positions 0, 1 and 2.
                    setMediaFile(mediaNode, mediaFiles.size());
                }
            }
        } catch (XPathExpressionException ex) {
            Logger.printStackTrace("Exception: ", ex);
        }
        Logger.d("Media Files: {} " + mediaFiles);
    }

    /**
     * Converts each Icon under the linear node into a VideoExtraAction and adds it to icons. Icons
     * with no attributes, no usable resource or no program are skipped. Any exception stops the
     * remaining icons of this node and is logged.
     */
    private void parseIcons(Node linearNode) {

        try {
            NodeList iconNodes = (NodeList) xPath.evaluate("Icons/Icon", linearNode, XPathConstants.NODESET);
            if ((iconNodes == null) || (iconNodes.getLength() == 0)) {
                return;
            }
            for (int index = 0; index < iconNodes.getLength(); index++) {
                Node iconNode = iconNodes.item(index);

                if (iconNode == null || iconNode.getAttributes() == null) {
                    continue;
                }

                String creativeType = "";
                String html = "";

                // StaticResource wins. Its creativeType defaults to "image/jpg" when the attribute
                // is absent; HTMLResource is tried only when the static text is blank.
                Node staticResource = queryNode("StaticResource", iconNode);
                if (staticResource != null) {
                    creativeType = staticResource.getAttributes() != null && staticResource.getAttributes().getNamedItem("creativeType") != null ?
                            staticResource.getAttributes().getNamedItem("creativeType").getTextContent() :
                            "image/jpg";
                    html = staticResource.getTextContent();
                }

                if (StringUtils.isBlank(html)) {

                    Node htmlResource = queryNode("HTMLResource", iconNode);

                    if (htmlResource != null) {
                        creativeType = htmlResource.getAttributes() != null && htmlResource.getAttributes().getNamedItem("creativeType") != null ?
                                htmlResource.getAttributes().getNamedItem("creativeType").getTextContent() :
                                "text/html";
                        html = htmlResource.getTextContent();
                    }

                }

                // An icon with neither resource text is dropped.
                if (StringUtils.isBlank(html)) {
                    continue;
                }

                html = html.trim();
                VideoExtraAction videoExtraAction = new VideoExtraAction();
                videoExtraAction.setCreativeType(creativeType);
                videoExtraAction.setResource(html);

                // An icon without a non-empty program attribute is dropped by the continue below,
                // so size, position, timing and adId are set only for kept icons.
                if (iconNode.getAttributes().getNamedItem("program") != null
                        && StringUtils.isNotEmpty(iconNode.getAttributes().getNamedItem("program").getTextContent())) {

                    videoExtraAction.setProgram(iconNode.getAttributes().getNamedItem("program").getTextContent().trim());

                    if (iconNode.getAttributes().getNamedItem("width") != null
                            && StringUtils.isNotEmpty(iconNode.getAttributes().getNamedItem("width").getTextContent())) {

                        videoExtraAction.setWidth(iconNode.getAttributes().getNamedItem("width").getTextContent().trim());
                    }
                    if (iconNode.getAttributes().getNamedItem("height") != null
                            && StringUtils.isNotEmpty(iconNode.getAttributes().getNamedItem("height").getTextContent())) {

                        videoExtraAction.setHeight(iconNode.getAttributes().getNamedItem("height").getTextContent().trim());
                    }
                    if (iconNode.getAttributes().getNamedItem("xPosition") != null
                            && StringUtils.isNotEmpty(iconNode.getAttributes().getNamedItem("xPosition").getTextContent())) {

                        videoExtraAction.setXPosition(iconNode.getAttributes().getNamedItem("xPosition").getTextContent().trim());
                    }

                    if (iconNode.getAttributes().getNamedItem("yPosition") != null
                            && StringUtils.isNotEmpty(iconNode.getAttributes().getNamedItem("yPosition").getTextContent())) {

                        videoExtraAction.setYPosition(iconNode.getAttributes().getNamedItem("yPosition").getTextContent().trim());
                    }
                    if (iconNode.getAttributes().getNamedItem("duration") != null) {
                        String durOffset = iconNode.getAttributes().getNamedItem("duration").getTextContent();
                        if (StringUtils.isNotEmpty(durOffset)) {
                            // Duration and offset are stored in milliseconds via parseTime;
                            // "00:00:03" becomes 3000.
                            videoExtraAction.setDuration(parseTime(durOffset.trim()));
                        }
                    }

                    if (iconNode.getAttributes().getNamedItem("offset") != null) {
                        String timeOffset = iconNode.getAttributes().getNamedItem("offset").getTextContent();
                        if (StringUtils.isNotEmpty(timeOffset)) {
                            videoExtraAction.setOffset(parseTime(timeOffset.trim()));
                        }
                    }
                    // The adId current at parse time, which comes from the outermost document.
                    videoExtraAction.setAdId(adId);

                } else {
                    continue;
                }
                String iconClickThrough;
                Node iconClicks = queryNode("IconClicks", iconNode);
                // Click trackers are collected only when a non-blank IconClickThrough exists;
                // trackers without a click-through are ignored.
                if (iconClicks != null) {

                    iconClickThrough = queryText("IconClickThrough", iconClicks);
                    if (StringUtils.isNotBlank(iconClickThrough)) {
                        videoExtraAction.setClickThrough(iconClickThrough.trim());
                        NodeList iconClickTracking = (NodeList) xPath.evaluate("IconClickTracking", iconClicks,
                                XPathConstants.NODESET);
                        if (iconClickTracking != null && iconClickTracking.getLength() > 0) {
                            List<TrackingEvent> iconClickTrackers = videoExtraAction.getClickTrackers();
                            for (int i = 0; i < iconClickTracking.getLength(); i++) {
                                if (iconClickTracking.item(i) != null) {
                                    iconClickThrough = iconClickTracking.item(i).getTextContent();
                                    if (StringUtils.isNotBlank(iconClickThrough)) {
                                        iconClickTrackers.add(new TrackingEvent(iconClickThrough.trim()));
                                    }
                                }
                            }
                        }
                    }
                }

                NodeList iconViewTracking = (NodeList) xPath.evaluate("IconViewTracking", iconNode,
                        XPathConstants.NODESET);
                if (iconViewTracking != null && iconViewTracking.getLength() > 0) {
                    List<TrackingEvent> iconViewTrackers = videoExtraAction.getViewTrackers();
                    for (int i = 0; i < iconViewTracking.getLength(); i++) {
                        if (iconViewTracking.item(i) != null) {
                            String iconViewTrackerUrl = iconViewTracking.item(i).getTextContent();
                            if (StringUtils.isNotBlank(iconViewTrackerUrl)) {
                                iconViewTrackers.add(new TrackingEvent(iconViewTrackerUrl.trim()));
                            }
                        }
                    }
                }
                // Earlier icons with the same program, compared ignoring case, are gathered first
                // and removed after the new icon is appended.
                List<VideoExtraAction> iconsToBeRemoved = new ArrayList<>();
                for (VideoExtraAction icon : icons) {
                    if (StringUtils.isNotEmpty(videoExtraAction.getProgram()) &&
                            videoExtraAction.getProgram().equalsIgnoreCase(icon.getProgram())) {
                        iconsToBeRemoved.add(icon);
                    }
                }
                icons.add(videoExtraAction);
                icons.removeAll(iconsToBeRemoved);
            }
        } catch (Throwable te) {
            Logger.printStackTrace("Exception: ", te);
        }

    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    /**
     * Picks the first "video/mp4" entry. Failing that, it takes the last "video/x-mp4" entry seen,
     * and failing that the first entry of any type. For example, [x-mp4 A, x-mp4 B] gives B,
     * [x-mp4 A, mp4 C] gives C, and a JS-only list gives its first file.
     */
    public MediaFile getBestMediaFile() {
        MediaFile bestMediaFile = null, firstMp4MediaFile = null, firstOggMediaFile = null;
        for (MediaFile mediaFile : mediaFiles) {
            if ("video/mp4".equalsIgnoreCase(mediaFile.getType())) {
                firstMp4MediaFile = mediaFile;
                break;
            } else if ("video/x-mp4".equalsIgnoreCase(mediaFile.getType())) {
                firstOggMediaFile = mediaFile;
            }
        }
        if (firstMp4MediaFile != null) {
            bestMediaFile = firstMp4MediaFile;
        } else if (firstOggMediaFile != null) {
            bestMediaFile = firstOggMediaFile;
        } else if (bestMediaFile == null) {
            // The list must hold at least one entry; on an empty list get(0) throws
            // IndexOutOfBoundsException.
            bestMediaFile = mediaFiles.get(0);
        }
        return bestMediaFile;
    }

    /**
     * Set by findSupportedLinear; load and parseMediaFiles branch on it, so it must be set before
     * they read it.
     */
    public boolean jsVpaid;
    private boolean flashVpaid;

    /**
     * Whole seconds of the parsed duration. It needs duration to have been set by load; the field
     * is null before that.
     */
    public double getDuration() {
        return duration.getSeconds();
    }

    /**
     * True when at least one replay tracker was parsed from the extension element.
     */
    public boolean hasVideoReplay() {
        return trackers.get(TellalinEvents.VIDEO_EVENT_REPLAY.getDescription()) != null && trackers.get(TellalinEvents.VIDEO_EVENT_REPLAY.getDescription()).size() > 0;

    }

    /**
     * The following small helpers repeat the queries load uses, for code that overrides
     * onUnsupportedVersion.
     */
    protected final Node getWrapperNode(Node adNode) {
        return queryNode("Wrapper", adNode);
    }

    /**
     * Adds each non-empty VideoClicks/CustomClick text to the "CustomClick" list, creating the
     * list even when there are no such elements, so later reads find an empty list rather than
     * null.
     */
    protected final void parseCustomClicks(Node linearNode) {
        try {
            NodeList customClickNodes = (NodeList) xPath.evaluate("VideoClicks/CustomClick", linearNode,
                    XPathConstants.NODESET);
            if (trackers.get("CustomClick") == null) trackers.put("CustomClick", new ArrayList<>());
            for (int i = 0; i < customClickNodes.getLength(); i++) {
                String clickValue = customClickNodes.item(i).getTextContent();
                if (StringUtils.isNotEmpty(clickValue)) {
                    trackers.get("CustomClick")
                            .add(new TrackingEvent(clickValue));
                    Logger.d("Custom Click Tracking: {} " + clickValue);
                }
            }
        } catch (Throwable te) {
            Logger.printStackTrace("Exception: ", te);
        }
    }

    /**
     * Adds each non-blank Error text under the "Error" key. The list is created first, so the key
     * exists even for a node with no Error children.
     */
    protected final void parseErrors(Node node) {
        try {
            List<TrackingEvent> errorTrackers = trackers.get("Error");
            if (errorTrackers == null) {
                errorTrackers = new ArrayList<>();
                trackers.put("Error", errorTrackers);
            }
            NodeList errors = (NodeList) xPath.evaluate("Error", node, XPathConstants.NODESET);
            for (int i = 0; i < errors.getLength(); i++) {
                String errorValue = errors.item(i).getTextContent();
                if (StringUtils.isNotBlank(errorValue)) {
                    errorTrackers.add(new TrackingEvent(errorValue));
                }
            }
            Logger.d("Error: {} " + errorTrackers);
        } catch (Exception ex) {
            Logger.printStackTrace("Exception: ", ex);
        }
    }

    /**
     * Adds each TrackingEvents/Tracking URL under its event attribute, then each non-empty
     * VideoClicks/ClickTracking URL under "ClickTracking". Entries accumulate across wrapper
     * passes.
     */
    protected final void parseTrackers(Node linearNode) {
        try {
            NodeList trackingEventNodes = (NodeList) xPath.evaluate("TrackingEvents/Tracking", linearNode, XPathConstants.NODESET);
            for (int index = 0; index < trackingEventNodes.getLength(); index++) {
                Node trackingEventNode = trackingEventNodes.item(index);
                // Each Tracking element must carry an event attribute.
                String nodeEvent = trackingEventNode.getAttributes().getNamedItem("event").getTextContent();
                Logger.d("Node event: {} " + nodeEvent);
                if (trackers.get(nodeEvent) == null) {
                    trackers.put(nodeEvent, new ArrayList<TrackingEvent>());
                }
                TrackingEvent trackingEvent = new TrackingEvent(trackingEventNode.getTextContent());
                // Only "progress" events, matched ignoring case, get a delay: offset "00:00:10"
                // becomes a 10000 ms delay, and "50%" of a 30-second ad becomes 15000 ms.
                if ("progress".equalsIgnoreCase(nodeEvent) &&
                        trackingEventNode.getAttributes().getNamedItem("offset") != null) {
                    trackingEvent.setDelay(parseTime(trackingEventNode.getAttributes().getNamedItem("offset").getTextContent()));
                }
                trackers.get(nodeEvent).add(trackingEvent);
            }
            // The "ClickTracking" key is created even when no click trackers follow.
            if (trackers.get("ClickTracking") == null) trackers.put("ClickTracking", new ArrayList<>());
            NodeList clickTrackingNodes = (NodeList) xPath.evaluate("VideoClicks/ClickTracking", linearNode,
                    XPathConstants.NODESET);
            for (int i = 0; i < clickTrackingNodes.getLength(); i++) {
                String clickValue = clickTrackingNodes.item(i).getTextContent();
                if (StringUtils.isNotEmpty(clickValue)) {
                    trackers.get("ClickTracking")
                            .add(new TrackingEvent(clickValue));
                    Logger.d("Click Tracking: {} " + clickValue);
                }
            }
        } catch (XPathExpressionException ex) {
            Logger.printStackTrace("Exception: ", ex);
        }
        Logger.d("Trackers: {} " + trackers);
    }

    /**
     * Same two steps load runs on an inline linear node: store the raw Duration text, then its
     * timecode.
     */
    protected final void parseDuration(Node node) {
        durationText = queryText("Duration", node);
        duration = toTimecode(durationText);
    }

    /**
     * Returns every match of a relative XPath, or null when the expression fails to evaluate.
     */
    protected final NodeList queryNodes(String xpathExpr, Node node) {
        NodeList res = null;
        try {
            res = (NodeList) xPath.evaluate(xpathExpr, node, XPathConstants.NODESET);
        } catch (XPathExpressionException ex) {
            Logger.printStackTrace("Exception: ", ex);
        }
        return res;
    }


    /**
     * Returns the first match's text, trimmed, so "  abc  " gives "abc". It returns null when
     * nothing matches, the text is empty, or evaluation throws. Only the first match is read.
     */
    protected final String queryText(String xpathExpr, Node rootNode) {
        String text = null;
        try {
            NodeList nodes = (NodeList) xPath.evaluate(xpathExpr, rootNode, XPathConstants.NODESET);
            if (nodes != null && nodes.getLength() > 0) {
                Logger.d("First element value: {} " + nodes.item(0).getTextContent());
                if (StringUtils.isNotEmpty(nodes.item(0).getTextContent())) {
                    return nodes.item(0).getTextContent().trim();
                }
            }
        } catch (Exception ex) {
            Logger.printStackTrace("Exception: ", ex);
        }
        return text;
    }

    /**
     * Returns the first matching node, or null on no match or any evaluation error.
     */
    protected final Node queryNode(String xpathExpr, Node root) {
        Node node = null;
        try {
            NodeList nodes = (NodeList) xPath.evaluate(xpathExpr, root, XPathConstants.NODESET);
            if (nodes != null && nodes.getLength() > 0) {
                node = nodes.item(0);
            }
        } catch (Exception ex) {
            Logger.printStackTrace("Exception: ", ex);
        }
        return node;
    }

    /**
     * Reads the click-through of the linear node; load calls this only for non-JS creatives.
     */
    protected final void parseClickThrough(Node linearNode) {
        clickThrough = queryText("VideoClicks/ClickThrough", linearNode);
        Logger.d("Click Through: {} " + clickThrough);
    }

    /**
     * Copies the Ad's id attribute, and conditionalAd only when id is also present. Nothing
     * changes when id is absent.
     */
    protected final void parseAdId(Node adNode) {
        if (adNode != null && adNode.getAttributes() != null && adNode.getAttributes().getNamedItem("id") != null) {
            adId = adNode.getAttributes().getNamedItem("id").getTextContent();
            if (adNode.getAttributes().getNamedItem("conditionalAd") != null) {
                conditionalAd = Boolean.valueOf(adNode.getAttributes().getNamedItem("conditionalAd").getTextContent());
            }
        }
    }

    /**
     * Adds each non-blank Impression text, untrimmed, under the "Impression" key. The list is
     * created first, so the key always exists once this runs without an exception.
     */
    protected final void parseImpressions(Node node) {
        try {
            List<TrackingEvent> impressionTrackers = trackers.get("Impression");
            if (impressionTrackers == null) {
                impressionTrackers = new ArrayList<>();
                trackers.put("Impression", impressionTrackers);
            }
            NodeList impressions = (NodeList) xPath.evaluate("Impression", node, XPathConstants.NODESET);
            for (int index = 0; index < impressions.getLength(); index++) {
                String impressionValue = impressions.item(index).getTextContent();
                if (StringUtils.isNotBlank(impressionValue)) {
                    impressionTrackers.add(new TrackingEvent(impressionValue));
                }
            }
            Logger.d("Impressions: {} " + impressionTrackers);
        } catch (XPathExpressionException ex) {
            Logger.printStackTrace("Exception: ", ex);
        }
    }

    protected final Node getAdNode(Node root) {
        return queryNode("/VAST/Ad[1]", root);
    }

    /**
     * Hook for version-4 documents. The base version records 102 and returns true, which ends the
     * load loop.
     */
    protected boolean onUnsupportedVersion(int adDepth, Node root, Context context) {

        errorCode = 102;
        return true;
    }

    protected final Node getLinearNode(Node adNode) {
        return queryNode("Creatives/Creative/Linear[1]", adNode);
    }

    protected final Node getInlineNode(Node adNode) {
        return queryNode("InLine", adNode);
    }

    protected final String getWrapperUrl(Node wrapperNode) {
        return queryText("VASTAdTagURI", wrapperNode);
    }

    /**
     * One Companion element's size, resource, alt text, click data and trackers. Its natural order
     * is by aspect ratio.
     */
    public static class CompanionAd implements Serializable, Comparable {

        private String id;
        private int width;
        private int height;
        private int expandedWidth;
        private int expandedHeight;
        private String staticUrl;
        private String creativeType;
        private String htmlResource;
        private String altText;
        private String clickThrough;
        private Map<String, List<TrackingEvent>> trackers = new HashMap<String, List<TrackingEvent>>();
        private List<TrackingEvent> clickTrackings = new ArrayList<TrackingEvent>();

        /**
         * Reads a Companion element through the owning VastAd's xPath and helpers, so that VastAd
         * must have been loaded. The node must be an element, since its attributes are read
         * without a null check.
         */
        public CompanionAd(Node node, VastAd vastAd) {
            NamedNodeMap attributes = node.getAttributes();
            for (String attr : ATTRIBUTE_NAMES) {
                Node attrNode = attributes.getNamedItem(attr);
                Logger.d("Attribute Value: {} " + (attrNode == null ? null : attrNode.getTextContent()));
                if (attrNode != null) {
                    // Sizes are read with NumberParser falling back to 0, so a missing or
                    // unreadable width stays 0.
                    if ("id".equalsIgnoreCase(((Attr) attrNode).getName())) {
                        id = attrNode.getNodeValue();
                    } else if ("width".equalsIgnoreCase(((Attr) attrNode).getName())) {
                        width = NumberParser.parseIntegerOr(attrNode.getTextContent(), 0);

                    } else if ("height".equalsIgnoreCase(((Attr) attrNode).getName())) {
                        height = NumberParser.parseIntegerOr(attrNode.getTextContent(), 0);

                    } else if ("expandedWidth".equalsIgnoreCase(((Attr) attrNode).getName())) {
                        expandedWidth = NumberParser.parseIntegerOr(attrNode.getTextContent(), 0);

                    } else if ("expandedHeight".equalsIgnoreCase(((Attr) attrNode).getName())) {
                        expandedHeight = NumberParser.parseIntegerOr(attrNode.getTextContent(), 0);
                    }
                }
            }

            try {
                // Only one resource is kept, in this order: StaticResource, then HTMLResource,
                // then HtmlResource. creativeType is set only for the static one.
                Node staticResourceNode = (Node) vastAd.xPath.evaluate("StaticResource", node, XPathConstants.NODE);
                if (staticResourceNode != null) {
                    staticUrl = staticResourceNode.getTextContent();

                    if (staticResourceNode.getAttributes() != null && staticResourceNode.getAttributes().getNamedItem("creativeType") != null) {
                        creativeType = staticResourceNode.getAttributes().getNamedItem("creativeType").getTextContent();
                    }
                } else {
                    Node htmlNode = (Node) vastAd.xPath.evaluate("HTMLResource", node, XPathConstants.NODE);
                    if (htmlNode != null) {
                        htmlResource = htmlNode.getTextContent();

                    } else {
                        Node altHtmlNode = (Node) vastAd.xPath.evaluate("HtmlResource", node, XPathConstants.NODE);
                        if (altHtmlNode != null) {
                            htmlResource = altHtmlNode.getTextContent();
                        }
                    }
                }
            } catch (XPathExpressionException ex) {
                Logger.printStackTrace(ex);
            }

            String altTextStr = vastAd.queryText("AltText", node);
            if (altTextStr != null) {
                altText = altTextStr;
            }

            try {
                NodeList trackingList = (NodeList) vastAd.xPath.evaluate("TrackingEvents/Tracking", node, XPathConstants.NODESET);
                for (int index = 0; index < trackingList.getLength(); index++) {
                    Node trackingNode = trackingList.item(index);
                    // Each Tracking element here must carry an event attribute.
                    String event = trackingNode.getAttributes().getNamedItem("event").getTextContent();
                    if (trackers.get(event) == null) {
                        trackers.put(event, new ArrayList<TrackingEvent>());
                    }
                    trackers.get(event).add(new TrackingEvent(trackingNode.getTextContent()));
                }
            } catch (XPathExpressionException ex) {
                Logger.printStackTrace(ex);
            }

            String clickThroughStr = vastAd.queryText("CompanionClickThrough", node);
            if (clickThroughStr != null) {
                clickThrough = clickThroughStr;
            }

            // queryText reads only the first CompanionClickTracking, so at most one click tracker
            // is added.
            String clickTrackingStr = vastAd.queryText("CompanionClickTracking", node);
            if (clickTrackingStr != null) {
                clickTrackings.add(new TrackingEvent(clickTrackingStr));
            }
        }

        public int getWidth() {
            return width;
        }

        /**
         * Compares the ratio of the longer side to the shorter side, so orientation is ignored.
         * For example, 300x250 and 250x300 both give 1.2 and compare equal, while 728x90 (about
         * 8.09) sorts after them. Any zero dimension makes the result 0.
         */
        public int compareAspectRatio(CompanionAd thatAd) {

            int compare = 0;
            if (!(this.getHeight() == 0 || this.getWidth() == 0 || thatAd.getHeight() == 0 || thatAd.getWidth() == 0))
                compare = Double.compare(
                        (this.getWidth() > this.getHeight() ? (double) this.getWidth() / this.getHeight() : (double) this.getHeight() / this.getWidth()),
                        (thatAd.getWidth() > thatAd.getHeight() ? (double) thatAd.getWidth() / thatAd.getHeight() : (double) thatAd.getHeight() / thatAd.getWidth()));
            return compare;
        }

        public int getHeight() {
            return height;
        }

        public String getStaticResource() {
            return staticUrl;
        }

        /**
         * Casts the argument, so comparing with anything other than a CompanionAd throws
         * ClassCastException.
         */
        @Override
        public int compareTo(Object that) {
            return this.compareAspectRatio((CompanionAd) that);
        }

        public String getHtmlResource() {
            return htmlResource;
        }

        public String getCreativeType() {
            return creativeType;
        }

        public Map<String, List<TrackingEvent>> getTrackers() {
            return trackers;
        }

        public List<TrackingEvent> getClickTrackings() {
            return clickTrackings;
        }

        public String getClickThrough() {
            return clickThrough;
        }
    }

    /**
     * Attributes and URL text of one MediaFile element. Missing optional attributes keep "" or,
     * for the two Booleans, null.
     */
    public static class MediaFile implements Serializable {

        private String delivery = "";
        private String type = "";
        private String bitrate = "";
        private String width = "";
        private String height = "";
        private Boolean scalable;
        private Boolean maintainAspectRatio;
        private String apiFramework = "";
        private String url = "";

        /**
         * The node must have a type attribute. parseMediaFiles only passes nodes selected by a
         * type predicate, so the type is present there. The URL is the raw text content, not
         * trimmed.
         */
        MediaFile(Node mediaNode) {
            url = mediaNode.getTextContent();
            NamedNodeMap attributes = mediaNode.getAttributes();

            if (attributes.getNamedItem("delivery") != null) {
                delivery = attributes.getNamedItem("delivery").getTextContent();
            }

            type = attributes.getNamedItem("type").getTextContent();

            if (attributes.getNamedItem("bitrate") != null) {
                bitrate = attributes.getNamedItem("bitrate").getTextContent();
            }

            if (attributes.getNamedItem("apiFramework") != null) {
                apiFramework = attributes.getNamedItem("apiFramework").getTextContent();
            }

            if (attributes.getNamedItem("width") != null) {
                width = attributes.getNamedItem("width").getTextContent();
            }

            if (attributes.getNamedItem("height") != null) {
                height = attributes.getNamedItem("height").getTextContent();
            }

            // Null when the attribute is absent, so callers can tell missing apart from "false".
            if (attributes.getNamedItem("scalable") != null) {
                scalable = Boolean.parseBoolean(attributes.getNamedItem("scalable").getTextContent());
            }

            if (attributes.getNamedItem("maintainAspectRatio") != null) {
                maintainAspectRatio = Boolean.parseBoolean(attributes.getNamedItem("maintainAspectRatio").getTextContent());
            }

        }

        public String getUrl() {
            return url;
        }

        public String getDelivery() {
            return delivery;
        }

        public String getType() {
            return type;
        }

        public String getBitrate() {
            return bitrate;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public Boolean getScalable() {
            return scalable;
        }

        public Boolean getMaintainAspectRatio() {
            return maintainAspectRatio;
        }

        public String getApiFramework() {
            return apiFramework;
        }

    }

    /**
     * One Card element from the extension: its timing, resource, click data, view tracking, custom
     * data and per-event trackers.
     */
    public static class CardAd implements Serializable {

        private String id;
        private String cardPosition = "";
        private Duration duration;
        private Duration offset;
        private String url = "";
        private String creativeType = "";
        private List<TrackingEvent> clickTrackingList = new ArrayList<>();
        private String clickThrough = "";
        private List<TrackingEvent> viewTracking = new ArrayList<>();
        private String customData = "";
        private HashMap<String, List<TrackingEvent>> trackers = new HashMap<>();

        /**
         * The id, duration and offset attributes must all be present; position is optional and
         * defaults to "".
         */
        CardAd(Node carouselNode, VastAd vastAd) {
            NamedNodeMap attributes = carouselNode.getAttributes();

            //parsing properties in Card node
            this.id = attributes.getNamedItem("id").getNodeValue();
            // Timecodes are read to whole seconds, so "00:00:07.500" gives 7 s, and a value with
            // fewer than three fields gives zero.
            this.duration = toTimecode(attributes.getNamedItem("duration").getNodeValue());
            this.offset = toTimecode(attributes.getNamedItem("offset").getNodeValue());
            if (attributes.getNamedItem("position") != null) this.cardPosition = attributes.getNamedItem("position").getNodeValue();

            Node static_resource = vastAd.queryNode("StaticResource", carouselNode);
            if (static_resource != null) {
                this.url = static_resource.getTextContent();
                // The type becomes "image" only when the creativeType attribute exists; the
                // attribute's value itself is not stored.
                if (static_resource.getAttributes().getNamedItem("creativeType") != null) {
                    this.creativeType = "image";
                }
            } else {
                Node html_resource = vastAd.queryNode("HTMLResource", carouselNode);
                if (html_resource != null) {
                    this.url = html_resource.getTextContent();
                    // A card with neither resource keeps url and creativeType empty.
                    this.creativeType = "html";
                }
            }

            Node clickThrough_node = vastAd.queryNode("CardClicks", carouselNode);
            if (clickThrough_node != null) {
                Node clickThrough_node_url = vastAd.queryNode("CardClickThrough", clickThrough_node);
                if (clickThrough_node_url != null) {
                    this.clickThrough = clickThrough_node_url.getTextContent();
                }
                NodeList clickTracking_node = vastAd.queryNodes("CardClickTracking", clickThrough_node);
                if (clickTracking_node != null) {
                    for (int tracking = 0; tracking < clickTracking_node.getLength(); tracking++) {
                        clickTrackingList.add(new TrackingEvent(clickTracking_node.item(tracking).getTextContent()));
                    }
                }
            }

            NodeList viewTracking_node = vastAd.queryNodes("CardViewTracking", carouselNode);
            if (viewTracking_node != null) {
                for (int tracking = 0; tracking < viewTracking_node.getLength(); tracking++) {
                    viewTracking.add(new TrackingEvent(viewTracking_node.item(tracking).getTextContent()));
                }
            }
            Node customData_node = vastAd.queryNode("CustomData", carouselNode);
            if (customData_node != null) {
                customData = customData_node.getTextContent();
            }
            // Tracking URLs are grouped by event attribute; an element without one goes under the
            // key "".
            NodeList trackingEvents = vastAd.queryNodes("TrackingEvents/Tracking", carouselNode);
            if (trackingEvents != null) {
                for (int curr = 0; curr < trackingEvents.getLength(); curr++) {
                    String eventurl = trackingEvents.item(curr).getTextContent();
                    NamedNodeMap eventAttributes = trackingEvents.item(curr).getAttributes();
                    String event = "";
                    if (eventAttributes.getNamedItem("event") != null) {
                        event = eventAttributes.getNamedItem("event").getTextContent();
                    }

                    List<TrackingEvent> eventList = trackers.get(event);

                    if (eventList == null) {
                        // Wrapped in a new ArrayList so later events of the same name can be added
                        // to the list.
                        trackers.put(event, new ArrayList<>(Collections.singletonList(new TrackingEvent(eventurl))));
                    } else {
                        eventList.add(new TrackingEvent(eventurl));
                    }

                }
            }


        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getCardPosition() {
            return cardPosition;
        }

        public String getCreativeType() {
            return creativeType;
        }

        public List<TrackingEvent> getClickTracking() {
            return clickTrackingList;
        }

        public String getClickThrough() {
            return clickThrough;
        }

        public Duration getDuration() {
            return duration;
        }

        public List<TrackingEvent> getViewTracking() {
            return viewTracking;
        }

        public String getCustomData() {
            return customData;
        }

        public HashMap<String, List<TrackingEvent>> getTrackers() {
            return trackers;
        }

        @Override
        public String toString() {
            // The only place offset is exposed, since the class has no getter for it.
            return "Card{" +
                    "id='" + id + '\'' +
                    ", duration=" + duration +
                    ", offset=" + offset +
                    ", url='" + url + '\'' +
                    ", creativeType='" + creativeType + '\'' +
                    ", clickTracking=" + clickTrackingList +
                    ", clickThrough='" + clickThrough + '\'' +
                    ", viewTracking=" + viewTracking +
                    ", customData='" + customData + '\'' +
                    ", trackers=" + trackers +
                    '}';
        }
    }

}
