/*
 * Stand-in for the workflow server (a host program that is not part of this project): the RPCs about
 * the region's configuration: queue, roster and log definitions, work classes and their workflow definitions and signatures, transfers, step processors and the asynchronous transfer.
 */
package standin.peserver;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWException;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.server.VWConfigInfo;
import filenet.vw.server.VWSystemConfigInfo;
import filenet.vw.server.tools.AsyncRPCConst;
import filenet.vw.server.tools.AsyncRPCRecord;

class ConfigHandlers
{
    private static final long IT = 234L;
    /** The step processor type of a launch step processor. */
    private static final int LAUNCH_PROCESSOR = 1;

    static void register(WorkflowServer server)
    {
        Region region = server.region;
        server.on("pejb_getQueueDefinition", call -> TableDefinitions.queue(region, (String) call.arg(0)));
        server.on("pejb_getRosterDefinition", call -> TableDefinitions.roster(region, (String) call.arg(0)));
        server.on("pejb_getLogDefinition", call -> TableDefinitions.log(region, (String) call.arg(0)));
        server.on("pejb_getExposedFields", call -> {
            List<String> names = new ArrayList<String>();
            for (VWExposedFieldDefinition f : TableDefinitions.queue(region, (String) call.arg(0)).getFields())
                names.add(f.getName());
            return names.toArray(new String[0]);
        });
        server.on("pejb_getIndexFields", call -> {
            Hashtable<String, String[]> indexes = new Hashtable<String, String[]>();
            for (VWIndexDefinition index : TableDefinitions.queue(region, (String) call.arg(0)).getIndexes())
                indexes.put(index.getName(), index.getAuthoredFieldNames());
            return indexes;
        });
        server.on("pejb_getQueueOperations", call -> {
            VWOperationDefinition[] operations = TableDefinitions.queue(region, (String) call.arg(0)).getOperations();
            List<String> names = new ArrayList<String>();
            for (int i = 0; operations != null && i < operations.length; i++)
                names.add(operations[i].getName());
            return names.toArray(new String[0]);
        });
        // The region's attributes are the settings "attribute.<name>".
        server.on("pejb_getAttributes", call -> {
            Hashtable<String, String> attributes = new Hashtable<String, String>();
            for (String key : region.settings.stringPropertyNames())
                if (key.startsWith("attribute."))
                    attributes.put(key.substring(10), region.settings.getProperty(key));
            return VWClassFactory.createVWAttributeInfo(attributes, IT);
        });

        // Work classes. No security is kept on them, so ignoreSecurity changes nothing.
        server.on("pejb_getWorkClassNames", call -> {
            String base = (String) call.arg(1);
            List<String> names = new ArrayList<String>();
            for (Region.WorkClass wc : region.workClasses.values())
                if (base == null || base.equals(wc.definition.getBaseWorkClassName()))
                    names.add(wc.name);
            return names.toArray(new String[0]);
        });
        server.on("pejb_getWorkClassIdConfig", call -> {
            int classId = ((Integer) call.arg(0)).intValue();
            List<VWConfigInfo> configs = new ArrayList<VWConfigInfo>();
            for (Region.WorkClass wc : region.workClasses.values())
                if (wc.id == classId || wc.name.equals(call.arg(1)))
                    configs.add(new VWConfigInfo(wc.name, wc.id, wc.id));
            return configs.toArray(new VWConfigInfo[0]);
        });
        // One XML form only: the author form and the conversion give the definition as transferred.
        server.on("pejb_getWorkClassXML", call -> region.workClass((String) call.arg(1), ((Integer) call.arg(0)).intValue()).xml);
        server.on("pejb_getWorkflowSignature", call -> signature(region.workClass((String) call.arg(0), -1)));
        server.on("pejb_getMultipleWorkflowSignatures", call -> {
            List<VWWorkflowSignature> signatures = new ArrayList<VWWorkflowSignature>();
            for (Region.WorkClass wc : region.workClasses.values())
                signatures.add(signature(wc));
            return signatures.toArray(new VWWorkflowSignature[0]);
        });
        server.on("pejb_checkVWVersion", call -> Boolean.valueOf(region.workClassOfVersion((String) call.arg(0)) != null));
        // The versions of a workflow (of every one when no name is given) after or before a workspace,
        // nearest first.
        server.on("pejb_fetchDynamicWorkflowDefinitions", call -> {
            boolean after = call.flag(0);
            String name = (String) call.arg(1);
            int workspaceId = ((Integer) call.arg(2)).intValue();
            int count = ((Integer) call.arg(3)).intValue();
            List<String> xml = new ArrayList<String>();
            for (int i = 0; i < region.versions.size() && xml.size() < count; i++) {
                Region.WorkClass wc = region.versions.get(after ? i : region.versions.size() - 1 - i);
                if ((name == null || name.equals(wc.name)) && (after ? wc.workspaceId > workspaceId : wc.workspaceId < workspaceId))
                    xml.add(wc.xml);
            }
            return xml.toArray(new String[0]);
        });

        // Transfers. The arguments: the definition, the document key, linked, make a new workspace, ...
        server.on("pejb_transferWorkflow", call -> transferResult(
            Region.vwVersion(region.transfer((String) call.arg(0), call.flag(3), call.user))));
        server.on("pejb_transferWorkflowCollection", call -> {
            List<String> versions = new ArrayList<String>();
            for (String xml : workflows((String) call.arg(0)))
                versions.add(Region.vwVersion(region.transfer(xml, call.flag(3) && versions.isEmpty(), call.user)));
            return transferResult(String.join(",", versions));
        });
        server.on("pejb_transferConfig", call -> transferConfig(region, (VWSystemConfigInfo) call.arg(0), call.flag(1), call.user));
        server.on("pejb_getSystemConfigInfo", call -> systemConfig(region, ((Integer) call.arg(0)).intValue()));

        // The asynchronous transfer: a task in the background; its status is { percent done, result }, the
        // result being the VWTransferResult or the exception that ended the task.
        Map<Integer, Object[]> tasks = new HashMap<Integer, Object[]>();
        server.on("pejb_async_invoke_cmd", call -> {
            if (!AsyncRPCConst.RPC_Async_API_TransferConfig.equals(call.arg(0)))
                throw new VWException("standin.unknownAsyncCommand", "The server does not run {0} in the background.", call.arg(0));
            Object[] params = (Object[]) call.arg(1);
            AsyncRPCRecord ticket = new AsyncRPCRecord(tasks.size() + 1);
            Object[] status = { Integer.valueOf(0), null };
            tasks.put(Integer.valueOf(ticket.getId()), status);
            String user = call.user;
            Thread task = new Thread(() -> {
                synchronized (region) {
                    try {
                        status[1] = transferConfig(region, (VWSystemConfigInfo) params[0], ((Boolean) params[1]).booleanValue(), user);
                    } catch (RuntimeException e) {
                        status[1] = e;
                    }
                    status[0] = Integer.valueOf(100);
                }
            }, "transfer " + ticket.getId());
            task.setDaemon(true);
            task.start();
            return ticket;
        });
        server.on("pejb_async_getStatus_cmd", call -> {
            Object[] status = tasks.get(Integer.valueOf(((AsyncRPCRecord) call.arg(0)).getId()));
            if (status == null)
                throw new VWException("standin.noSuchAsyncTask", "The server has no background task {0}.",
                    Integer.valueOf(((AsyncRPCRecord) call.arg(0)).getId()));
            return status.clone();
        });

        // Step processors. A processor serves a web application (the productId) when it has a location for
        // it; 0 stands for any.
        server.on("pejb_getStepProcessorList", call -> {
            List<VWStepProcessorInfo> found = new ArrayList<VWStepProcessorInfo>();
            for (VWStepProcessorInfo p : stepProcessors(region, ((Integer) call.arg(1)).intValue()))
                if (p.getProcessorType() == ((Integer) call.arg(0)).intValue())
                    found.add(p);
            return found.toArray(new VWStepProcessorInfo[0]);
        });
        server.on("pejb_getStepProcessorByName", call -> {
            for (VWStepProcessorInfo p : stepProcessors(region, ((Integer) call.arg(1)).intValue()))
                if (p.getName().equals(call.arg(0)))
                    return p;
            return null;
        });
        server.on("pejb_getStepProcessorById", call -> {
            for (VWStepProcessorInfo p : stepProcessors(region, ((Integer) call.arg(1)).intValue()))
                if (p.getId() == ((Integer) call.arg(0)).intValue())
                    return p;
            return null;
        });
        // Every work class is launched with the region's first launch step processor.
        server.on("pejb_getLaunchStepProcessor", call -> {
            region.workClass((String) call.arg(0), -1);
            for (VWStepProcessorInfo p : stepProcessors(region, ((Integer) call.arg(1)).intValue()))
                if (p.getProcessorType() == LAUNCH_PROCESSOR)
                    return p;
            return null;
        });
    }

