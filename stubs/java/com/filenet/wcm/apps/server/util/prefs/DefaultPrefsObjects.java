/*
 * Stand-in for the web application's site preference classes (outside code that no registry serves): only
 * the members this project calls.
 * The default objects of the site preferences, an XML document read like WcmSitePrefs.
 */
package com.filenet.wcm.apps.server.util.prefs;

import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class DefaultPrefsObjects
{
    private Map<String, String> settings;

    /**
     * Reads the default objects from their XML.
     */
    public void load(String xml) throws ParserConfigurationException, SAXException, IOException
    {
        settings = WcmSitePrefs.settings(xml);
    }
}
