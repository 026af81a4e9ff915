/*
 * Stand-in for the workflow server (a host program that is not part of this project): the engine bean of
 * the administration tools, served over RMI-IIOP (standin.ejb.EJBContainer exports it). It runs the commands
 * of BackgroundTasks at once or in the background and keeps named blobs in memory. It has no message
 * catalog, so it looks no messages up (vwmsg).
 */
package standin.peserver;

import java.util.HashMap;
import java.util.Map;

import filenet.vw.api.VWException;
import filenet.vw.server.tools.AsyncRPCParameterBase;
import filenet.vw.server.tools.AsyncRPCRecord;
import filenet.vw.server.tools.IPEToolsRPCRemote;
import filenet.vw.server.tools.RPCHeader;

public class ToolsBean implements IPEToolsRPCRemote
{
    private final WorkflowServer server;
    private final BackgroundTasks tasks;
    private final Map<String, Object> blobs = new HashMap<String, Object>();

    public ToolsBean(WorkflowServer server, BackgroundTasks tasks)
    {
        this.server = server;
        this.tasks = tasks;
    }

    /** @return the text, as the region's server received it */
    public String jpe_tools_ping(RPCHeader header, String text)
    {
        return "Region " + server.region.number + ": " + text;
    }

    /** A call that does nothing: that it returns is the answer. */
    public void jpe_tools_test(RPCHeader header)
    {
    }

    /** @param params the connection point the command is run for, first */
    public Object[] jpe_tools_sendCommand(RPCHeader header, String command, Object[] params, Object options)
    {
        return new Object[] { tasks.run(command, params != null && params.length > 0 ? (String) params[0] : null) };
    }

    public Object[] jpe_tools_vwmsg_process(RPCHeader header, String name, long value1, long value2, int intValue1, boolean flag1,
        boolean flag2, String text1, String text2, int intValue2)
    {
        throw new VWException("standin.tools.noMessageCatalog", "The server has no message catalog to look {0} up in.", name);
    }

    public AsyncRPCRecord jpe_tools_asyncCommand(RPCHeader header, AsyncRPCParameterBase command, Object options)
    {
        return tasks.start(command);
    }

    /** @param params the task's ticket first */
    public Object[] jpe_tools_asyncGetStatus(RPCHeader header, String command, Object[] params, Object options)
    {
        return tasks.status(params);
    }

    /** @param params the task's ticket first */
    public void jpe_tools_asyncAbort(RPCHeader header, String command, Object[] params, Object options)
    {
        tasks.abort(params);
    }

    /** @return the blob stored under the key, or null */
    public synchronized Object jpe_tools_getBlob(RPCHeader header, String key)
    {
        return blobs.get(key);
    }

    /** Stores the blob under the key; null removes it. */
    public synchronized void jpe_tools_setBlob(RPCHeader header, String key, Object blob)
    {
        if (blob == null)
            blobs.remove(key);
        else
            blobs.put(key, blob);
    }
}
