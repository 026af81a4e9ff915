/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 */
package com.filenet.apiimpl.core;

public class ConnectionImpl implements com.filenet.api.core.Connection
{
    private final String uri;

    public ConnectionImpl(String uri)
    {
        this.uri = uri;
    }

    public String getURI()
    {
        return uri;
    }
}
