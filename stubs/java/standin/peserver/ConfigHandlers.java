/*
 * Stand-in for the workflow server (a host program that is not part of this project): the RPCs about
 * the region's configuration: queue, roster and log definitions, work classes and their workflow definitions and signatures, transfers, step processors and the asynchronous transfer.
 */
package standin.peserver;

class ConfigHandlers
{
    static void register(WorkflowServer server)
    {
    }
}
