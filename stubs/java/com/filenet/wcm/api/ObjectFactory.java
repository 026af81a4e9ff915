/*
 * Stand-in for the content server's older client API (outside code that no registry serves): only the
 * members this project calls.
 */
package com.filenet.wcm.api;

public class ObjectFactory
{
    /**
     * @return a session of the application for the user; the credentials are checked by Session.verify
     */
    public static Session getSession(String appId, String credentialsType, String user, String password)
    {
        return new Session(user, password);
    }
}
