/*
 * Stand-in for the workflow server (a host program that is not part of this project): the work of the
 * region. A launched workflow has a workflow number and a record on its work class's roster holding the
 * workflow's fields. Each active step has a work object, with its own work object number and id, in the
 * queue that the step names (a step without a queue waits in the inbox of the workflow's originator).
 * Completing (dispatching) a step writes an event to the work class's event log and follows every route of
 * the step, each to a new work object; a workflow whose last work object is gone ends and leaves the roster.
 * Milestones: each completed step, the launch step included, reaches the next milestone of the definition
 * not reached yet (so the first milestone at launch), written as an event of type 360.
 * A work object locked by one user is refused to any other.
 */
package standin.peserver;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWServerException;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.server.VWField;
import filenet.vw.server.VWFieldUtility;
import filenet.vw.server.VWWorkObjectID;
import filenet.vw.server.VWWorkRecord;

class WorkItems
{
    /** Error tuples of a work object number that is taken already, and of one that is not a number. */
    static final long DUPLICATE_WOB = -717094909L;
    static final long INVALID_WOB = -717094906L;
    /** The queue of the steps that name none: each user sees the work bound to him. */
    static final String INBOX = "Inbox(0)";
    /**
     * The step processor of a step is the region's first one of the launch type for the launch step, of the
     * step type for the others.
     */
    static final int LAUNCH_PROCESSOR = 1;
    static final int STEP_PROCESSOR = 2;

    /** A launched workflow (or, before it is launched, the workflow of a launch step element). */
    static final class Workflow
    {
        /** The id of its roster record; 0 until launched. */
        double id;
        String number;
        final Region.WorkClass workClass;
        final Definition definition;
        final String originator;
        final Date createTime = new Date();
        String subject;
        final Map<String, Object> values = new LinkedHashMap<String, Object>();
        final List<WorkObject> active = new ArrayList<WorkObject>();
        int completedSteps = 0;
        boolean suspended;
        String suspendUser;
        Date suspendTime;
        String suspendDescription;

        Workflow(Region.WorkClass workClass, Definition definition, String originator)
        {
            this.workClass = workClass;
            this.definition = definition;
            this.originator = originator;
            subject = definition.subject;
            for (VWFieldDefinition f : definition.fields)
                values.put(f.getName(), Definition.initialValue(f));
        }
    }

    /** The work object of an active step. */
    static final class WorkObject
    {
        final double id;
        final String wobNum;
        final Workflow workflow;
        final Definition.Step step;
        String queue;
        Date enqueueTime = new Date();
        String lockedUser;
        String boundUser;
        String participant;
        /** One flag per response of the step, 1 for the selected one. */
        Integer[] responses;
        /** Where a delegated work object returns to: participant, bound user and queue, latest first. */
        final Deque<String[]> returnStack = new ArrayDeque<String[]>();

        WorkObject(double id, Workflow workflow, Definition.Step step, String queue)
        {
            this.id = id;
            this.wobNum = VWClassFactory.GenerateWobNum(234L);
            this.workflow = workflow;
            this.step = step;
            this.queue = queue;
            responses = new Integer[step.responses.length];
            for (int i = 0; i < responses.length; i++)
                responses[i] = Integer.valueOf(0);
        }

        String selectedResponse()
        {
            for (int i = 0; responses != null && i < responses.length && i < step.responses.length; i++)
                if (responses[i] != null && responses[i].intValue() == 1)
                    return step.responses[i];
            return null;
        }
    }

    final Region region;
    final EventLog events = new EventLog();
    /** The launched workflows by workflow number, and the work objects by id. */
    final Map<String, Workflow> workflows = new LinkedHashMap<String, Workflow>();
    final Map<Double, WorkObject> workObjects = new LinkedHashMap<Double, WorkObject>();
    private final Map<Region.WorkClass, Definition> definitions = new IdentityHashMap<Region.WorkClass, Definition>();
    private double lastId = 0;

    WorkItems(Region region)
    {
        this.region = region;
    }

