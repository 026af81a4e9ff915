/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 * These helpers work only inside the server's own application; outside it they are unavailable.
 */
package com.filenet.apiimpl.util;

import javax.security.auth.Subject;

public class UnifiedUtil
{
    public static byte[] mEnc(byte[] data, Object key)
    {
        throw new UnsupportedOperationException("Only available inside the server");
    }

    public static Subject getPeServiceSubject()
    {
        throw new UnsupportedOperationException("Only available inside the server");
    }
}
