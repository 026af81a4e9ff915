/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 * A credential carried in a subject: a user name with a password or token.
 */
package com.filenet.apiimpl.wsi;

public class WSICredential
{
    public static class SecurityToken
    {
        public UsernameToken UsernameToken = new UsernameToken();
    }

    private final SecurityToken token = new SecurityToken();

    public WSICredential(String username, String password)
    {
        token.UsernameToken.Username = username;
        token.UsernameToken.Password = password;
    }

    public SecurityToken getSecurityToken()
    {
        return token;
    }
}
