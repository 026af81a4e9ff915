package filenet.vw.api;

/**
 * The definition of an event log: the exposed fields and indexes of the table the workflow events are
 * written to.
 */
public class VWLogDefinition extends VWTableDefinition
{
    private static final long serialVersionUID = 1L;

    protected VWLogDefinition(String name)
    {
        super(name);
    }

    /**
     * Returns the optional system fields that an event log may expose. Field types: 1 integer, 2 string.
     */
    public static VWExposedFieldDefinition[] optionalSystemFields()
    {
        // Each call builds a new array, so a caller's changes do not carry over to later calls.
        // The types are VWFieldType numbers: 1 integer, 2 string.
        return new VWExposedFieldDefinition[] {
            VWExposedFieldDefinition.systemField("F_Subject", 2, 80),
            VWExposedFieldDefinition.systemField("F_StepName", 2, 80),
            VWExposedFieldDefinition.systemField("F_Originator", 1, 0),
            VWExposedFieldDefinition.systemField("F_Response", 2, 80),
            VWExposedFieldDefinition.systemField("F_Comment", 2, 80),
            VWExposedFieldDefinition.systemField("F_Duration", 1, 0),
            VWExposedFieldDefinition.systemField("F_WorkFlowNumber", 2, 32)
        };
    }
}
