package filenet.pe.ejb.client;

import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import filenet.vw.base.JVMSystemConstants;
import filenet.vw.server.rpc.RPCUtilities;

/**
 * Describes the client: its host and process, the Java runtime and the operating system. The session
 * sends the short form with its ping; the servlets show the long form on their diagnostic pages.
 */
public class ClientInfoUtilities
{
	/** The short description: host, process and Java version on one line. */
	public static final String G_CLIENT_INFO = "host=" + hostName() + ",pid=" + ProcessHandle.current().pid()
		+ ",java=" + property("java.version");

	/**
	 * @return the long description, one "name=value" line per item
	 */
	public static String GetClientInfo()
	{
		Runtime rt = Runtime.getRuntime();
		StringBuilder b = new StringBuilder("Client information\n");
		b.append("host=").append(hostName()).append('\n');
		b.append("process=").append(ManagementFactory.getRuntimeMXBean().getName()).append('\n');
		b.append("user=").append(property("user.name")).append('\n');
		b.append("java=").append(property("java.version")).append(" (").append(property("java.vendor")).append(")\n");
		b.append("vm=").append(property("java.vm.name")).append(' ').append(property("java.vm.version")).append('\n');
		b.append("os=").append(property("os.name")).append(' ').append(property("os.version"))
			.append(' ').append(property("os.arch")).append('\n');
		b.append("processors=").append(rt.availableProcessors()).append('\n');
		// Used heap at this moment, against the most the JVM will try to use.
		b.append("memory=").append(rt.totalMemory() - rt.freeMemory()).append(" used of ").append(rt.maxMemory()).append(" bytes\n");
		b.append("encoding=").append(property("file.encoding")).append('\n');
		return b.toString();
	}

	/**
	 * Appends the RPC statistics of the client API, one "name: calls, total ms" line per RPC or operation.
	 */
	public static void AppendRPCTimingInfo(StringBuffer buf)
	{
		buf.append("RPC timing information\n");
		// Each value holds the call count at [0] and the total milliseconds at [1].
		for (Map.Entry<String, long[]> e : RPCUtilities.GetDefaultRPCUtilitiesForEJB().getStats().entrySet())
			buf.append(e.getKey()).append(": ").append(e.getValue()[0]).append(" calls, ").append(e.getValue()[1]).append(" ms\n");
	}

	/**
	 * Prints the RPC statistics of the client API as an HTML table.
	 */
	public static void PrintRPCTimingInfoAsHTML(PrintWriter out)
	{
		out.println("<h2>RPC TIMING</h2><table><tr><th>Name</th><th>Calls</th><th>Total ms</th></tr>");
		for (Map.Entry<String, long[]> e : RPCUtilities.GetDefaultRPCUtilitiesForEJB().getStats().entrySet())
			out.println("<tr><td>" + e.getKey() + "</td><td>" + e.getValue()[0] + "</td><td>" + e.getValue()[1] + "</td></tr>");
		out.println("</table>");
	}

	private static String property(String name)
	{
		// A missing property prints as an empty string rather than "null".
		return JVMSystemConstants.GetPrivilegedSystemPropertyWithDefault(name, "");
	}

	private static String hostName()
	{
		try
		{
			InetAddress addr = InetAddress.getLocalHost();
			// Gives "name/address", so both show even when the name does not resolve back.
			return addr.getHostName() + "/" + addr.getHostAddress();
		}
		catch (UnknownHostException e)
		{
			// The short description is built when the class loads, so an unresolvable host must
			// give a value instead of failing.
			return "unknown";
		}
	}
}
