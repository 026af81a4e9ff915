/*
 * Stand-in for the content server's client API (outside code that no registry serves): the J2EEUtil
 * of the application server that the setting value "WSL" selects.
 */
package com.filenet.apiimpl.util;

public class J2EEUtilWSL extends J2EEUtil
{
}
