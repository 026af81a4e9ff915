/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls. J2EEUtil tells which application server the code runs in; here the setting
 * "com.filenet.j2ee.server" (WL, JB, JB6EAP, WS or WSL) chooses it, and without it there is none.
 */
package com.filenet.apiimpl.util;

import java.lang.reflect.UndeclaredThrowableException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.security.auth.Subject;

import com.filenet.apiimpl.core.ConnectionImpl;

import standin.ejb.EJBNaming;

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

    /** @return the subject of the calling code, or null */
    @SuppressWarnings("removal")
    public Subject getCurrentSubject()
    {
        return Subject.getSubject(AccessController.getContext());
    }

    /** @return the single sign-on token of the current subject; there is none outside an application server */
    public String getLTPATokenFromSubject()
    {
        return null;
    }

    /** Runs the action as the subject; a checked exception comes back wrapped in an UndeclaredThrowableException. */
    @SuppressWarnings("removal")
    public Object doAs(Subject subject, PrivilegedExceptionAction<?> action)
    {
        try {
            return Subject.doAs(subject, action);
        } catch (PrivilegedActionException e) {
            throw new UndeclaredThrowableException(e.getException());
        }
    }

    /**
     * @return the naming context of the server that the connection names: the naming of the EJB container
     * stand-in (standin.ejb.EJBNaming), whose look-ups give the engine beans' references
     */
    public static Context getInitialContextWithParameters(ConnectionImpl conn) throws NamingException
    {
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        env.put(Context.PROVIDER_URL, conn.getURI());
        return new EJBNaming(env);
    }
}