    /** The signature of a version of a work class, with who transferred it, when, and in which workspace. */
    private static VWWorkflowSignature signature(Region.WorkClass wc)
    {
        return wc.definition.getWorkflowSignature(wc.transferUser == null ? null
            : VWClassFactory.createVWParticipant(wc.transferUser, (int) SessionHandlers.userId(wc.transferUser), wc.transferUser, IT),
            wc.transferTime, wc.workspaceId);
    }

    /** @param version the versions of the transferred workflows */
    private static VWTransferResult transferResult(String version)
    {
        VWTransferResult result = VWClassFactory.createVWTransferResult(IT);
        VWClassFactory.VWTransferResult_setErrors(result, new String[0], IT);
        VWClassFactory.VWTransferResult_setVersion(result, version, IT);
        return result;
    }

    private static List<VWStepProcessorInfo> stepProcessors(Region region, int productId)
    {
        List<VWStepProcessorInfo> found = new ArrayList<VWStepProcessorInfo>();
        for (VWStepProcessorInfo p : region.stepProcessors)
            if (productId == 0 || p.getLocations().containsKey(Integer.valueOf(productId)))
                found.add(p);
        return found;
    }

    /** The region's configuration, with the step processors that serve a web application. */
    private static VWSystemConfigInfo systemConfig(Region region, int productId)
    {
        VWQueueDefinition[] queues = new VWQueueDefinition[region.queues.size()];
        for (int i = 0; i < queues.length; i++)
            queues[i] = TableDefinitions.queue(region, region.queues.get(i));
        VWRosterDefinition[] rosters = new VWRosterDefinition[region.rosters.size()];
        for (int i = 0; i < rosters.length; i++)
            rosters[i] = TableDefinitions.roster(region, region.rosters.get(i));
        VWLogDefinition[] logs = new VWLogDefinition[region.logs.size()];
        for (int i = 0; i < logs.length; i++)
            logs[i] = TableDefinitions.log(region, region.logs.get(i));
        List<String> workflows = new ArrayList<String>();
        for (Region.WorkClass wc : region.workClasses.values())
            workflows.add(wc.xml);
        return new VWSystemConfigInfo(queues, rosters, logs, stepProcessors(region, productId).toArray(new VWStepProcessorInfo[0]),
            workflows.toArray(new String[0]));
    }

