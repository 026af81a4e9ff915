package filenet.vw.api;

import filenet.vw.server.IPECommands;

import java.util.ArrayList;

/**
 * The system configuration of a region: its queue, roster and event log definitions, step processors and
 * application spaces, as read from the server through a session.
 */
public class VWSystemConfiguration implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /** The step processor types: launch, step and tracker processors. */
    private static final int[] STEP_PROCESSOR_TYPES = { 1, 2, 3 };

    private VWQueueDefinition[] m_queues;
    private VWRosterDefinition[] m_rosters;
    private VWLogDefinition[] m_logs;
    private VWStepProcessorInfoDefinition[] m_stepProcessors;
    private VWApplicationSpaceDefinition[] m_applicationSpaces;
    private boolean m_bIsSelectedForExport = false;

    /** Makes an empty system configuration. */
    public VWSystemConfiguration()
    {
    }

    /**
     * Makes the system configuration of the session's region.
     * @param session the logged-on session
     * @param bFetch true to read the definitions from the server now; false leaves the configuration empty
     */
    protected VWSystemConfiguration(VWSession session, boolean bFetch)
    {
        // Without a fetch every definition array stays null, and the getters return null; the
        // session is then never used and may be null.
        if (!bFetch)
        {
            return;
        }
        // Every read below goes through this one command session.
        IPECommands cmd = session.getCmdSession();

        // All queues, system queues too, whatever the user may see of them.
        String[] names = cmd.getQueueNames(true, true);
        m_queues = new VWQueueDefinition[names == null ? 0 : names.length];
        for (int i = 0; i < m_queues.length; i++)
        {
            m_queues[i] = cmd.getQueueDefinition(names[i]);
        }

        names = cmd.getRosterNames(true);
        m_rosters = new VWRosterDefinition[names == null ? 0 : names.length];
        for (int i = 0; i < m_rosters.length; i++)
        {
            m_rosters[i] = cmd.getRosterDefinition(names[i]);
        }

        names = cmd.getLogNames();
        m_logs = new VWLogDefinition[names == null ? 0 : names.length];
        for (int i = 0; i < m_logs.length; i++)
        {
            m_logs[i] = cmd.getLogDefinition(names[i]);
        }

        ArrayList<VWStepProcessorInfoDefinition> processors = new ArrayList<VWStepProcessorInfoDefinition>();
        // Processors of all three types go into one array in type order: launch, then step, then
        // tracker. A name listed under two types appears twice.
        for (int type : STEP_PROCESSOR_TYPES)
        {
            // The lists are asked for with the session's own web application.
            VWStepProcessorInfo[] infos = cmd.getStepProcessorList(type, session.webAppId);
            if (infos != null)
            {
                for (VWStepProcessorInfo info : infos)
                {
                    // Only the name is kept; locations, window size and application are dropped.
                    processors.add(new VWStepProcessorInfoDefinition(info.getName()));
                }
            }
        }
        m_stepProcessors = processors.toArray(new VWStepProcessorInfoDefinition[processors.size()]);

        names = cmd.fetchAppSpaceNames(true);
        VWApplicationSpace[] spaces = null;
        // Spaces are fetched only when names exist, so an empty or null name list gives zero
        // definitions without a second server call.
        if (names != null && names.length > 0)
        {
            spaces = cmd.fetchApplicationSpaces(names, 0);
        }
        m_applicationSpaces = new VWApplicationSpaceDefinition[spaces == null ? 0 : spaces.length];
        for (int i = 0; i < m_applicationSpaces.length; i++)
        {
            m_applicationSpaces[i] = toDefinition(spaces[i]);
        }
    }

    /** Returns the definition of an application space and its roles as the server returned them. */
    private static VWApplicationSpaceDefinition toDefinition(VWApplicationSpace space)
    {
        // Revision, name, description and id are copied from the server's space as they are.
        VWApplicationSpaceDefinition spaceDef =
            new VWApplicationSpaceDefinition(space.m_revision, space.m_name, space.m_description);
        spaceDef.setObjId(space.m_objId);
        // A space without roles gives a definition with no role definitions.
        if (space.m_roles != null)
        {
            for (VWRole role : space.m_roles)
            {
                VWRoleDefinition roleDef = spaceDef.createRoleDefinition(role.m_name, role.m_revision);
                roleDef.m_description = role.m_description;
                roleDef.setObjId(role.m_objId);
                roleDef.setORBWorkBaskets(role.m_workBaskets);
            }
        }
        return spaceDef;
    }

    /** Returns the queue definitions, or null when the configuration was not read. */
    public VWQueueDefinition[] getQueueDefinitions()
    {
        return m_queues;
    }

    /** Returns the roster definitions, or null when the configuration was not read. */
    public VWRosterDefinition[] getRosterDefinitions()
    {
        return m_rosters;
    }

    /** Returns the event log definitions, or null when the configuration was not read. */
    public VWLogDefinition[] getLogDefinitions()
    {
        return m_logs;
    }

    /** Returns the step processors, or null when the configuration was not read. */
    public VWStepProcessorInfoDefinition[] getStepProcessorInfoDefinitions()
    {
        return m_stepProcessors;
    }

    /** Returns the application space definitions, or null when the configuration was not read. */
    public VWApplicationSpaceDefinition[] getApplicationSpaceDefinitions()
    {
        return m_applicationSpaces;
    }

    /**
     * Only recorded here; a newly made configuration starts with false.
     */
    protected void setIsSelectedForExport(boolean b)
    {
        m_bIsSelectedForExport = b;
    }

    protected boolean getIsSelectedForExport()
    {
        return m_bIsSelectedForExport;
    }
}
