package util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import filenet.vw.toolkit.utils.VWBuildStamp;

public class BuildStampTest
{
    private static String run(Runnable main) throws Exception
    {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            main.run();
        } finally {
            // Restored even if main throws, so later output reaches the console.
            System.setOut(old);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void bothStampsPrintTheirBuildLines() throws Exception
    {
        for (String printed : new String[] { run(() -> VWBuildStamp.main(new String[0])), run(() -> VW3PTBuildStamp.main(new String[0])) })
        {
            assertTrue(printed.startsWith("Release: 5.5.0"));
            assertTrue(printed.contains("\u00a9 Copyright"));
            assertTrue(printed.contains("Build line: dap550.772"));
        }
        assertEquals("5.5.0", new VWBuildStamp().getJarVersion());
        assertEquals("5.5.0", new VW3PTBuildStamp().getJarVersion());
    }
}
