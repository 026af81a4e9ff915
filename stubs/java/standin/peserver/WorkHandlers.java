/*
 * Stand-in for the workflow server (a host program that is not part of this project): the RPCs about
 * the work items of the region: creating and launching work objects, queries over queues, rosters and event
 * logs, locking, saving, dispatching, reassigning, returning, terminating and deleting them, processes,
 * statistics and the event log. The work itself is kept by WorkItems.
 */
package standin.peserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWDynamicLaunchResult;
import filenet.vw.api.VWException;
import filenet.vw.api.VWReturnStackElement;
import filenet.vw.api.VWServerException;
import filenet.vw.api.VWTransferResult;
import filenet.vw.server.VWField;
import filenet.vw.server.VWQueryResults;
import filenet.vw.server.VWWorkElementFields;
import filenet.vw.server.VWWorkObjectID;
import filenet.vw.server.VWWorkRecord;

/**
 * In this stub all work is held in memory for each server, and every count and statistic is
 * computed from the workflows and work objects present when the call arrives.
 */
class WorkHandlers
{
    private static final long IT = 234L;
    /** modifyProcess operations. */
    private static final int SUSPEND = 2;
    private static final int RESUME = 4;
    private static final int DELETE = 8;

    /** The work of each server's region. */
    private static final Map<WorkflowServer, WorkItems> ITEMS = new WeakHashMap<WorkflowServer, WorkItems>();

    /** What is done to the work objects that one id of a batch call stands for. */
    private interface PerId
    {
        Object apply(int i, List<WorkItems.WorkObject> targets);
    }

