package filenet.vw.toolkit.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The arguments of a desktop tool: "name=value" words of the command line, or lines of an input file.
 */
public class VWCommandLineArgs
{
	/**
	 * Hashtable keeps one value per name, so a name given twice keeps the later value.
	 */
	private Hashtable m_parameters = new Hashtable();

	/**
	 * @param argv the command line; words without "=" are ignored
	 */
	public VWCommandLineArgs(String[] argv)
	{
		if (argv != null)
		{
			for (int i = 0; i < argv.length; i++)
				addParameter(argv[i]);
		}
	}

	/**
	 * Reads the arguments from a file, one "name=value" a line (blank lines and lines starting with # are
	 * skipped).
	 *
	 * @param inputFile the file (UTF-8)
	 * @param bDeleteFile true to delete the file once read (it may hold a password or a token)
	 */
	public VWCommandLineArgs(String inputFile, boolean bDeleteFile) throws IOException
	{
		File file = new File(inputFile);
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Leading spaces before "#" still mark a comment line. Blank lines have no "=", so
				// addParameter drops them.
				if (!line.trim().startsWith("#"))
					addParameter(line);
			}
		}
		finally
		{
			reader.close();
		}
		// Runs only after the whole file was read; a read failure throws first and leaves the file
		// in place.
		if (bDeleteFile)
			file.delete();
	}

	public Enumeration parameterNames()
	{
		return m_parameters.keys();
	}

	/**
	 * @return the value of the argument, or null if it is not given
	 */
	public String getParameter(String name)
	{
		return (String)m_parameters.get(name);
	}

	private void addParameter(String arg)
	{
		int nIndex = arg.indexOf('=');
		// A word starting with "=" has no name and is dropped. Only the first "=" splits, so
		// "a=b=c" gives a -> "b=c".
		if (nIndex > 0)
			m_parameters.put(arg.substring(0, nIndex).trim(), arg.substring(nIndex + 1).trim());
	}
}
