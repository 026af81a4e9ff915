/*
 * Stand-in for the workflow server (a host program that is not part of this project): the administration
 * commands that the tools and case analysis beans run, at once or as background tasks. The one command it
 * knows is EnvStat (AsyncRPCConst), the statistics of the region's environment. A task's status is
 * { percent done, result }, the result being the command's or the exception that ended it.
 */
package standin.peserver;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import filenet.vw.api.VWException;
import filenet.vw.server.tools.AsyncRPCConst;
import filenet.vw.server.tools.AsyncRPCParameterBase;
import filenet.vw.server.tools.AsyncRPCRecord;

public class BackgroundTasks
{
    private final WorkflowServer server;
    private final Map<Integer, Object[]> tasks = new HashMap<Integer, Object[]>();

    public BackgroundTasks(WorkflowServer server)
    {
        this.server = server;
    }

    /**
     * Runs a command at once.
     * @param connectionPoint the connection point it is run for
     */
    Object run(String label, String connectionPoint)
    {
        if (!AsyncRPCConst.RPC_Async_EnvStatLabel.equals(label))
            throw new VWException("standin.unknownCommand", "The server does not know the command {0}.", label);
        Region region = server.region;
        Hashtable<String, Object> stats = new Hashtable<String, Object>();
        synchronized (region) {
            if (connectionPoint != null)
                stats.put("connectionPoint", connectionPoint);
            stats.put("region", Integer.valueOf(region.number));
            stats.put("queues", Integer.valueOf(region.queueNames(false).length));
            stats.put("systemQueues", Integer.valueOf(region.systemQueues.size()));
            stats.put("rosters", Integer.valueOf(region.rosters.size()));
            stats.put("eventLogs", Integer.valueOf(region.logs.size()));
            stats.put("workClasses", Integer.valueOf(region.workClasses.size()));
        }
        return stats;
    }

    /** Starts a command in the background. */
    synchronized AsyncRPCRecord start(AsyncRPCParameterBase command)
    {
        if (!AsyncRPCConst.RPC_Async_EnvStatLabel.equals(command.getLabel()))
            throw new VWException("standin.unknownAsyncCommand", "The server does not run {0} in the background.", command.getLabel());
        AsyncRPCRecord ticket = new AsyncRPCRecord(tasks.size() + 1);
        Object[] status = { Integer.valueOf(0), null };
        tasks.put(Integer.valueOf(ticket.getId()), status);
        Thread task = new Thread(() -> {
            Object result;
            try {
                result = run(command.getLabel(), command.getConnPtr());
            } catch (RuntimeException e) {
                result = e;
            }
            finish(status, result);
        }, command.getLabel() + " " + ticket.getId());
        task.setDaemon(true);
        task.start();
        return ticket;
    }

    private synchronized void finish(Object[] status, Object result)
    {
        // an aborted task keeps the result of its abort
        if (((Integer) status[0]).intValue() < 100) {
            status[1] = result;
            status[0] = Integer.valueOf(100);
        }
    }

    /**
     * @param params the task's ticket first
     * @return the task's status
     */
    synchronized Object[] status(Object[] params)
    {
        return task(params).clone();
    }

    /** Ends a task that is still running; its result is then the abort. */
    synchronized void abort(Object[] params)
    {
        int id = ((AsyncRPCRecord) params[0]).getId();
        finish(task(params), new VWException("standin.taskAborted", "The background task {0} was aborted.", Integer.valueOf(id)));
    }

    private Object[] task(Object[] params)
    {
        int id = ((AsyncRPCRecord) params[0]).getId();
        Object[] status = tasks.get(Integer.valueOf(id));
        if (status == null)
            throw new VWException("standin.noSuchAsyncTask", "The server has no background task {0}.", Integer.valueOf(id));
        return status;
    }
}
