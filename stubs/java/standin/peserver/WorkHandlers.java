/*
 * Stand-in for the workflow server (a host program that is not part of this project): the RPCs about
 * the work items of the region: creating and launching work objects, queries over queues, rosters and event logs, locking, saving, dispatching, reassigning, returning, terminating and deleting them, processes, statistics and the event log.
 */
package standin.peserver;

class WorkHandlers
{
    static void register(WorkflowServer server)
    {
    }
}