    static void register(WorkflowServer server)
    {
        Region region = server.region;
        WorkItems items = new WorkItems(region);
        ITEMS.put(server, items);
        // The workflows launched at start: launch.<workflow number>=<work class>,<originator>.
        for (String key : region.settings.stringPropertyNames())
            if (key.startsWith("launch."))
            {
                String[] launch = region.settings.getProperty(key).split(",");
                // A setting such as launch.7=Claim,admin launches a workflow of work class Claim
                // by admin, with its F_WobNum field set to the key's suffix, 7.
                items.launch(items.newWorkflow(items.workClass(launch[0].trim()), launch[1].trim()),
                    new VWField[] { new VWField("F_WobNum", 3, key.substring(7), false, 2, false, null) }, launch[1].trim());
            }

        // Launching.
        server.on("pejb_getNewStepElement", call -> launchStepFields(items, items.workClass((String) call.arg(0)), null,
            call.flag(1), call.user));
        server.on("pejb_getNewStepFromVWVersion", call -> {
            Region.WorkClass wc = region.workClassOfVersion((String) call.arg(0));
            if (wc == null)
                throw new VWException("standin.noSuchVersion", "No work class has the version {0}.", call.arg(0));
            return launchStepFields(items, wc, null, false, call.user);
        });
        server.on("pejb_createLaunchStepElement", call -> launchStepFields(items, items.workClass((String) call.arg(1)),
            (VWField[]) call.arg(0), call.flag(2), call.user));
        // The launch step element holds the workspace it was made from; the current version is launched.
        // The answer is the new workflow's number and the id of its roster record.
        server.on("pejb_saveNewStepElement", call -> {
            List<VWField> fields = new ArrayList<VWField>();
            if (call.arg(3) != null)
                fields.addAll(Arrays.asList((VWField[]) call.arg(3)));
            if (call.arg(0) != null)
                fields.addAll(Arrays.asList((VWField[]) call.arg(0)));
            WorkItems.Workflow wf = items.launch(items.newWorkflow(items.workClass((String) call.arg(1)), call.user),
                fields.toArray(new VWField[0]), call.user);
            return new Object[] { wf.number, new VWWorkObjectID(wf.id) };
        });
        server.on("pejb_createLiveWorkObject", call -> {
            VWCreateLiveWOResult[] results = new VWCreateLiveWOResult[((Integer) call.arg(2)).intValue()];
            for (int i = 0; i < results.length; i++)
                results[i] = createLive(items, (VWField[]) call.arg(0), (String) call.arg(1), call.user);
            return results;
        });
        // The definition becomes a work class of the current workspace, and one workflow of it is launched.
        server.on("pejb_launchDynamicWorkflow", call -> {
            Region.WorkClass wc = region.transfer((String) call.arg(0), false, call.user);
            VWTransferResult transfer = new VWTransferResult();
            transfer.setVersion(Region.vwVersion(wc));
            VWDynamicLaunchResult result = VWClassFactory.createVWDynamicLaunchResult(IT);
            result.setTransferResult(transfer);
            result.setWorkObjectResults(createLive(items, (VWField[]) call.arg(3), wc.name, call.user));
            return result;
        });
        // Injection sessions are never opened (the client does not implement inject), so there is none to delete.
        server.on("pejb_deleteInjectSession", call -> {
            if (!region.rosters.contains(call.arg(0)))
                throw new VWException("standin.noSuchRoster", "The roster {0} does not exist.", call.arg(0));
            return Boolean.FALSE;
        });

        // Queries.
        server.on("pejb_fetch", call -> {
            List<VWWorkRecord> records = items.records(intArg(call, 0), (String) call.arg(13), call.user, call.flag(12));
            WorkQuery query = query(region, items, intArg(call, 0), (String) call.arg(13), (String) call.arg(4), (Object[]) call.arg(5),
                (Object[]) call.arg(6), intArg(call, 7), (String) call.arg(8), (Object[]) call.arg(9));
            List<VWWorkRecord> rest = query.after(query.select(records), (VWWorkRecord) call.arg(10));
            int size = intArg(call, 3);
            // With a size of 10 and 25 records left after the start record, the first 10 go back
            // with over false; a size of 0 or less sends all of them back with over true.
            boolean over = size <= 0 || rest.size() <= size;
            return new VWQueryResults((over ? rest : rest.subList(0, size)).toArray(new VWWorkRecord[0]), over);
        });
        server.on("pejb_fetchCount", call -> {
            List<VWWorkRecord> records = items.records(intArg(call, 0), (String) call.arg(10), call.user, call.flag(9));
            return Integer.valueOf(query(region, items, intArg(call, 0), (String) call.arg(10), (String) call.arg(3), (Object[]) call.arg(4),
                (Object[]) call.arg(5), intArg(call, 6), (String) call.arg(7), (Object[]) call.arg(8)).select(records).size());
        });

        // Locking, saving, dispatching.
        // A missing work object gives null when only its fields are asked for (the client then drops it).
        server.on("pejb_getWorkElementFields", call -> {
            int viewId = intArg(call, 0);
            VWWorkObjectID[] ids = (VWWorkObjectID[]) call.arg(2);
            boolean lock = call.flag(4), override = call.flag(5);
            Object[] results = new Object[ids.length];
            for (int i = 0; i < ids.length; i++) {
                try {
                    List<WorkItems.WorkObject> targets = items.targets(viewId, ids[i]);
                    if (lock && !override)
                        for (WorkItems.WorkObject wo : targets)
                            WorkItems.checkLock(wo, call.user);
                    if (lock)
                        for (WorkItems.WorkObject wo : targets)
                            wo.lockedUser = call.user;
                    VWWorkElementFields fields = new VWWorkElementFields();
                    // A queue view answers with the work object's own fields; any other view gets
                    // the fields of its workflow's roster record.
                    fields.fields = items.queue(viewId) != null ? items.fields(targets.get(0)) : items.rosterFields(targets.get(0).workflow);
                    fields.workObjectId = ids[i];
                    results[i] = fields;
                } catch (VWException e) {
                    results[i] = lock ? e : null;
                }
            }
            return results;
        });
        server.on("pejb_getLockStatus", call -> each(items, call, (VWWorkObjectID[]) call.arg(2), call.flag(3), (i, targets) -> {
            long status = 0;
            for (WorkItems.WorkObject wo : targets)
                status = Math.max(status, WorkItems.lockStatus(wo, call.user));
            return Long.valueOf(status);
        }));
        // The answer for each id is its id, or null for a dispatched work object (it has left).
        server.on("pejb_unlockSave", call -> {
            VWField[][] fields = (VWField[][]) call.arg(4);
            boolean bind = call.flag(6), unlock = call.flag(11), dispatch = call.flag(12);
            String bindUser = call.arg(7) == null || ((String) call.arg(7)).isEmpty() ? call.user : (String) call.arg(7);
            VWWorkObjectID[] ids = (VWWorkObjectID[]) call.arg(2);
            return each(items, call, ids, call.flag(13), (i, targets) -> {
                for (WorkItems.WorkObject wo : targets)
                    WorkItems.checkLock(wo, call.user);
                for (WorkItems.WorkObject wo : targets) {
                    if (fields != null && i < fields.length)
                        items.apply(wo, fields[i]);
                    if (bind)
                        wo.boundUser = bindUser;
                    if (dispatch)
                        items.complete(wo, call.user);
                    else if (unlock)
                        wo.lockedUser = null;
                }
                return dispatch ? null : ids[i];
            });
        });
        server.on("pejb_terminateWorkObject", call -> each(items, call, (VWWorkObjectID[]) call.arg(2), call.flag(3), (i, targets) -> {
            for (WorkItems.WorkObject wo : targets)
                WorkItems.checkLock(wo, call.user);
            items.end(targets.get(0).workflow, "terminated", call.user);
            return null;
        }));
        server.on("pejb_deleteWorkObject", call -> each(items, call, (VWWorkObjectID[]) call.arg(2), call.flag(5), (i, targets) -> {
            if (!call.flag(3))
                for (WorkItems.WorkObject wo : targets)
                    WorkItems.checkLock(wo, call.user);
            for (WorkItems.WorkObject wo : targets)
                items.delete(wo, call.user);
            return null;
        }));

        // Reassigning and returning.
        server.on("pejb_doReassign", call -> {
            for (WorkItems.WorkObject wo : lockedTargets(items, call)) {
                items.apply(wo, (VWField[]) call.arg(8));
                items.reassign(wo, (String) call.arg(5), call.flag(6), (String) call.arg(7));
            }
            return null;
        });
        server.on("pejb_doReturn", call -> {
            for (WorkItems.WorkObject wo : lockedTargets(items, call)) {
                items.apply(wo, (VWField[]) call.arg(4));
                items.returnToSource(wo);
            }
            return null;
        });
        server.on("pejb_getReturnStackElements", call -> {
            WorkItems.WorkObject wo = items.targets(intArg(call, 0), (VWWorkObjectID) call.arg(2)).get(0);
            List<VWReturnStackElement> stack = new ArrayList<VWReturnStackElement>();
            for (int i = 0; i < wo.returnStack.size(); i++)
                stack.add(VWClassFactory.createVWReturnStackElement(wo.step.mapName, wo.step.mapId, wo.step.name, wo.step.id, null, null, IT));
            return stack.toArray(new VWReturnStackElement[0]);
        });
        server.on("pejb_recoverUser", call -> {
            Set<String> queues = new HashSet<String>(Arrays.asList((String[]) call.arg(1)));
            for (String q : queues)
                if (!region.queues.contains(q))
                    throw new VWException("standin.noSuchQueue", "The queue {0} does not exist.", q);
            boolean recovered = false;
            for (WorkItems.WorkObject wo : items.workObjects.values())
                if (queues.contains(wo.queue) && call.arg(0).equals(wo.lockedUser)) {
                    wo.lockedUser = null;
                    recovered = true;
                }
            return Boolean.valueOf(recovered);
        });

        // Processes.
        server.on("pejb_getProcess", call -> {
            WorkItems.Workflow wf = items.workflows.get(call.arg(2));
            if (wf == null || wf.workClass.id != intArg(call, 1))
                throw new VWException("standin.noSuchWorkflow", "There is no workflow {0} of work class {1}.", call.arg(2), call.arg(1));
            return VWClassFactory.createVWProcess(items.roster(wf), items.log(wf), wf.workClass.name, wf.number,
                wf.workClass.definition.getMilestones(), wf.workClass.workspaceId, wf.workClass.id, wf.suspended,
                wf.suspendUser, wf.suspendTime, wf.suspendDescription, IT);
        });
        // Suspending and resuming only mark the workflow: a suspended workflow's steps cannot be completed.
        server.on("pejb_modifyProcess", call -> {
            WorkItems.Workflow wf = items.workflows.get(call.arg(0));
            if (wf == null || !items.roster(wf).equals(call.arg(1)))
                throw new VWException("standin.noSuchWorkflow", "The roster {0} holds no workflow {1}.", call.arg(1), call.arg(0));
            switch (intArg(call, 2)) {
                case SUSPEND:
                    wf.suspended = true;
                    wf.suspendUser = call.user;
                    wf.suspendTime = new Date();
                    wf.suspendDescription = (String) call.arg(4);
                    break;
                case RESUME:
                    wf.suspended = false;
                    wf.suspendUser = wf.suspendDescription = null;
                    wf.suspendTime = null;
                    break;
                case DELETE:
                    for (WorkItems.WorkObject wo : wf.active)
                        WorkItems.checkLock(wo, call.user);
                    items.end(wf, "deleted", call.user);
                    break;
                default:
                    throw new VWException("standin.badModifyFlag", "{0} is not an operation on a workflow.", call.arg(2));
            }
            return null;
        });

        // Counts and statistics, from the objects present.
        server.on("pejb_getQueueDepth", call -> Integer.valueOf(items.inQueue(queue(items, intArg(call, 0)), call.user, call.flag(1)).size()));
        server.on("pejb_getRosterCount", call -> Integer.valueOf(items.onRoster(roster(items, intArg(call, 0))).size()));
        server.on("pejb_getQueueStatistics", call -> {
            String queue = queue(items, intArg(call, 0));
            // A missing start counts from time 0 and a missing end means now, so with neither
            // given every object present falls in the period.
            long now = System.currentTimeMillis(), start = time(call.arg(1), 0), end = time(call.arg(2), now);
            double depth = 0, locked = 0, before = 0, queued = 0, sumDuration = 0;
            for (WorkItems.WorkObject wo : items.inQueue(queue, call.user, false)) {
                long t = wo.enqueueTime.getTime();
                depth++;
                locked += wo.lockedUser == null ? 0 : 1;
                before += t < start ? 1 : 0;
                queued += t >= start && t <= end ? 1 : 0;
                sumDuration += now - t;
            }
            // This stub fills only the depth, the locked count, the items before and within the
            // period and the summed time in queue; every other figure is fixed at 0.
            return VWClassFactory.createVWQueueStats(queue, now, start, end, start, end, intArg(call, 3), 1, 0, before, depth,
                locked, 0, 0, 0, 0, queued, 0, 0, 0, 0, 0, 0, sumDuration, 0, depth, 0, locked, depth, 0, locked, depth, locked, IT);
        });
        server.on("pejb_getRosterStatistics", call -> {
            String roster = roster(items, intArg(call, 0));
            long now = System.currentTimeMillis(), start = time(call.arg(1), 0), end = time(call.arg(2), now);
            double count = 0, before = 0, created = 0, sumLife = 0;
            for (WorkItems.Workflow wf : items.onRoster(roster)) {
                long t = wf.createTime.getTime();
                count++;
                before += t < start ? 1 : 0;
                created += t >= start && t <= end ? 1 : 0;
                sumLife += now - t;
            }
            // The average is guarded so that an empty roster gives 0 instead of dividing by zero.
            double avgLife = count == 0 ? 0 : sumLife / count;
            return VWClassFactory.createVWRosterStats(roster, now, start, end, start, end, intArg(call, 3), 1, 0,
                before, before, 0, count, count, 0, created, created, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                sumLife, sumLife, 0, count, count, 0, avgLife, avgLife, 0, count, count, 0, count, count, 0, IT);
        });

        // Attachments: which live workflows hold an attachment in a field.
        server.on("pejb_fetchAttachmentIsReferenced", call -> {
            VWAttachment[] attachments = (VWAttachment[]) call.arg(0);
            Boolean[] referenced = new Boolean[attachments.length];
            for (int i = 0; i < attachments.length; i++)
                referenced[i] = Boolean.valueOf(!referencing(items, attachments[i], 0).isEmpty());
            return referenced;
        });
        // The workflows of a work class (0 for any) that hold the attachment, after the workflow numbered wobNum.
        server.on("pejb_fetchAttachmentIsReferencedBy", call -> {
            List<VWWorkRecord> records = new ArrayList<VWWorkRecord>();
            // The flag turns true only after the workflow numbered by argument 3 has been passed,
            // so that workflow itself is left out; with no number every referencing workflow is
            // taken.
            boolean started = call.arg(3) == null || ((String) call.arg(3)).isEmpty();
            for (WorkItems.Workflow wf : referencing(items, (VWAttachment) call.arg(0), intArg(call, 2))) {
                if (started)
                    records.add(new VWWorkRecord(new VWWorkObjectID(wf.id), items.rosterFields(wf)));
                started |= wf.number.equals(call.arg(3));
            }
            int limit = intArg(call, 1);
            boolean over = limit <= 0 || records.size() <= limit;
            return new VWQueryResults((over ? records : records.subList(0, limit)).toArray(new VWWorkRecord[0]), over);
        });
        // No workflow of the stand-in is linked to a case or task, so none has anything to update.
        server.on("pejb_updateCaseOrTaskWorkObjects", call -> null);

        // The region's first event log takes the messages of its queues.
        server.on("pejb_logMessage", call -> {
            String queue = queue(items, intArg(call, 0));
            items.events.write(region.logs.get(0), intArg(call, 1), "F_QueueName", queue, "F_Comment", call.arg(2),
                "F_UserId", WorkItems.userId(call.user));
            return null;
        });
    }

