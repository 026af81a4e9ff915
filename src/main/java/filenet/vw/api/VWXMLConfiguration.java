package filenet.vw.api;

import filenet.vw.server.RegionMetaData;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Imports configuration of a region from an XML document.
 */
public class VWXMLConfiguration implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The region metadata type flag of XLIFF definitions. */
    private static final int XLIFF_DEFINITIONS = 0x10;

    /**
     * Imports the region metadata of a document into the session's region: every xliff element of the
     * document (the translations of the authored names into one locale) becomes an XLIFF definition, and
     * the definitions are saved to the region together.
     * @param session the logged-on session of the region
     * @param doc the document
     * @param option the import option; this import has no choices to apply it to
     * @param progressLog receives a line for each step and each warning
     */
    protected static void importConfiguration(VWSession session, Document doc, int option, StringBuffer progressLog)
        throws Exception
    {
        ArrayList<VWXLIFFDefinition> xliffDefs = new ArrayList<VWXLIFFDefinition>();
        ArrayList<String> warnings = new ArrayList<String>();

        NodeList xliffElements = doc.getElementsByTagName("xliff");
        for (int i = 0; i < xliffElements.getLength(); i++)
        {
            // Fresh tables for each element keep each locale's translations apart; the reverse
            // table serves only the clash checks.
            Hashtable authoredKeys = new Hashtable();
            Hashtable localizedKeys = new Hashtable();
            // A missing target-language throws here, which stops the import before anything is
            // saved, since saving follows the loop.
            String localeName = VWXMLRegionMetadata.parseXLIFFElement((Element) xliffElements.item(i), authoredKeys,
                                                                      localizedKeys, warnings);
            xliffDefs.add(new VWXLIFFDefinition(localeName, authoredKeys));
            progressLog.append("Read " + authoredKeys.size() + " translations for the locale " + localeName + ".\n");
        }
        // The warnings are logged after all elements are read, so they follow the per-locale
        // lines.
        for (String warning : warnings)
        {
            progressLog.append(warning).append('\n');
        }

        // Nothing is sent to the server when the document has no xliff element.
        if (xliffDefs.isEmpty())
        {
            progressLog.append("The document has no region metadata to import.\n");
            return;
        }
        // All locales are saved in one call under the XLIFF definitions flag.
        session.getCmdSession().setRegionDefinitions(
            new RegionMetaData(XLIFF_DEFINITIONS, xliffDefs.toArray(new VWXLIFFDefinition[xliffDefs.size()])), null);
        progressLog.append("Imported the translations of " + xliffDefs.size() + " locales into the region.\n");
    }
}
