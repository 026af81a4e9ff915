package filenet.vw.api;

import java.util.ArrayList;

/**
 * The definition of a queue: its type, exposed fields and indexes, operations and work baskets.
 */
public class VWQueueDefinition extends VWTableDefinition
{
    private static final long serialVersionUID = 1L;

    /** The queue type of a user-centric queue (one queue per user, such as the inbox). */
    private static final int QUEUE_TYPE_USER_CENTRIC = 2;

    private int m_queueType;
    private VWOperationDefinition[] m_operations;
    private ArrayList<VWWorkBasketDefinition> m_workBaskets = new ArrayList<VWWorkBasketDefinition>();
    /** The revision of the component descriptor of a component queue. */
    private int m_componentDescriptorRevision = 0;

    protected VWQueueDefinition(String name, int queueType)
    {
        super(name);
        m_queueType = queueType;
    }

    /**
     * Returns the optional system fields that a queue may expose. Field types: 1 integer, 2 string,
     * 16 time.
     */
    public static VWExposedFieldDefinition[] optionalSystemFields()
    {
        // A new array on each call, so a caller may change it without affecting later calls.
        return new VWExposedFieldDefinition[] {
            VWExposedFieldDefinition.systemField("F_Subject", 2, 80),
            VWExposedFieldDefinition.systemField("F_StepName", 2, 80),
            VWExposedFieldDefinition.systemField("F_Originator", 1, 0),
            VWExposedFieldDefinition.systemField("F_CreateTime", 16, 0),
            VWExposedFieldDefinition.systemField("F_EnqueueTime", 16, 0),
            VWExposedFieldDefinition.systemField("F_WorkFlowNumber", 2, 32)
        };
    }

    /** Returns the queue type. */
    public int getQueueType()
    {
        return m_queueType;
    }

    /**
     * Returns the name the queue is addressed by: a user-centric queue is addressed with the suffix "(0)",
     * which stands for the queue of the current user.
     */
    protected String getLogicalName()
    {
        // Only type 2 gets the suffix: a user-centric queue named Inbox is addressed as
        // "Inbox(0)", any other queue by its bare name.
        if (m_queueType == QUEUE_TYPE_USER_CENTRIC)
        {
            return getName() + "(0)";
        }
        return getName();
    }

    /** Returns the operations of the queue, or null. */
    public VWOperationDefinition[] getOperations()
    {
        return m_operations;
    }

    /** Returns the work baskets of the queue. */
    public VWWorkBasketDefinition[] getWorkBasketDefinitions()
    {
        // Returns the baskets as a new array, so changing it leaves the queue unchanged; it is
        // empty, not null, when none were added.
        return m_workBaskets.toArray(new VWWorkBasketDefinition[m_workBaskets.size()]);
    }

    /** Adds a work basket made for this queue. */
    void addWorkBasketDefinition(VWWorkBasketDefinition workBasket)
    {
        // Duplicates are not checked; adding the same basket twice lists it twice.
        m_workBaskets.add(workBasket);
    }

    protected void incrementComponentDescriptorRevision()
    {
        // Counts up from 0; nothing in this class lowers or resets it.
        m_componentDescriptorRevision++;
    }
}
