/*
 * Builds an XLIFF definition for the German locale through the class factory and fills its
 * references from a session-bound list. The authored names must include the queue, roster, event
 * log, work class and step names. After one value is translated, the XML must carry the source and
 * target languages, and for an untranslated name it must repeat the source as the target. Writing
 * the definition to a file must produce exactly the same text in UTF-8.
 */
package filenet.vw.api;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.peserver.RunningServer;

public class VWXLIFFDefinitionTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception
    {
        RunningServer.start();
    }

    @Test
    public void collectsNamesTranslatesAndWrites() throws Exception
    {
        VWSession ses = new VWSession();
        ses.setBootstrapCEURI(RunningServer.CE_URI);
        ses.logon("alice", "alice-pw", "CP1");
        VWXLIFFList list = new VWXLIFFList();
        list.setSession(ses);
        VWXLIFFDefinition definition = VWClassFactory.createVWXLIFFDefinition("de_DE", new Hashtable(), 234L);
        definition.updateReferences(list);

        definition.refetch();
        List<String> names = Arrays.asList(definition.getAuthoredNames());
        assertTrue(names.toString(), names.containsAll(Arrays.asList(
            "Approvals", "DefaultRoster", "DefaultEventLog", "Expense", "LaunchStep", "Approve", "Pay")));

        definition.setValue("Pay", "Bezahlen");
        String xml = definition.toString(Locale.ENGLISH);
        assertTrue(xml, xml.contains("source-language='en' target-language='de_DE'"));
        assertTrue(xml, xml.contains("<source>Pay</source>\n\t\t\t\t<target>Bezahlen</target>"));
        assertTrue(xml, xml.contains("<source>Approve</source>\n\t\t\t\t<target>Approve</target>"));

        File file = folder.newFile("de_DE.xlf");
        definition.writeToFile(Locale.ENGLISH, file.getPath());
        // The file's bytes, decoded as UTF-8, are compared with toString(Locale.ENGLISH), which
        // shows that writeToFile writes that same text.
        assertEquals(xml, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
