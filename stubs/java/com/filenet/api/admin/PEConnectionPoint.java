/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 * A workflow connection point of the global configuration: its name, the workflow server's address and
 * the isolated region it serves.
 */
package com.filenet.api.admin;

public class PEConnectionPoint
{
    private final String name;
    private final String address;
    private final int isolatedRegionNumber;

    public PEConnectionPoint(String name, String address, int isolatedRegionNumber)
    {
        this.name = name;
        this.address = address;
        this.isolatedRegionNumber = isolatedRegionNumber;
    }

    public String get_Name()
    {
        return name;
    }

    public String get_Address()
    {
        return address;
    }

    public int get_IsolatedRegionNumber()
    {
        return isolatedRegionNumber;
    }
}
