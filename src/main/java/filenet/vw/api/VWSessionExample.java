package filenet.vw.api;

import java.util.Hashtable;
import java.util.Locale;

/**
 * An example of the client API, run against the workflow server stand-in: it logs on, iterates the work
 * objects of a workflow and reads its milestones, commits a system-administration setting and writes the
 * XLIFF file of one locale.
 * <p>
 * Arguments: the content server URI, the connection point, the user, the password, the workflow number and
 * the XLIFF file to write.
 */
public class VWSessionExample
{
    public static void main(String[] args) throws Exception
    {
        VWSession session = new VWSession();
        session.setBootstrapCEURI(args[0]);
        // logon takes the user, the password and then the connection point, hence the argument
        // order 2, 3, 1.
        session.logon(args[2], args[3], args[1]);
        System.out.println("Logged on to " + session.getConnectionPointName() + ", region " + session.getIsolatedRegion()
            + ", as " + session.getUserName());

        VWProcess process = session.fetchProcess("DefaultRoster", args[4]);
        int workObjects = 0;
        // Counts the workflow's work objects by stepping through them once.
        while (process.hasNext())
        {
            process.next();
            workObjects++;
        }
        System.out.println("Workflow " + args[4] + " of " + process.getWorkClassName() + ": " + workObjects + " work object(s)");
        for (VWMilestoneElement milestone : process.fetchFilteredWorkflowMilestones(1, false, false))
            System.out.println("  milestone " + milestone.getMilestoneId() + " reached " + milestone.getTimestamp());

        VWSystemAdministration admin = session.fetchSystemAdministration();
        // Changes a real server setting: each run raises the session time-out by one and commits
        // it.
        admin.setSessionTimeOut(admin.getSessionTimeOut() + 1);
        admin.commit();
        // Read again from the server, so the value printed is the committed one, not the local
        // object's.
        System.out.println("Session time-out now " + session.fetchSystemAdministration().getSessionTimeOut());

        VWXLIFFList list = new VWXLIFFList();
        list.setSession(session);
        // Starts from an empty map; refetch fills it from the server before a name is set.
        VWXLIFFDefinition xliff = new VWXLIFFDefinition("de_DE", new Hashtable<String, String>());
        xliff.updateReferences(list);
        xliff.refetch();
        xliff.setValue("Pay", "Bezahlen");
        xliff.writeToFile(Locale.ENGLISH, args[5]);
        System.out.println("Wrote " + xliff.getAuthoredNames().length + " names for de_DE to " + args[5]);
    }
}
