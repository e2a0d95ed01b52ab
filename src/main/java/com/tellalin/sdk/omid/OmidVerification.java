/*
 * Builds an OMID verification record from either a JSON object or a VAST XML node, storing the
 * vendor, script URL, verification parameters, a browser-optional flag and tracking text in fields
 * that the getters expose. The JSON constructor reads fixed keys, while the XML constructor reads
 * the vendor attribute and then scans child nodes by name. Any value that is not found stays null,
 * or false for the flag.
 */
package com.tellalin.sdk.omid;

import java.io.Serializable;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OmidVerification implements Serializable
{
    private String vendor;
    private String javaScriptResourceUrl;
    private String verificationParameters;
    private boolean browserOptional;
    private String verificationNotExecuted;

    public OmidVerification(JSONObject omidVerificationNode)
    {
        // When apiFramework is anything other than "omid", every field keeps its default: null
        // strings and false.
        if( "omid".equals( omidVerificationNode.optString( "apiFramework" ) ) )
        {
            vendor = omidVerificationNode.optString( "vendorKey" );
            javaScriptResourceUrl = omidVerificationNode.optString( "javascriptResourceUrl" );
            verificationParameters = omidVerificationNode.optString( "verificationParameters" );
            browserOptional = omidVerificationNode.optBoolean( "browserOptional" );
            verificationNotExecuted = omidVerificationNode.optString( "verificationNotExecuted" );
        }
    }

    public OmidVerification(Node omidVerificationNode)
    {
        // getAttributes is called without a null check, so the node is expected to be an element.
        // A missing vendor attribute gives "" rather than null.
        Node vastAttribute = omidVerificationNode.getAttributes().getNamedItem( "vendor" );
        vendor = (vastAttribute != null) ? vastAttribute.getNodeValue() : "";
        NodeList omidVerificationList = omidVerificationNode.getChildNodes();
        // A node with no children is skipped entirely, and only vendor gets set.
        if( null != omidVerificationList && omidVerificationList.getLength() > 0 )
        {
            for(int vastNumber = 0; vastNumber < omidVerificationList.getLength(); vastNumber++)
            {
                Node verificationNode = omidVerificationList.item( vastNumber );
                String nodeName = verificationNode.getNodeName();
                if( "JavaScriptResource".equals( nodeName ) )
                {
                    NamedNodeMap apiMap = verificationNode.getAttributes();
                    Node framework = apiMap.getNamedItem( "apiFramework" );
                    String apiFramework = (framework != null) ? framework.getNodeValue() : "";
                    if( "omid".equals( apiFramework ) )
                    {
                        Node browserOptional_ = apiMap.getNamedItem( "browserOptional" );
                        // A missing attribute defaults to "0". Only "0" maps to false, and any
                        // other value, such as "1", maps to true.
                        String browserOptionalString = (browserOptional_ != null) ? browserOptional_.getNodeValue() : "0";
                        browserOptionalString = "0".equals( browserOptionalString ) ? "false" : "true";
                        browserOptional = Boolean.valueOf( browserOptionalString );
                        // The cast assumes the child is an Element. Trimming removes the
                        // whitespace and line breaks that surround the URL text in the XML.
                        javaScriptResourceUrl = ((Element) verificationNode).getTextContent();
                        javaScriptResourceUrl = javaScriptResourceUrl.trim();
                    }
                    else
                    {
                        // A JavaScriptResource with any other apiFramework ends the whole scan, so
                        // later siblings such as VerificationParameters are never read.
                        break;
                    }
                }
                else if( "TrackingEvents".equals( nodeName ) )
                {
                    // Only the trimmed text of the element is kept. If several TrackingEvents
                    // elements appear, the last one wins.
                    verificationNotExecuted = ((Element) verificationNode).getTextContent();
                    verificationNotExecuted = verificationNotExecuted.trim();
                }
                else if( "VerificationParameters".equals( nodeName ) )
                {
                    verificationParameters = ((Element) verificationNode).getTextContent();
                    verificationParameters = verificationParameters.trim();
                }
            }
        }
    }

    public String getJavaScriptResourceUrl()
    {
        return javaScriptResourceUrl;
    }

    public String getVendor()
    {
        return vendor;
    }

    public String getVerificationParameters()
    {
        return verificationParameters;
    }
}
