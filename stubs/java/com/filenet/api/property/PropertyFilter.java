/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 * A filter names the properties a fetch returns; this stand-in returns them all, so it only records them.
 */
package com.filenet.api.property;

import java.util.ArrayList;
import java.util.List;

public class PropertyFilter
{
    private final List<String> included = new ArrayList<String>();

    public void addIncludeProperty(int maxRecursion, Long maxSize, Boolean levelDependents, String value, Integer pageSize)
    {
        included.add(value);
    }
}
