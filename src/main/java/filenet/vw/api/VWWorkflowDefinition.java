package filenet.vw.api;

import filenet.vw.base.XMLHelper;

import java.io.BufferedReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A workflow definition: the workflow's fields, milestones, partner links, rule sets, schemas and its maps
 * of steps and routes, read from and written to one plain XML form.
 * <p>
 * The XML form is a root element {@code <workflow name subject description roster eventLog baseWorkClass
 * versionAgnostic>} with these child elements, in any order: {@code <field name type isArray value description
 * mergeType canAssign/>} (type is a field type number, 2 = string by default; value is the authored value
 * expression; mergeType defaults to 1), {@code <milestone name level message/>}, {@code <partnerLink name
 * myPortType partnerEndPoint/>}, {@code <ruleSet name/>}, {@code <schema name/>} and {@code <map name
 * description>}. A map holds {@code <step name queue description>} elements (queue names the queue the step's
 * work items wait in; with {@code <parameter name
 * description/>}, {@code <response name/>} and {@code <route name to/>} children) and {@code <compoundStep name
 * description>} elements (with {@code <instruction type>} and {@code <route name to/>} children). The
 * instruction type is one of invoke, receive, reply, rollback, simple or wfe; an invoke instruction holds
 * {@code <fault name/>}, {@code <inParameter name/>} and {@code <outParameter name/>}, a receive or reply
 * instruction holds {@code <parameter name/>}. Missing attributes are null strings, false booleans and 0
 * numbers unless said otherwise. The subject becomes the F_Subject field of the workflow signature; the maps
 * are the instruction sheets, numbered from 0 in document order.
 */
