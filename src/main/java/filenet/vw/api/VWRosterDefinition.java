package filenet.vw.api;

/**
 * The definition of a roster: the exposed fields and indexes of the table that lists the region's workflows.
 */
public class VWRosterDefinition extends VWTableDefinition
{
    private static final long serialVersionUID = 1L;

    protected VWRosterDefinition(String name)
    {
        super(name);
    }

    /**
     * Returns the optional system fields that a roster may expose. Field types: 1 integer, 2 string,
     * 16 time.
     */
    public static VWExposedFieldDefinition[] optionalSystemFields()
    {
        // Unlike a queue's list, this one has no step name or enqueue time; a new array is made on
        // each call.
        return new VWExposedFieldDefinition[] {
            VWExposedFieldDefinition.systemField("F_Subject", 2, 80),
            VWExposedFieldDefinition.systemField("F_Originator", 1, 0),
            VWExposedFieldDefinition.systemField("F_CreateTime", 16, 0),
            VWExposedFieldDefinition.systemField("F_WorkFlowNumber", 2, 32)
        };
    }
}
