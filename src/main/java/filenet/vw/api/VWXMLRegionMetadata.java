package filenet.vw.api;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the region's metadata from its XML form.
 */
public class VWXMLRegionMetadata implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Reads an xliff element: the translations of the authored names into one locale. Each trans-unit gives
     * an authored name (source) and its translation (target).
     * @param xliffElement the xliff element
     * @param authoredKeyList receives authored name to translation
     * @param localizedKeyList receives translation to authored name
     * @param warningList receives a line for each trans-unit that is skipped or clashes with an earlier one
     * @return the name of the locale the element translates into (its file's target-language)
     */
    protected static String parseXLIFFElement(Element xliffElement, Hashtable authoredKeyList,
                                              Hashtable localizedKeyList, ArrayList<String> warningList)
    {
        NodeList files = xliffElement.getElementsByTagName("file");
        // Only the first file element's target-language is used. DOM returns "" for an absent
        // attribute, so the empty check covers both a missing file element and a missing
        // attribute.
        String localeName = files.getLength() == 0 ? "" : ((Element) files.item(0)).getAttribute("target-language");
        if (localeName.isEmpty())
        {
            throw new VWException("vw.api.VWXMLRegionMetadataNoTargetLanguage",
                                  "The XLIFF element has no file element with a target-language.");
        }

        // The search covers all descendants, so trans-units under any file element are read under
        // the first file's locale.
        NodeList units = xliffElement.getElementsByTagName("trans-unit");
        for (int i = 0; i < units.getLength(); i++)
        {
            Element unit = (Element) units.item(i);
            // A unit without an id shows an empty id in its warning.
            String id = unit.getAttribute("id");
            String source = text(unit, "source");
            String target = text(unit, "target");
            // Empty text counts as missing, but whitespace is not trimmed, so " " is accepted.
            if (source == null || source.isEmpty() || target == null || target.isEmpty())
            {
                warningList.add("XLIFF " + localeName + ": trans-unit " + id + " has no source or no target; it is skipped.");
                continue;
            }
            // The duplicate-source check comes first, so a skipped unit never claims its target in
            // the reverse table.
            if (authoredKeyList.containsKey(source))
            {
                warningList.add("XLIFF " + localeName + ": trans-unit " + id + " translates \"" + source
                                + "\" again; the first translation is kept.");
                continue;
            }
            // A target shared by two sources is kept for both, and the reverse table keeps the
            // first. A→X then B→X gives authored {A:X, B:X}, reverse {X:A} and one warning.
            if (localizedKeyList.containsKey(target))
            {
                warningList.add("XLIFF " + localeName + ": trans-unit " + id + " translates \"" + source + "\" to \""
                                + target + "\", which already translates \"" + localizedKeyList.get(target) + "\".");
            }
            else
            {
                localizedKeyList.put(target, source);
            }
            authoredKeyList.put(source, target);
        }
        return localeName;
    }

    /** Returns the text of the first child element of the given name, or null. */
    private static String text(Element parent, String name)
    {
        NodeList nodes = parent.getElementsByTagName(name);
        // The first matching descendant in document order is taken, even one nested deeper than a
        // direct child.
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