    /** Removes all work: the workflows, their work objects and the events. */
    void clear()
    {
        workflows.clear();
        workObjects.clear();
        events.clear();
    }

    Region.WorkClass workClass(String name)
    {
        Region.WorkClass wc = region.workClasses.get(name);
        if (wc == null)
            throw new VWException("standin.noSuchWorkClass", "The work class {0} does not exist.", name);
        return wc;
    }

    /** @return a workflow of the work class that is not launched yet, with its fields' initial values */
    Workflow newWorkflow(Region.WorkClass wc, String user)
    {
        Definition definition = definitions.get(wc);
        if (definition == null)
            definitions.put(wc, definition = new Definition(wc));
        return new Workflow(wc, definition, user);
    }

    /**
     * @return the work object of the launch step of a workflow not launched yet: it is in no queue, and its
     *         F_WobNum is the workflow's number when one was set for it
     */
    static WorkObject launchStep(Workflow wf)
    {
        return new WorkObject(0, wf, wf.definition.launchStep(), null);
    }

    /**
     * Launches a workflow: its number is the value of a field "~F_WobNum" or "F_WobNum" when one is given,
     * else a new one; the launch step is completed.
     */
    Workflow launch(Workflow wf, VWField[] fields, String user)
    {
        String number = null;
        for (int i = 0; fields != null && i < fields.length; i++)
            if ((fields[i].getName().equals("~F_WobNum") || fields[i].getName().equals("F_WobNum")) && fields[i].getValue() != null)
                number = fields[i].getValue().toString();
        if (number == null)
            number = VWClassFactory.GenerateWobNum(234L);
        if (!number.matches("[0-9A-Fa-f]{32}"))
            throw new VWServerException("standin.invalidWobNum", "{0} is not a work object number.", Long.valueOf(INVALID_WOB),
                number);
        if (workflows.containsKey(number))
            throw new VWServerException("standin.duplicateWobNum", "The workflow {0} exists already.", Long.valueOf(DUPLICATE_WOB),
                number);
        WorkObject launch = launchStep(wf);
        apply(launch, fields);
        wf.number = number;
        wf.id = ++lastId;
        workflows.put(number, wf);
        events.write(log(wf), EventLog.LAUNCHED, "F_WorkFlowNumber", number, "F_Class", wf.workClass.name,
            "F_Subject", wf.subject, "F_UserId", userId(user));
        complete(launch, user);
        return wf;
    }

