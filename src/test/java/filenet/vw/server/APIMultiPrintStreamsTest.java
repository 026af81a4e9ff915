/*
 * Checks that APIMultiPrintStreams copies each print to every stream it holds: the one given at
 * construction and files added by path. It also checks what removeAll and closeAll leave behind.
 * The second test passes null as the first stream, so closing and removing must step over it.
 */
package filenet.vw.server;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class APIMultiPrintStreamsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void onePrintReachesEveryStream() throws Exception
    {
        File file = new File(tmp.getRoot(), "out.log");
        ByteArrayOutputStream memory = new ByteArrayOutputStream();
        APIMultiPrintStreams streams = new APIMultiPrintStreams(new PrintStream(memory, true, "UTF-8"));
        streams.addOut(file.getPath(), false);
        streams.println("r\u00e9gion 1");
        streams.printf("%d queues%n", 2);
        streams.flush();
        // Both println and %n end a line with the platform separator, so the expected text is
        // built with System.lineSeparator rather than a literal \n.
        String expected = "r\u00e9gion 1" + System.lineSeparator() + "2 queues" + System.lineSeparator();
        assertEquals(expected, memory.toString("UTF-8"));
        assertEquals(expected, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        streams.removeAll();
        // After removeAll, nothing more reaches the memory stream, and the buffer still equals the
        // earlier text.
        streams.println("dropped");
        assertEquals(expected, memory.toString("UTF-8"));
    }

    @Test
    public void aNullStreamIsSkippedWhenTheStreamsAreClosed() throws Exception
    {
        File closed = new File(tmp.getRoot(), "closed.log");
        File removed = new File(tmp.getRoot(), "removed.log");
        APIMultiPrintStreams streams = new APIMultiPrintStreams(null);
        streams.addOut(closed.getPath(), false);
        streams.println("closed");
        streams.closeAll();
        // The file is read only after closeAll, which shows its text is on disk by then; the later
        // check does the same for removeAll.
        assertEquals("closed" + System.lineSeparator(), new String(Files.readAllBytes(closed.toPath()), StandardCharsets.UTF_8));
        streams.addOut(removed.getPath(), false);
        streams.println("removed");
        streams.removeAll();
        assertEquals("removed" + System.lineSeparator(), new String(Files.readAllBytes(removed.toPath()), StandardCharsets.UTF_8));
    }
}