    /** Removes every workflow, work object and event of a server's region. */
    static void emptyRegion(WorkflowServer server)
    {
        ITEMS.get(server).clear();
    }

    /** @return the fields of a new launch step element of a work class, with the given field values set */
    private static VWField[] launchStepFields(WorkItems items, Region.WorkClass wc, VWField[] fields, boolean returnWobNum, String user)
    {
        WorkItems.Workflow wf = items.newWorkflow(wc, user);
        if (returnWobNum)
            wf.number = VWClassFactory.GenerateWobNum(IT);
        WorkItems.WorkObject launch = WorkItems.launchStep(wf);
        items.apply(launch, fields);
        return items.fields(launch);
    }

    /** Launches a workflow; a refusal becomes the result's error (and error tuple, when it has one). */
    private static VWCreateLiveWOResult createLive(WorkItems items, VWField[] fields, String workClass, String user)
    {
        try {
            WorkItems.Workflow wf = items.launch(items.newWorkflow(items.workClass(workClass), user), fields, user);
            return VWClassFactory.createVWCreateLiveWOResult(items.roster(wf), wf.number, null, 0, IT);
        } catch (VWServerException e) {
            return VWClassFactory.createVWCreateLiveWOResult(null, null, e.getMessage(), e.getTuple().longValue(), IT);
        } catch (VWException e) {
            return VWClassFactory.createVWCreateLiveWOResult(null, null, e.getMessage(), 0, IT);
        }
    }

