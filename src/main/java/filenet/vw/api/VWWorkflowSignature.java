package filenet.vw.api;

import java.io.Serializable;
import java.util.Date;

/**
 * The signature of a workflow: a summary of its definition (name, description, fields, instruction sheets,
 * milestone, rule set, partner link and schema names, roster and event log) and of its transfer.
 */
public class VWWorkflowSignature implements Serializable
{
    private static final long serialVersionUID = 1L;

    private VWParticipant m_transferUser;
    private Date m_transferTime;
    private String m_fTagExpression;
    private int m_fTagType;
    private VWFieldDefinition[] m_fieldDefinitions;
    private String[] m_instructionSheetNames;
    private int[] m_instructionSheetIds;
    private String m_rosterName;
    private String m_eventLogName;
    private String m_description;
    private String[] m_milestoneNames;
    private String[] m_ruleSetNames;
    private String[] m_partnerLinkNames;
    private String[] m_schemaNames;
    private String m_name;
    private int m_workspaceId;
    private boolean m_hasMyPortType;
    private String m_baseWorkClassName;
    private boolean m_versionAgnostic;

    /**
     * The arrays and the Date are stored by reference, so later changes by the caller show through
     * the getters.
     */
    public VWWorkflowSignature(VWParticipant transferUser, Date transferTime, String fTagExpression, int fTagType,
        VWFieldDefinition[] fieldDefinitions, String[] instructionSheetNames, int[] instructionSheetIds,
        String rosterName, String eventLogName, String description, String[] milestoneNames,
        String[] ruleSetNames, String[] partnerLinkNames, String[] schemaNames, String name, int workspaceId,
        boolean hasMyPortType, String baseWorkClassName, boolean versionAgnostic)
    {
        m_transferUser = transferUser;
        m_transferTime = transferTime;
        m_fTagExpression = fTagExpression;
        m_fTagType = fTagType;
        m_fieldDefinitions = fieldDefinitions;
        m_instructionSheetNames = instructionSheetNames;
        m_instructionSheetIds = instructionSheetIds;
        m_rosterName = rosterName;
        m_eventLogName = eventLogName;
        m_description = description;
        m_milestoneNames = milestoneNames;
        m_ruleSetNames = ruleSetNames;
        m_partnerLinkNames = partnerLinkNames;
        m_schemaNames = schemaNames;
        m_name = name;
        m_workspaceId = workspaceId;
        m_hasMyPortType = hasMyPortType;
        m_baseWorkClassName = baseWorkClassName;
        m_versionAgnostic = versionAgnostic;
    }

    /** Returns the workflow's name. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the workflow's description. */
    public String getDescription()
    {
        return m_description;
    }

    /** Returns the field definitions of the workflow. */
    public VWFieldDefinition[] getFieldDefinitions()
    {
        // This is the stored array itself; changing its elements changes this signature.
        return m_fieldDefinitions;
    }

    /** Returns the field definition with the given name, or null. */
    public VWFieldDefinition findField(String name)
    {
        // No field definitions, or a null name, gives null.
        if (m_fieldDefinitions != null)
        {
            for (VWFieldDefinition f : m_fieldDefinitions)
            {
                // Definitions with a null name are skipped. The comparison is case-sensitive, and
                // the first match wins.
                if (f.getName() != null && f.getName().equals(name))
                    return f;
            }
        }
        return null;
    }

    /** Returns the name of the work class this workflow is based on, or null. */
    String getBaseWorkClassName()
    {
        return m_baseWorkClassName;
    }
}