    /**
     * Makes a configuration the region's: its queues (the system queues stay), rosters, event logs and step
     * processors, and its workflows, all in one workspace.
     */
    private static VWTransferResult transferConfig(Region region, VWSystemConfigInfo config, boolean newWorkspace, String user)
    {
        region.queues.retainAll(region.systemQueues);
        for (VWQueueDefinition q : config.getQueues()) {
            String name = VWClassFactory.VWQueueDefinition_getLogicalName(q, IT);
            if (!region.queues.contains(name))
                region.queues.add(name);
        }
        region.rosters.clear();
        for (VWRosterDefinition r : config.getRosters())
            region.rosters.add(r.getName());
        region.logs.clear();
        for (VWLogDefinition l : config.getLogs())
            region.logs.add(l.getName());
        region.stepProcessors.clear();
        for (VWStepProcessorInfo p : config.getStepProcessors())
            region.stepProcessors.add(p);
        region.changed(newWorkspace);
        List<String> versions = new ArrayList<String>();
        for (String xml : config.getWorkflows())
            versions.add(Region.vwVersion(region.transfer(xml, false, user)));
        return transferResult(String.join(",", versions));
    }

    /** The workflow definitions of a collection: the {@code <workflow>} elements of a {@code <workflowCollection>}. */
    private static List<String> workflows(String collection) throws Exception
    {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(collection))).getDocumentElement();
        Transformer out = TransformerFactory.newInstance().newTransformer();
        out.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        List<String> workflows = new ArrayList<String>();
        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && "workflow".equals(n.getNodeName())) {
                StringWriter xml = new StringWriter();
                out.transform(new DOMSource(n), new StreamResult(xml));
                workflows.add(xml.toString());
            }
        }
        return workflows;
    }
}