public class VWWorkflowDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_subject;
    private String m_description;
    private String m_rosterName;
    private String m_eventLogName;
    private String m_baseWorkClassName;
    private boolean m_versionAgnostic;
    private VWFieldDefinition[] m_fields;
    private VWMilestoneDefinition[] m_milestones;
    private VWPartnerLinkDefinition[] m_partnerLinks;
    private VWRuleSetDefinition[] m_ruleSets;
    private VWSchema[] m_schemas;
    private VWMapDefinition[] m_maps;

    /** The session the definition was fetched with. */
    private transient VWSession m_session;

    /**
     * Builds a definition from its {@code <workflow>} element.
     */
    VWWorkflowDefinition(Element e)
    {
        // Each child list is read with children, so only direct children count, each list keeps
        // document order, and a missing kind gives an empty array, never null.
        m_name = attribute(e, "name");
        m_subject = attribute(e, "subject");
        m_description = attribute(e, "description");
        m_rosterName = attribute(e, "roster");
        m_eventLogName = attribute(e, "eventLog");
        m_baseWorkClassName = attribute(e, "baseWorkClass");
        // parseBoolean gives false for a missing attribute and for any text but true, in any case.
        m_versionAgnostic = Boolean.parseBoolean(attribute(e, "versionAgnostic"));

        List<Element> list = children(e, "field");
        m_fields = new VWFieldDefinition[list.size()];
        for (int i = 0; i < m_fields.length; i++)
        {
            Element f = list.get(i);
            // Type defaults to 2 (string) and mergeType to the default merge type. A non-numeric
            // type or mergeType throws NumberFormatException, which read reports as a read error.
            m_fields[i] = new VWFieldDefinition(null, attribute(f, "name"), attribute(f, "value"),
                intAttribute(f, "type", 2), Boolean.parseBoolean(attribute(f, "isArray")),
                attribute(f, "description"), intAttribute(f, "mergeType", VWMergeType.MERGE_TYPE_DEFAULT),
                Boolean.parseBoolean(attribute(f, "canAssign")));
        }

        list = children(e, "milestone");
        m_milestones = new VWMilestoneDefinition[list.size()];
        for (int i = 0; i < m_milestones.length; i++)
        {
            Element m = list.get(i);
            // A missing level reads as 0.
            m_milestones[i] = new VWMilestoneDefinition(attribute(m, "name"), intAttribute(m, "level", 0),
                attribute(m, "message"));
        }

        list = children(e, "partnerLink");
        m_partnerLinks = new VWPartnerLinkDefinition[list.size()];
        for (int i = 0; i < m_partnerLinks.length; i++)
            m_partnerLinks[i] = new VWPartnerLinkDefinition(list.get(i));

        list = children(e, "ruleSet");
        m_ruleSets = new VWRuleSetDefinition[list.size()];
        for (int i = 0; i < m_ruleSets.length; i++)
            m_ruleSets[i] = new VWRuleSetDefinition(list.get(i));

        list = children(e, "schema");
        m_schemas = new VWSchema[list.size()];
        for (int i = 0; i < m_schemas.length; i++)
            m_schemas[i] = new VWSchema(list.get(i));

        // Map order matters: the signature numbers maps by their position here.
        list = children(e, "map");
        m_maps = new VWMapDefinition[list.size()];
        for (int i = 0; i < m_maps.length; i++)
            m_maps[i] = new VWMapDefinition(list.get(i));
    }

    /**
     * Reads a workflow definition in the XML form described above.
     *
     * @param reader the XML text
     * @return the definition
     * @throws VWException if the text is not a workflow definition
     */
    public static VWWorkflowDefinition read(BufferedReader reader) throws VWException
    {
        try
        {
            // The factory has default settings: it is not namespace-aware, so node names keep any
            // prefix.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(reader)).getDocumentElement();
            // Only the root's name is checked; the constructor ignores child elements it does not
            // know.
            if (!"workflow".equals(root.getNodeName()))
            {
                throw new VWException("vw.api.VWWorkflowDefinitionNotAWorkflow",
                    "The XML root element is <{0}>, not <workflow>.", root.getNodeName());
            }
            return new VWWorkflowDefinition(root);
        }
        catch (VWException ex)
        {
            // The root-name error is passed on as it is rather than wrapped a second time.
            throw ex;
        }
        catch (Exception ex)
        {
            // Any other failure, a parse error or a bad number alike, becomes one VWException that
            // keeps the original as its cause.
            VWException vwe = new VWException("vw.api.VWWorkflowDefinitionReadError",
                "The workflow definition could not be read: {0}", ex.getMessage());
            vwe.setCause(ex);
            throw vwe;
        }
    }

    /**
     * Writes the definition back in the same XML form that {@link #read} reads.
     */
    public String AsXMLString()
    {
        // No XML declaration is written; the output starts at the root element.
        StringBuffer buf = new StringBuffer();
        buf.append("<workflow");
        appendAttribute(buf, "name", m_name);
        appendAttribute(buf, "subject", m_subject);
        appendAttribute(buf, "description", m_description);
        appendAttribute(buf, "roster", m_rosterName);
        appendAttribute(buf, "eventLog", m_eventLogName);
        appendAttribute(buf, "baseWorkClass", m_baseWorkClassName);
        // Always written, as true or false, even when the source left it out.
        appendAttribute(buf, "versionAgnostic", Boolean.valueOf(m_versionAgnostic));
        buf.append(">\n");
        // Children are written grouped in the constructor's order: fields, milestones, partner
        // links, rule sets, schemas, then maps. Children read in any order come back grouped like
        // this, and null attributes stay missing.
        for (VWFieldDefinition f : m_fields)
            f.toXML(buf);
        for (VWMilestoneDefinition m : m_milestones)
            m.toXML(buf);
        for (VWPartnerLinkDefinition p : m_partnerLinks)
            p.toXML(buf);
        for (VWRuleSetDefinition r : m_ruleSets)
            r.toXML(buf);
        for (VWSchema s : m_schemas)
            s.toXML(buf);
        for (VWMapDefinition m : m_maps)
            m.toXML(buf);
        buf.append("</workflow>\n");
        return buf.toString();
    }

    /**
     * Sets the session used to fetch other workflows' definitions and signatures.
     */
    public void setSession(VWSession session)
    {
        // Used only when the validation context has no session of its own.
        m_session = session;
    }

    /** Returns the workflow's name. */
    public String getName()
    {
        return m_name;
    }

    /** Returns the name of the roster the workflow's work objects are on, or null. */
    public String getRosterName()
    {
        return m_rosterName;
    }

    /** Returns the name of the event log the workflow's events are written to, or null. */
    public String getEventLogName()
    {
        return m_eventLogName;
    }

    /** Returns the name of the work class this workflow is based on, or null. */
    public String getBaseWorkClassName()
    {
        return m_baseWorkClassName;
    }

    /** Returns the maps (instruction sheets) of the workflow. */
    public VWMapDefinition[] getMaps()
    {
        return m_maps;
    }

    /** Returns the milestones of the workflow. */
    public VWMilestoneDefinition[] getMilestones()
    {
        return m_milestones;
    }

    /** Returns the partner links of the workflow. */
    public VWPartnerLinkDefinition[] getPartnerLinks()
    {
        return m_partnerLinks;
    }

    /** Returns the rule sets of the workflow. */
    public VWRuleSetDefinition[] getRuleSets()
    {
        return m_ruleSets;
    }

    /** Returns the schemas of the workflow. */
    public VWSchema[] getSchemas()
    {
        return m_schemas;
    }

    /**
     * Returns the signature that summarises this definition.
     *
     * @param context the validation context (nothing in this definition can fail)
     */
    public VWWorkflowSignature getWorkflowSignature(VWValidationContext context)
    {
        // Not transferred yet: no transfer user, time or workspace.
        return getWorkflowSignature(null, null, -1);
    }

    /**
     * Returns the signature of this definition as transferred.
     *
     * @param transferUser who transferred it, or null
     * @param transferTime when it was transferred, or null
     * @param workspaceId the workspace (version) it was transferred in
     */
    public VWWorkflowSignature getWorkflowSignature(VWParticipant transferUser, Date transferTime, int workspaceId)
    {
        // The subject comes first as a string field (type 2) named F_Subject, then the declared
        // fields in order. With no subject no F_Subject is added; a declared F_Subject field is
        // kept too, so both appear.
        ArrayList<VWFieldDefinition> fields = new ArrayList<VWFieldDefinition>();
        if (m_subject != null)
            fields.add(new VWFieldDefinition(null, "F_Subject", m_subject, 2, false, null,
                VWMergeType.MERGE_TYPE_DEFAULT, false));
        for (VWFieldDefinition f : m_fields)
            fields.add(f);

        // Map ids are the positions: three maps get ids 0, 1 and 2, so reordering the maps in the
        // XML changes their ids.
        String[] mapNames = new String[m_maps.length];
        int[] mapIds = new int[m_maps.length];
        for (int i = 0; i < m_maps.length; i++)
        {
            mapNames[i] = m_maps[i].getName();
            mapIds[i] = i;
        }
        String[] milestoneNames = new String[m_milestones.length];
        for (int i = 0; i < milestoneNames.length; i++)
            milestoneNames[i] = m_milestones[i].getName();
        String[] ruleSetNames = new String[m_ruleSets.length];
        for (int i = 0; i < ruleSetNames.length; i++)
            ruleSetNames[i] = m_ruleSets[i].getName();
        // True when any one partner link has a myPortType.
        boolean hasMyPortType = false;
        String[] partnerLinkNames = new String[m_partnerLinks.length];
        for (int i = 0; i < partnerLinkNames.length; i++)
        {
            partnerLinkNames[i] = m_partnerLinks[i].getName();
            if (m_partnerLinks[i].getMyPortType() != null)
                hasMyPortType = true;
        }
        String[] schemaNames = new String[m_schemas.length];
        for (int i = 0; i < schemaNames.length; i++)
            schemaNames[i] = m_schemas[i].getName();

        return new VWWorkflowSignature(transferUser, transferTime, null, 0, fields.toArray(new VWFieldDefinition[0]),
            mapNames, mapIds, m_rosterName, m_eventLogName, m_description, milestoneNames, ruleSetNames,
            partnerLinkNames, schemaNames, m_name, workspaceId, hasMyPortType, m_baseWorkClassName, m_versionAgnostic);
    }

    /**
     * Returns the definition of the workflow this one is based on, or null when it has no base. The base
     * is looked for in the context's workflow collection, then on the server; a failure is added to the
     * context's errors.
     */
    public VWWorkflowDefinition getBaseWorkflowDefinition(VWValidationContext context)
    {
        // Without a base work class there is nothing to look up, and no error is added.
        if (m_baseWorkClassName == null)
            return null;
        VWWorkflowCollectionDefinition collection = context.getWorkflowCollection();
        if (collection != null)
        {
            // External workflows are searched too; a base found in the collection is used without
            // a server call.
            VWWorkflowDefinition def = collection.getWorkflow(m_baseWorkClassName, true);
            if (def != null)
                return def;
        }
        VWSession session = sessionOf(context);
        if (session == null)
        {
            // Added as an error rather than thrown, so validation can go on collecting errors.
            context.addError("There is no session to fetch the workflow " + m_baseWorkClassName + ".");
            return null;
        }
        try
        {
            return session.fetchWorkflowDefinition(-1, m_baseWorkClassName, false);
        }
        catch (VWException ex)
        {
            // The server's error becomes a validation error, and the caller gets null.
            context.addError(ex.getMessage());
            return null;
        }
    }

    /**
     * Returns the signature of a work class: from the context's workflow collection when it holds that
     * workflow, otherwise from the server. A failure is added to the context's errors and gives null.
     */
    public VWWorkflowSignature fetchWorkflowSignature(String workClassName, VWValidationContext context)
    {
        VWWorkflowCollectionDefinition collection = context.getWorkflowCollection();
        if (collection != null)
        {
            // A signature built from the collection has no transfer user or time, and its
            // workspace is -1.
            VWWorkflowDefinition def = collection.getWorkflow(workClassName, true);
            if (def != null)
                return def.getWorkflowSignature(context);
        }
        VWSession session = sessionOf(context);
        if (session == null)
        {
            context.addError("There is no session to fetch the signature of " + workClassName + ".");
            return null;
        }
        try
        {
            return session.fetchWorkflowSignature(workClassName);
        }
        catch (VWException ex)
        {
            // The server's error becomes a validation error, and the caller gets null.
            context.addError(ex.getMessage());
            return null;
        }
    }

    /**
     * Returns the signatures of a parent work class and of the work classes it is based on, nearest first.
     */
    public ArrayList<VWWorkflowSignature> fetchParentWorkflowSignatures(String parentWorkClassName,
        VWValidationContext context)
    {
        // The signatures are collected nearest first: the parent, then its base, then that one's
        // base.
        ArrayList<VWWorkflowSignature> result = new ArrayList<VWWorkflowSignature>();
        HashSet<String> seen = new HashSet<String>();
        String name = parentWorkClassName;
        // seen stops the walk at a cycle: A based on B, based on A, gives the signatures of A and
        // B, then stops. A null parent name gives an empty list.
        while (name != null && seen.add(name))
        {
            VWWorkflowSignature signature = fetchWorkflowSignature(name, context);
            // A failed fetch ends the walk and keeps the signatures found so far; its error is
            // already in the context.
            if (signature == null)
                break;
            result.add(signature);
            name = signature.getBaseWorkClassName();
        }
        return result;
    }

    /** The context's session, or else the one this definition was fetched with. */
    private VWSession sessionOf(VWValidationContext context)
    {
        // The context's session takes precedence; the definition's own session is the fallback.
        return context.getSession() != null ? context.getSession() : m_session;
    }

    /** Returns an attribute's value, or null when the element does not have it. */
    static String attribute(Element e, String name)
    {
        // A missing attribute gives null, while one written with no text gives the empty text.
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    /** Returns an integer attribute, or the default when the element does not have it. */
    static int intAttribute(Element e, String name, int defaultValue)
    {
        String value = attribute(e, name);
        // The value is trimmed first, so " 7 " reads as 7; empty or non-numeric text throws
        // NumberFormatException.
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    /** Returns the child elements with the given name, in document order. */
    static List<Element> children(Element e, String name)
    {
        // Only direct children are looked at; deeper elements are not searched.
        ArrayList<Element> list = new ArrayList<Element>();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node n = nodes.item(i);
            // Text, comment and other non-element nodes are skipped, and a prefixed element does
            // not match the plain name.
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName()))
                list.add((Element) n);
        }
        return list;
    }

    /** Appends {@code name="value"} (escaped), or nothing when the value is null. */
    static void appendAttribute(StringBuffer buf, String name, Object value)
    {
        // A null value writes nothing, so read gets null back. Other values go through toString
        // and are escaped before they are written.
        if (value != null)
            buf.append(' ').append(name).append("=\"").append(XMLHelper.toXMLString(value.toString())).append('"');
    }
}