    /**
     * Runs a batch call for each id: the answer has one entry per id, the failure of an id (a VWException)
     * in its place, or thrown when the call asks for that.
     */
    private static Object[] each(WorkItems items, WorkflowServer.Call call, VWWorkObjectID[] ids, boolean throwException, PerId op)
    {
        Object[] results = new Object[ids.length];
        for (int i = 0; i < ids.length; i++) {
            try {
                results[i] = op.apply(i, items.targets(intArg(call, 0), ids[i]));
            } catch (VWException e) {
                if (throwException)
                    throw e;
                results[i] = e;
            }
        }
        return results;
    }

    /** @return the work objects of the single id of doReassign/doReturn, when no other user has locked them */
    private static List<WorkItems.WorkObject> lockedTargets(WorkItems items, WorkflowServer.Call call)
    {
        List<WorkItems.WorkObject> targets = items.targets(intArg(call, 0), (VWWorkObjectID) call.arg(2));
        for (WorkItems.WorkObject wo : targets)
            WorkItems.checkLock(wo, call.user);
        return targets;
    }

    /** @return the query: over the fields of the named index of the table (none for no index name) */
    private static WorkQuery query(Region region, WorkItems items, int viewId, String name, String indexName, Object[] min,
        Object[] max, int flags, String filter, Object[] substitutions)
    {
        String[] indexFields = null;
        if (indexName != null && !indexName.isEmpty()) {
            // The index is looked up on the view's queue, else its roster, else the table name
            // given in the call.
            String table = items.queue(viewId) != null ? items.queue(viewId) : items.roster(viewId) != null ? items.roster(viewId) : name;
            indexFields = region.indexFields(table, indexName);
            if (indexFields == null)
                throw new VWException("standin.noSuchIndex", "{0} has no index {1}.", table, indexName);
        }
        return new WorkQuery(indexFields, min, max, flags, filter, substitutions);
    }

