/*
 * Stand-in for the workflow server (a host program that is not part of this project): the RPCs about
 * the administration of the region: system-wide settings, region maintenance, user environment records, security names and ids, application spaces, roles, work baskets, region (translation) definitions and locales, and server files.
 */
package standin.peserver;

class AdminHandlers
{
    static void register(WorkflowServer server)
    {
    }
}
