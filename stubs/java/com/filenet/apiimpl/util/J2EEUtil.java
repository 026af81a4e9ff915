/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls. J2EEUtil tells which application server the code runs in; here the setting
 * "com.filenet.j2ee.server" (WL, JB, JB6EAP, WS or WSL) chooses it, and without it there is none.
 */
package com.filenet.apiimpl.util;

public class J2EEUtil
{
    private static J2EEUtil instance;

    public static synchronized J2EEUtil getInstance()
    {
        if (instance == null)
        {
            switch (System.getProperty("com.filenet.j2ee.server", ""))
            {
            case "WL": instance = new J2EEUtilWL(); break;
            case "JB": instance = new J2EEUtilJB(); break;
            case "JB6EAP": instance = new J2EEUtilJB6EAP(); break;
            case "WS": instance = new J2EEUtilWS(); break;
            case "WSL": instance = new J2EEUtilWSL(); break;
            default: instance = new J2EEUtil();
            }
        }
        return instance;
    }
}
