/*
 * Stand-in for the content server's older client API (outside code that no registry serves): only the
 * members this project calls.
 */
package com.filenet.wcm.api;

public class User
{
    private final String name;

    User(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * @return the value of a string property of the user: the stand-in knows "ShortName" only, else null
     */
    public String getPropertyStringValue(String propertyName)
    {
        return "ShortName".equals(propertyName) ? name : null;
    }
}