    /** @return the live workflows of a work class (0 for any) with a field that holds the attachment */
    private static List<WorkItems.Workflow> referencing(WorkItems items, VWAttachment attachment, int workClassId)
    {
        List<WorkItems.Workflow> list = new ArrayList<WorkItems.Workflow>();
        for (WorkItems.Workflow wf : items.workflows.values()) {
            boolean holds = false;
            for (Object v : wf.values.values())
                holds |= attachment.equals(v) || v instanceof Object[] && Arrays.asList((Object[]) v).contains(attachment);
            if (holds && (workClassId == 0 || wf.workClass.id == workClassId))
                list.add(wf);
        }
        return list;
    }

    private static String queue(WorkItems items, int viewId)
    {
        if (items.queue(viewId) == null)
            throw new VWException("standin.noSuchQueue", "There is no queue with view id {0}.", Integer.valueOf(viewId));
        return items.queue(viewId);
    }

    private static String roster(WorkItems items, int viewId)
    {
        if (items.roster(viewId) == null)
            throw new VWException("standin.noSuchRoster", "There is no roster with view id {0}.", Integer.valueOf(viewId));
        return items.roster(viewId);
    }

    private static int intArg(WorkflowServer.Call call, int i)
    {
        return ((Integer) call.arg(i)).intValue();
    }

    private static long time(Object date, long otherwise)
    {
        return date == null ? otherwise : ((Date) date).getTime();
    }
}