    /**
     * Sets the fields given: the workflow's data fields (converted to their types), F_Subject and
     * F_Responses (the flags of the selected response). Other system fields cannot be changed and are
     * passed over; a field the workflow does not have is refused, and then nothing is changed.
     */
    void apply(WorkObject wo, VWField[] fields)
    {
        Workflow wf = wo.workflow;
        Map<String, Object> changes = new LinkedHashMap<String, Object>();
        for (int i = 0; fields != null && i < fields.length; i++) {
            String name = fields[i].getName();
            if (name.equals("F_Subject") || name.equals("F_Responses"))
                changes.put(name, fields[i].getValue());
            else if (!fields[i].isSystemField() && !name.startsWith("F_") && !name.startsWith("~") && !name.startsWith("*")) {
                VWFieldDefinition d = wf.definition.field(name);
                if (d == null)
                    throw new VWException("standin.noSuchField", "The work class {0} has no field {1}.", wf.workClass.name, name);
                changes.put(name, VWFieldUtility.convertFieldValue(fields[i].getValue(), d.getFieldType(), name, d.isArray()));
            }
        }
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            if (e.getKey().equals("F_Subject"))
                wf.subject = e.getValue() == null ? null : e.getValue().toString();
            else if (e.getKey().equals("F_Responses"))
                wo.responses = (Integer[]) VWFieldUtility.convertFieldValue(e.getValue(), 1, "F_Responses", true);
            else
                wf.values.put(e.getKey(), e.getValue());
        }
    }

    /** Completes a step: logs it, reaches the next milestone, follows the routes, and ends a workflow left without work. */
    void complete(WorkObject wo, String user)
    {
        Workflow wf = wo.workflow;
        if (wf.suspended)
            throw new VWException("standin.suspended", "The workflow {0} is suspended.", wf.number);
        remove(wo);
        events.write(log(wf), EventLog.STEP_COMPLETED, "F_WorkFlowNumber", wf.number, "F_WobNum", wo.id == 0 ? null : wo.wobNum,
            "F_Class", wf.workClass.name, "F_StepName", wo.step.name, "F_QueueName", wo.queue, "F_Response", wo.selectedResponse(),
            "F_Subject", wf.subject, "F_UserId", userId(user));
        VWMilestoneDefinition[] milestones = wf.workClass.definition.getMilestones();
        // Unlike the workflow server, where a milestone belongs to a step of the map, this stub
        // only counts completed steps: the nth completed step, the launch step included, gets
        // F_MilestoneId n-1 whatever its step is. With three milestones, completions one to three
        // write ids 0, 1 and 2, and the fourth and later completions write no milestone event.
        if (++wf.completedSteps <= milestones.length)
            events.write(log(wf), EventLog.MILESTONE_REACHED, "F_WorkFlowNumber", wf.number, "F_Class", wf.workClass.name,
                "F_MilestoneId", Integer.valueOf(wf.completedSteps - 1), "F_StepName", wo.step.name);
        for (String next : wo.step.next)
            enqueue(wf, wf.definition.step(next));
        if (wf.active.isEmpty())
            end(wf, "completed", user);
    }

    private void enqueue(Workflow wf, Definition.Step step)
    {
        String queue = step.queue == null ? INBOX : step.queue;
        if (!region.queues.contains(queue))
            throw new VWException("standin.noSuchQueue", "The queue {0} of step {1} does not exist.", queue, step.name);
        WorkObject wo = new WorkObject(++lastId, wf, step, queue);
        if (step.queue == null)
            wo.boundUser = wo.participant = wf.originator;
        wf.active.add(wo);
        workObjects.put(Double.valueOf(wo.id), wo);
    }

    private void remove(WorkObject wo)
    {
        wo.workflow.active.remove(wo);
        workObjects.remove(Double.valueOf(wo.id));
    }

    /** Ends a workflow: its work objects and its roster record leave. */
    void end(Workflow wf, String how, String user)
    {
        for (WorkObject wo : new ArrayList<WorkObject>(wf.active))
            remove(wo);
        workflows.remove(wf.number);
        events.write(log(wf), EventLog.ENDED, "F_WorkFlowNumber", wf.number, "F_Class", wf.workClass.name,
            "F_Comment", how, "F_UserId", userId(user));
    }

    /** Deletes a work object; a workflow left without work objects ends. */
    void delete(WorkObject wo, String user)
    {
        remove(wo);
        if (wo.workflow.active.isEmpty())
            end(wo.workflow, "deleted", user);
    }

    static void checkLock(WorkObject wo, String user)
    {
        if (wo.lockedUser != null && !wo.lockedUser.equals(user))
            throw new VWException("standin.lockedByOther", "The work object {0} is locked by {1}.", wo.wobNum, wo.lockedUser);
    }

    /** @return 0 when the work object is not locked, 1 when the user locked it, 2 when another user did */
    static long lockStatus(WorkObject wo, String user)
    {
        return wo.lockedUser == null ? 0 : wo.lockedUser.equals(user) ? 1 : 2;
    }

    /**
     * Reassigns a work object to a participant of the directory, into another queue when one is named. A
     * delegated work object remembers where it came from, for doReturn.
     */
    void reassign(WorkObject wo, String participant, boolean delegate, String queue)
    {
        if (StandInSettings.directory().getProperty("user." + participant) == null
            && StandInSettings.directory().getProperty("group." + participant) == null)
            throw new VWException("standin.noSuchParticipant", "The participant {0} does not exist.", participant);
        if (queue != null && !queue.isEmpty() && !region.queues.contains(queue))
            throw new VWException("standin.noSuchQueue", "The queue {0} does not exist.", queue);
        if (delegate)
            wo.returnStack.push(new String[] { wo.participant, wo.boundUser, wo.queue });
        wo.participant = wo.boundUser = participant;
        if (queue != null && !queue.isEmpty() && !queue.equals(wo.queue)) {
            wo.queue = queue;
            wo.enqueueTime = new Date();
        }
        wo.lockedUser = null;
    }

    /** Returns a delegated work object to the participant and queue it was delegated from. */
    void returnToSource(WorkObject wo)
    {
        if (wo.returnStack.isEmpty())
            throw new VWException("standin.notDelegated", "The work object {0} was not delegated.", wo.wobNum);
        String[] from = wo.returnStack.pop();
        wo.participant = from[0];
        wo.boundUser = from[1];
        if (!from[2].equals(wo.queue)) {
            wo.queue = from[2];
            wo.enqueueTime = new Date();
        }
        wo.lockedUser = null;
    }

    /** @return the roster of a workflow: the one its definition names, else the region's first */
    String roster(Workflow wf)
    {
        return TableDefinitions.rosterOf(region, wf.workClass);
    }

    /** @return the event log of a workflow: the one its definition names, else the region's first */
    String log(Workflow wf)
    {
        String log = wf.workClass.definition.getEventLogName();
        return log != null ? log : region.logs.get(0);
    }

    /** @return the queue with this view id, or null */
    String queue(int viewId)
    {
        return viewId >= 1 && viewId <= region.queues.size() ? region.queues.get(viewId - 1) : null;
    }

    /** @return the roster with this view id, or null */
    String roster(int viewId)
    {
        int i = viewId - 1001;
        return i >= 0 && i < region.rosters.size() ? region.rosters.get(i) : null;
    }

    /**
     * @return the work objects that an id of a queue's or roster's record stands for: the work object of a
     *         queue, or the active work objects of the workflow of a roster record
     */
    List<WorkObject> targets(int viewId, VWWorkObjectID id)
    {
        List<WorkObject> list = new ArrayList<WorkObject>();
        if (id != null && queue(viewId) != null) {
            WorkObject wo = workObjects.get(Double.valueOf(id.getUniqueID()));
            if (wo != null && wo.queue.equals(queue(viewId)))
                list.add(wo);
        } else if (id != null && roster(viewId) != null) {
            Workflow wf = rosterRecord(viewId, id);
            if (wf != null)
                list.addAll(wf.active);
        }
        if (list.isEmpty())
            throw new VWException("standin.noSuchWorkObject", "The work object does not exist in view {0}.", Integer.valueOf(viewId));
        return list;
    }

    /** @return the workflow whose roster record has this id, or null */
    Workflow rosterRecord(int viewId, VWWorkObjectID id)
    {
        for (Workflow wf : workflows.values())
            if (wf.id == id.getUniqueID() && roster(wf).equals(roster(viewId)))
                return wf;
        return null;
    }

    /** @return the work objects of a queue that the user sees: in a user's queue ("(0)") or a bound query, those bound to him */
    List<WorkObject> inQueue(String queue, String user, boolean userBound)
    {
        List<WorkObject> list = new ArrayList<WorkObject>();
        for (WorkObject wo : workObjects.values())
            if (wo.queue.equals(queue) && (!(userBound || queue.endsWith("(0)")) || user.equals(wo.boundUser)))
                list.add(wo);
        return list;
    }

    /** @return the workflows on a roster */
    List<Workflow> onRoster(String roster)
    {
        List<Workflow> list = new ArrayList<Workflow>();
        for (Workflow wf : workflows.values())
            if (roster(wf).equals(roster))
                list.add(wf);
        return list;
    }

    /**
     * @return the records of a queue (view id from 1), a roster (from 1001) or, by name, an event log, as
     *         the user sees them
     */
    List<VWWorkRecord> records(int viewId, String name, String user, boolean userBound)
    {
        List<VWWorkRecord> records = new ArrayList<VWWorkRecord>();
        if (queue(viewId) != null) {
            for (WorkObject wo : inQueue(queue(viewId), user, userBound))
                records.add(new VWWorkRecord(new VWWorkObjectID(wo.id), fields(wo)));
        } else if (roster(viewId) != null) {
            for (Workflow wf : onRoster(roster(viewId)))
                records.add(new VWWorkRecord(new VWWorkObjectID(wf.id), rosterFields(wf)));
        } else if (name != null && region.logs.contains(name)) {
            records.addAll(events.records(name));
        } else {
            throw new VWException("standin.noSuchTable", "There is no queue, roster or event log {0} (view {1}).", name,
                Integer.valueOf(viewId));
        }
        return records;
    }

    /** @return the fields of a work object: the system fields of its step and the workflow's data fields */
    VWField[] fields(WorkObject wo)
    {
        Workflow wf = wo.workflow;
        List<VWField> f = new ArrayList<VWField>();
        system(f, "F_WobNum", 2, wo.id == 0 ? wo.workflow.number : wo.wobNum);
        workflowFields(f, wf);
        system(f, "F_StepName", 2, wo.step.name);
        system(f, "F_StepDescription", 2, wo.step.description);
        system(f, "F_QueueName", 2, wo.queue);
        system(f, "F_LockedUser", 64, participant(wo.lockedUser));
        system(f, "F_BoundUser", 64, participant(wo.boundUser));
        system(f, "F_ParticipantName", 64, participant(wo.participant));
        system(f, "F_EnqueueTime", 16, wo.id == 0 ? null : wo.enqueueTime);
        system(f, "F_StepProcId", 1, stepProcessor(wo.id == 0 ? LAUNCH_PROCESSOR : STEP_PROCESSOR));
        f.add(new VWField("F_Responses", 3, wo.responses, true, 1, true, ""));
        f.add(new VWField("*F_StepResponses", 1, wo.step.responses, true, 2, true, ""));
        dataFields(f, wf);
        return f.toArray(new VWField[0]);
    }

    /** @return the fields of a workflow's roster record */
    VWField[] rosterFields(Workflow wf)
    {
        List<VWField> f = new ArrayList<VWField>();
        system(f, "F_WobNum", 2, wf.number);
        workflowFields(f, wf);
        dataFields(f, wf);
        return f.toArray(new VWField[0]);
    }

    private void workflowFields(List<VWField> f, Workflow wf)
    {
        system(f, "F_WorkFlowNumber", 2, wf.number);
        system(f, "F_Class", 2, wf.workClass.name);
        f.add(new VWField("F_Subject", 3, wf.subject, true, 2, false, ""));
        system(f, "F_RosterName", 2, roster(wf));
        system(f, "F_Originator", 64, participant(wf.originator));
        system(f, "F_CreateTime", 16, wf.id == 0 ? null : wf.createTime);
        system(f, "F_WorkSpaceId", 1, Integer.valueOf(wf.workClass.workspaceId));
        system(f, "F_WorkClassId", 1, Integer.valueOf(wf.workClass.id));
    }

    private static void dataFields(List<VWField> f, Workflow wf)
    {
        for (VWFieldDefinition d : wf.definition.fields)
            f.add(new VWField(d.getName(), 3, wf.values.get(d.getName()), false, d.getFieldType(), d.isArray(), ""));
    }

    /** @return the id of the region's first step processor of a type, or null when it has none */
    private Integer stepProcessor(int type)
    {
        for (VWStepProcessorInfo p : region.stepProcessors)
            if (p.getProcessorType() == type)
                return Integer.valueOf(p.getId());
        return null;
    }

    private static void system(List<VWField> f, String name, int type, Object value)
    {
        f.add(new VWField(name, 1, value, true, type, false, ""));
    }

    static VWParticipant participant(String name)
    {
        return name == null ? null : new VWParticipant(name, userId(name).intValue(), name);
    }

    static Integer userId(String user)
    {
        return Integer.valueOf((int) SessionHandlers.userId(user));
    }
}
