/*
 * Runs the VWTridentFactoryProperties command-line entry point and its constructor, and checks
 * three things: what it prints for a site-preferences file, how it ends when no arguments are
 * given, and which arguments it copies into system properties. The first test swaps System.out and
 * System.err for UTF-8 buffers around main and restores them in a finally block, so a failing main
 * cannot leave later tests writing into the buffers.
 */
package filenet.vw.idm.trident;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import filenet.vw.toolkit.utils.VWCommandLineArgs;

public class VWTridentFactoryPropertiesTest
{
    @Test
    public void printsAndParsesTheSitePreferencesOfAFile() throws Exception
    {
        // The resource is looked up next to this class on the classpath, and going through the URI
        // turns escapes such as %20 back into a usable file path.
        String file = new File(getClass().getResource("site-preferences.txt").toURI()).getPath();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        System.setErr(new PrintStream(err, true, "UTF-8"));
        try {
            VWTridentFactoryProperties.main(new String[] { "inputfile=" + file });
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        String printed = out.toString("UTF-8");
        // This is a contains check, so the printed text may hold other lines before and after the
        // site-preferences block.
        assertTrue(printed, printed.contains("-------- Site Preferences XML version ----\n<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<object key=\"sitePreferences\"><setting key=\"filterFolderMaxResults\">50</setting></object>"));
        assertTrue(printed, printed.contains("<setting key=\"folder\">/Claims</setting></object>"));
        // Both are read without an error.
        assertEquals("", err.toString("UTF-8"));
    }

    @Test
    public void withoutAnInputFileThereIsNothingToDo() throws Exception
    {
        // The program exits, so it runs in a JVM of its own.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), VWTridentFactoryProperties.class.getName()).start();
        // All of standard output is read before waitFor, so the child cannot stall on a full
        // output pipe while the test waits for it to exit.
        String printed = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // An exit code of 0 means that having nothing to do is not treated as a failure.
        assertEquals(0, p.waitFor());
        assertEquals("Nothing todo", printed.trim());
    }

    @Test
    public void credentialsStayOutOfTheSystemProperties()
    {
        VWTridentFactoryProperties properties = new VWTridentFactoryProperties(new VWCommandLineArgs(new String[] {
            "token=alice-token", "pw=alice-pw", "sessionId=JSESSIONID=1", "defaultRouter=CP1" }));
        // The password stays readable from the properties object, but only defaultRouter is copied
        // into the system properties; the token, password and session id must all be absent there.
        assertEquals("alice-pw", properties.getProperty("pw"));
        assertEquals("CP1", System.getProperty("defaultRouter"));
        assertNull(System.getProperty("pw"));
        assertNull(System.getProperty("token"));
        assertNull(System.getProperty("sessionId"));
    }
}
