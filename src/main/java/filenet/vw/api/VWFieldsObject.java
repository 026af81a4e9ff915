package filenet.vw.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import filenet.vw.server.VWField;
import filenet.vw.server.VWFieldUtility;

/**
 * The fields of a work element, kept by their authored names in the order the server sent them. It keeps
 * track of the fields changed on the client and reads the system fields:
 * F_WobNum, F_Originator, F_LockedUser, F_BoundUser, F_ParticipantName and F_Trackers (participants),
 * F_WorkObjectName, F_Class, F_WPClassName, F_QueueName, F_Operation, F_InstrSheetName, F_LastErrorText,
 * F_Response, F_Subject, F_WorkflowName, F_RosterName, F_StepName and F_StepProcId.
 * A field whose name starts with "*" is the server's preserved copy of the field of the same name without
 * the "*": the value the field had when the step began.
 */
public abstract class VWFieldsObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The prefix of the name of a preserved copy of a field. */
    private static final String PRESERVED = "*";

    /**
     * Keyed by field name. The LinkedHashMap keeps the server's order for the name lists, and a
     * repeated name keeps the later field in the first one's position.
     */
    private LinkedHashMap<String, VWField> fields = new LinkedHashMap<String, VWField>();

    /**
     * Replaces the fields.
     *
     * @param theFields the new fields, or null for none
     */
    protected void setFields(VWField[] theFields)
    {
        // A new map is built rather than the old one cleared, so changes not yet saved are dropped
        // with the old fields. Null entries are skipped.
        fields = new LinkedHashMap<String, VWField>();
        if (theFields != null)
        {
            for (int i = 0; i < theFields.length; i++)
            {
                if (theFields[i] != null)
                    fields.put(theFields[i].getName(), theFields[i]);
            }
        }
    }

    /**
     * @return the fields changed on the client, or null when none was changed
     */
    protected VWField[] getUpdateFields()
    {
        ArrayList<VWField> altered = new ArrayList<VWField>();
        for (VWField f : fields.values())
        {
            if (f.isAltered())
                altered.add(f);
        }
        // Null, not an empty array, tells the caller there is nothing to send.
        return altered.isEmpty() ? null : altered.toArray(new VWField[altered.size()]);
    }

    /**
     * Marks every field as unchanged, after the fields were saved.
     */
    protected void resetAlteredFieldsFlag()
    {
        for (VWField f : fields.values())
            f.resetAltered();
    }

    /**
     * @return true when some field was changed on the client
     */
    protected boolean getIsAltered()
    {
        for (VWField f : fields.values())
        {
            if (f.isAltered())
                return true;
        }
        return false;
    }

    /**
     * @return true when the field exists and was changed on the client
     */
    protected boolean hasBeenAltered(String name) throws VWException
    {
        // An unknown name gives false rather than the exception thrown by the accessors that use
        // requireField.
        VWField f = fields.get(name);
        return f != null && f.isAltered();
    }

    protected boolean hasFieldName(String name) throws VWException
    {
        return fields.containsKey(name);
    }

    /**
     * @return the field, or null when there is no such field
     */
    protected VWField getField(String name)
    {
        return fields.get(name);
    }

    protected VWDataField getDataField(String name) throws VWException
    {
        return new VWDataField(requireField(name));
    }

    protected VWParameter getParameter(String name) throws VWException
    {
        return new VWParameter(requireField(name));
    }

    /**
     * Returns a field's value.
     *
     * @param name the field's name
     * @param preserved true for the value the field had when the step began: the value of its preserved
     *            copy when there is one, else of the field itself
     */
    protected Object getFieldValue(String name, boolean preserved) throws VWException
    {
        // A name that already starts with "*" is read as it is. Without a preserved copy, asking
        // for "Amount" with no "*Amount" returns the current value, and a missing field then
        // throws.
        if (preserved && !name.startsWith(PRESERVED) && fields.containsKey(PRESERVED + name))
            return fields.get(PRESERVED + name).getValue();
        return requireField(name).getValue();
    }

    /**
     * Sets a field's value, converted to the form of the field's type.
     *
     * @param isPrivate true to change the value on the client only, without sending it back as an update
     */
    protected void setFieldValue(String name, Object value, boolean isPrivate) throws VWException
    {
        VWField f = requireField(name);
        // The value is converted to the field's type and array form before it is stored. If the
        // conversion throws, setValue is not reached and the field keeps its old value.
        f.setValue(VWFieldUtility.convertFieldValue(value, f.getType(), name, f.isArray()), isPrivate);
    }

    protected boolean isSystemField(String name) throws VWException
    {
        return requireField(name).isSystemField();
    }

    protected int getFieldMode(String name) throws VWException
    {
        return requireField(name).getMode();
    }

    /**
     * @return the names of all fields but the preserved copies
     */
    protected String[] getFieldNames()
    {
        return names(false);
    }

    /**
     * @param includePreserved true to list the preserved copies ("*" names) too
     */
    protected String[] getFieldNames(boolean includePreserved)
    {
        return names(includePreserved);
    }

    private String[] names(boolean includePreserved)
    {
        ArrayList<String> names = new ArrayList<String>();
        for (String name : fields.keySet())
        {
            if (includePreserved || !name.startsWith(PRESERVED))
                names.add(name);
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * @param includePrivate true to list the system fields too
     * @return the names of the fields but the preserved copies and, unless asked for, the system fields
     */
    protected String[] getFilteredFieldNames(boolean includePrivate)
    {
        ArrayList<String> names = new ArrayList<String>();
        for (VWField f : fields.values())
        {
            // Preserved copies are left out here even when includePrivate is true.
            if (!f.getName().startsWith(PRESERVED) && (includePrivate || !f.isSystemField()))
                names.add(f.getName());
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * @return the id of the step processor of the step, or -1 when it has none
     */
    protected int getProcessorId() throws VWException
    {
        // Any Number is accepted and truncated to an int; a missing field or a value that is not a
        // number gives -1.
        Object id = fieldValue("F_StepProcId");
        return id instanceof Number ? ((Number) id).intValue() : -1;
    }

    protected String getWorkObjectNumber() throws VWException
    {
        // The system-field getters return null when the field is absent instead of throwing. The
        // casts still throw ClassCastException if the value has another type.
        return (String) fieldValue("F_WobNum");
    }

    protected String getOriginator() throws VWException
    {
        // Null when F_Originator is absent or its value is null.
        return nameOf((VWParticipant) fieldValue("F_Originator"));
    }

    protected VWParticipant getOriginatorPx() throws VWException
    {
        return (VWParticipant) fieldValue("F_Originator");
    }

    protected String getLockedUser() throws VWException
    {
        return nameOf((VWParticipant) fieldValue("F_LockedUser"));
    }

    protected VWParticipant getLockedUserPx() throws VWException
    {
        return (VWParticipant) fieldValue("F_LockedUser");
    }

    protected VWParticipant getBoundUserPx() throws VWException
    {
        return (VWParticipant) fieldValue("F_BoundUser");
    }

    protected String getParticipantName() throws VWException
    {
        return nameOf((VWParticipant) fieldValue("F_ParticipantName"));
    }

    protected VWParticipant getParticipantNamePx() throws VWException
    {
        return (VWParticipant) fieldValue("F_ParticipantName");
    }

    protected VWParticipant[] getTrackersPx() throws VWException
    {
        return (VWParticipant[]) fieldValue("F_Trackers");
    }

    protected String getWorkObjectName() throws VWException
    {
        return (String) fieldValue("F_WorkObjectName");
    }

    protected String getWorkClassName() throws VWException
    {
        return (String) fieldValue("F_Class");
    }

    protected String getWorkPerformerClassName() throws VWException
    {
        return (String) fieldValue("F_WPClassName");
    }

    protected String getCurrentQueueName() throws VWException
    {
        return (String) fieldValue("F_QueueName");
    }

    protected String getOperationName() throws VWException
    {
        return (String) fieldValue("F_Operation");
    }

    protected String getInstructionSheetName() throws VWException
    {
        return (String) fieldValue("F_InstrSheetName");
    }

    protected String getLastErrorText() throws VWException
    {
        return (String) fieldValue("F_LastErrorText");
    }

    protected String getResponse() throws VWException
    {
        return (String) fieldValue("F_Response");
    }

    protected String getSubject() throws VWException
    {
        return (String) fieldValue("F_Subject");
    }

    protected String getWorkflowName() throws VWException
    {
        return (String) fieldValue("F_WorkflowName");
    }

    protected String getRosterName() throws VWException
    {
        return (String) fieldValue("F_RosterName");
    }

    protected String getStepName() throws VWException
    {
        return (String) fieldValue("F_StepName");
    }

    /** The value of a system field, or null when the element does not have that field. */
    private Object fieldValue(String name)
    {
        VWField f = fields.get(name);
        return f == null ? null : f.getValue();
    }

    private static String nameOf(VWParticipant p)
    {
        return p == null ? null : p.getParticipantName();
    }

    private VWField requireField(String name)
    {
        // This is the one place where an unknown name becomes a VWException, for the accessors
        // that must not return null.
        VWField f = fields.get(name);
        if (f == null)
            throw new VWException("vw.api.VWFieldsObjectNoSuchField", "The field {0} does not exist.", name);
        return f;
    }
}
