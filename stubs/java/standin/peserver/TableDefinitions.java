/*
 * Stand-in for the workflow server (a host program that is not part of this project): the definitions of
 * the region's queues, rosters and event logs, built from the region. Every table has its system fields and
 * indexes; a work class's fields (arrays apart) are exposed on its roster and on the queues its steps wait in.
 */
package standin.peserver;

import java.util.ArrayList;
import java.util.List;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWTableDefinition;

class TableDefinitions
{
    private static final long IT = 234L;
    /** Queue types: a queue of work, one queue per user (addressed as "name(0)"), a system queue. */
    private static final int PROCESS_QUEUE = 1;
    private static final int USER_CENTRIC_QUEUE = 2;
    private static final int SYSTEM_QUEUE = 3;
    /** Field types: integer, string, time. */
    private static final int INTEGER = 1;
    private static final int STRING = 2;
    private static final int TIME = 16;
    private static final int STRING_LENGTH = 80;

    static VWQueueDefinition queue(Region region, String name)
    {
        if (!region.queues.contains(name))
            throw new VWException("standin.noSuchQueue", "The queue {0} does not exist.", name);
        boolean userCentric = name.endsWith("(0)");
        VWQueueDefinition def = VWClassFactory.createVWQueueDefinition(
            userCentric ? name.substring(0, name.length() - 3) : name,
            userCentric ? USER_CENTRIC_QUEUE : region.systemQueues.contains(name) ? SYSTEM_QUEUE : PROCESS_QUEUE, IT);
        List<VWExposedFieldDefinition> fields = new ArrayList<VWExposedFieldDefinition>();
        fields.add(mandatory("F_WobNum", STRING, 32));
        fields.add(mandatory("F_BoundUser", INTEGER, 0));
        fields.add(mandatory("F_LockedUser", INTEGER, 0));
        add(fields, VWQueueDefinition.optionalSystemFields());
        for (Region.WorkClass wc : region.workClasses.values())
            if (queuesOf(wc).contains(name))
                addClassFields(fields, wc);
        return fill(def, fields, new String[][] { { "F_Fifo", "F_EnqueueTime" }, { "F_WobNum", "F_WobNum" } });
    }

    static VWRosterDefinition roster(Region region, String name)
    {
        if (!region.rosters.contains(name))
            throw new VWException("standin.noSuchRoster", "The roster {0} does not exist.", name);
        VWRosterDefinition def = VWClassFactory.createVWRosterDefinition(name, IT);
        List<VWExposedFieldDefinition> fields = new ArrayList<VWExposedFieldDefinition>();
        fields.add(mandatory("F_WobNum", STRING, 32));
        add(fields, VWRosterDefinition.optionalSystemFields());
        for (Region.WorkClass wc : region.workClasses.values())
            if (name.equals(rosterOf(region, wc)))
                addClassFields(fields, wc);
        return fill(def, fields, new String[][] { { "F_WobNum", "F_WobNum" }, { "F_WorkFlowNumber", "F_WorkFlowNumber" } });
    }

    static VWLogDefinition log(Region region, String name)
    {
        if (!region.logs.contains(name))
            throw new VWException("standin.noSuchLog", "The event log {0} does not exist.", name);
        VWLogDefinition def = VWClassFactory.createVWLogDefinition(name, IT);
        List<VWExposedFieldDefinition> fields = new ArrayList<VWExposedFieldDefinition>();
        fields.add(mandatory("F_EventType", INTEGER, 0));
        fields.add(mandatory("F_TimeStamp", TIME, 0));
        fields.add(mandatory("F_WobNum", STRING, 32));
        fields.add(mandatory("F_MilestoneId", INTEGER, 0));
        add(fields, VWLogDefinition.optionalSystemFields());
        return fill(def, fields, new String[][] { { "F_WorkFlowNumber", "F_WorkFlowNumber" } });
    }

    /** @return the roster of a work class: the one its definition names, else the region's first */
    static String rosterOf(Region region, Region.WorkClass wc)
    {
        String roster = wc.definition.getRosterName();
        return roster != null ? roster : region.rosters.isEmpty() ? null : region.rosters.get(0);
    }

    /** @return the queues the steps of a work class wait in */
    static List<String> queuesOf(Region.WorkClass wc)
    {
        List<String> queues = new ArrayList<String>();
        for (VWMapDefinition map : wc.definition.getMaps())
            for (VWMapNode node : map.getSteps())
                if (node instanceof VWStepDefinition && ((VWStepDefinition) node).getQueueName() != null)
                    queues.add(((VWStepDefinition) node).getQueueName());
        return queues;
    }

    private static VWExposedFieldDefinition mandatory(String name, int type, int length)
    {
        VWExposedFieldDefinition field = VWClassFactory.createVWExposedFieldDefinition(name, type, length, true, null, 0,
            null, false, null, IT);
        VWClassFactory.VWExposedFieldDefinition_setMandatorySystemField(field, true, IT);
        return field;
    }

    /** Adds the fields whose names are not there yet. */
    private static void add(List<VWExposedFieldDefinition> fields, VWExposedFieldDefinition[] more)
    {
        for (VWExposedFieldDefinition f : more)
        {
            boolean there = false;
            for (VWExposedFieldDefinition g : fields)
                there |= g.getName().equals(f.getName());
            if (!there)
                fields.add(f);
        }
    }

    /** Adds the work class's own fields, arrays apart. */
    private static void addClassFields(List<VWExposedFieldDefinition> fields, Region.WorkClass wc)
    {
        List<VWExposedFieldDefinition> own = new ArrayList<VWExposedFieldDefinition>();
        for (VWFieldDefinition f : wc.definition.getWorkflowSignature(null).getFieldDefinitions())
            if (!f.isArray() && !f.getName().startsWith("F_"))
                own.add(VWClassFactory.createVWExposedFieldDefinition(f.getName(), f.getFieldType(),
                    f.getFieldType() == STRING ? STRING_LENGTH : 0, false, f.getName(), 0, null, false, null, IT));
        add(fields, own.toArray(new VWExposedFieldDefinition[0]));
    }

    /** Sets the fields and the system indexes ({ name, field... }) of a table. */
    private static <T extends VWTableDefinition> T fill(T def, List<VWExposedFieldDefinition> fields, String[][] indexes)
    {
        VWIndexDefinition[] defs = new VWIndexDefinition[indexes.length];
        for (int i = 0; i < defs.length; i++)
        {
            String[] indexFields = new String[indexes[i].length - 1];
            System.arraycopy(indexes[i], 1, indexFields, 0, indexFields.length);
            defs[i] = VWClassFactory.createVWIndexDefinition(indexes[i][0], indexFields, true, def, false, IT);
        }
        VWClassFactory.VWTableDefinition_createFieldDefinitions(def, fields.toArray(new VWExposedFieldDefinition[0]), IT);
        VWClassFactory.VWTableDefinition_createIndexDefinitions(def, defs, IT);
        return def;
    }
}
