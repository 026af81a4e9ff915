/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 * A connection names the content server by its URI; this stand-in runs in the caller's process.
 */
package com.filenet.api.core;

public interface Connection
{
    String getURI();
}
