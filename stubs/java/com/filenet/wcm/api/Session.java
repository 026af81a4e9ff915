/*
 * Stand-in for the content server's older client API (outside code that no registry serves): only the
 * members this project calls.
 * A session of a user. Sign-in (verify) accepts the users of the stand-in's directory with their
 * passwords (StandInSettings.directory()).
 */
package com.filenet.wcm.api;

import java.util.Locale;
import java.util.Map;

import com.filenet.apiimpl.core.StandInSettings;

public class Session
{
    private final String user;
    private final String password;
    private Locale locale;
    private Map<String, String> transportHeaders;
    private String remoteServerUrl;
    private String remoteServerUploadUrl;
    private String remoteServerDownloadUrl;

    Session(String user, String password)
    {
        this.user = user;
        this.password = password;
    }

    /**
     * Signs the user in.
     * @return the user
     * @throws SecurityException when the directory has no such user or the password is not the user's
     */
    public User verify()
    {
        if (user == null || password == null || !password.equals(StandInSettings.directory().getProperty("user." + user)))
            throw new SecurityException("The user name or password is not valid.");
        return new User(user);
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * @param headers the HTTP headers sent with each request (the cookies of a single sign-on)
     */
    public void setTransportHeaders(Map<String, String> headers)
    {
        this.transportHeaders = headers;
    }

    public void setRemoteServerUrl(String url)
    {
        this.remoteServerUrl = url;
    }

    public void setRemoteServerUploadUrl(String url)
    {
        this.remoteServerUploadUrl = url;
    }

    public void setRemoteServerDownloadUrl(String url)
    {
        this.remoteServerDownloadUrl = url;
    }
}
