/*
 * Stand-in for the workflow server (a host program that is not part of this project): the event logs of
 * the region, kept in memory. Each event is a record of system fields: F_EventType, F_TimeStamp, F_Seq (its
 * number in the region, in the order the events were written) and the fields the writer gives.
 */
package standin.peserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import filenet.vw.api.VWFieldType;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkRecord;

class EventLog
{
    /** Event types: a workflow was launched, a step was completed, a milestone was reached, a workflow ended. */
    static final int LAUNCHED = 140;
    static final int STEP_COMPLETED = 352;
    static final int MILESTONE_REACHED = 360;
    static final int ENDED = 165;

    private final Map<String, List<VWWorkRecord>> logs = new HashMap<String, List<VWWorkRecord>>();
    private int sequence = 0;

    /**
     * Writes an event.
     * @param nameValues the event's other fields, as name, value, name, value...; a null value is left out
     */
    void write(String log, int eventType, Object... nameValues)
    {
        List<VWField> fields = new ArrayList<VWField>();
        fields.add(field("F_EventType", Integer.valueOf(eventType)));
        fields.add(field("F_TimeStamp", new Date()));
        fields.add(field(WorkQuery.SEQUENCE, Integer.valueOf(++sequence)));
        for (int i = 0; i < nameValues.length; i += 2)
            if (nameValues[i + 1] != null)
                fields.add(field((String) nameValues[i], nameValues[i + 1]));
        records(log).add(new VWWorkRecord(null, fields.toArray(new VWField[0])));
    }

    private static VWField field(String name, Object value)
    {
        return new VWField(name, 1, value, true, VWFieldType.getVWFieldType(value), false, "");
    }

    void clear()
    {
        logs.clear();
    }

    /** @return the events of a log, oldest first */
    List<VWWorkRecord> records(String log)
    {
        List<VWWorkRecord> list = logs.get(log);
        if (list == null)
            logs.put(log, list = new ArrayList<VWWorkRecord>());
        return list;
    }
}
