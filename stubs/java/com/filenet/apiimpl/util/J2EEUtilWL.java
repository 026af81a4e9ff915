/*
 * Stand-in for the content server's client API (outside code that no registry serves): the J2EEUtil
 * of the application server that the setting value "WL" selects.
 */
package com.filenet.apiimpl.util;

public class J2EEUtilWL extends J2EEUtil
{
}
