/*
 * Stand-in for the web application's site preference classes (outside code that no registry serves): only
 * the members this project calls.
 * Preferences are XML documents; each setting is an element <setting key="name">value</setting>, at any
 * depth.
 */
package com.filenet.wcm.apps.server.util.prefs;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WcmSitePrefs
{
    private Map<String, String> settings = new HashMap<String, String>();
    private DefaultPrefsObjects defaultPrefsObjects;

    /**
     * Reads the site preferences from their XML.
     */
    public void load(String xml) throws ParserConfigurationException, SAXException, IOException
    {
        settings = settings(xml);
    }

    public void setDefaultPrefsObjects(DefaultPrefsObjects objects)
    {
        defaultPrefsObjects = objects;
    }

    /**
     * @return the setting "filterFolderMaxResults"
     * @throws NumberFormatException when it is not set or not a number
     */
    public int getFilterFolderMaxResults()
    {
        return Integer.parseInt(settings.get("filterFolderMaxResults"));
    }

    /**
     * @return the settings of a preferences document, by key
     */
    static Map<String, String> settings(String xml) throws ParserConfigurationException, SAXException, IOException
    {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getElementsByTagName("setting");
        Map<String, String> settings = new HashMap<String, String>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element setting = (Element) nodes.item(i);
            settings.put(setting.getAttribute("key"), setting.getTextContent().trim());
        }
        return settings;
    }
}
