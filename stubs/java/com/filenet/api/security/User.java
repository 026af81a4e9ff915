/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 */
package com.filenet.api.security;

public class User
{
    private final String shortName;

    public User(String shortName)
    {
        this.shortName = shortName;
    }

    public String get_ShortName()
    {
        return shortName;
    }
}
