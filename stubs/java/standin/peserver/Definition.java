/*
 * Stand-in for the workflow server (a host program that is not part of this project): what running the
 * workflows of a work class needs from its definition: the data fields with their initial values, and the
 * steps of its maps with their queues, responses and routes.
 */
package standin.peserver;

import java.util.ArrayList;
import java.util.List;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.server.VWFieldUtility;

class Definition
{
    /** A step of a map: where its work objects wait and which steps follow it. */
    static final class Step
    {
        final String name;
        final String description;
        /** The queue its work objects wait in, or null for the inbox of its participant. */
        final String queue;
        final String[] responses;
        /** The names of the steps that its routes lead to. */
        final List<String> next = new ArrayList<String>();
        final String mapName;
        final int mapId;
        /** The step's position in its map. */
        final int id;

        Step(VWMapNode node, String mapName, int mapId, int id)
        {
            name = node.getName();
            description = node.getDescription();
            queue = node instanceof VWStepDefinition ? ((VWStepDefinition) node).getQueueName() : null;
            responses = node instanceof VWStepDefinition ? ((VWStepDefinition) node).getResponses() : new String[0];
            for (VWRouteDefinition route : node.getNextRoutes())
                next.add(route.getDestinationStepName());
            this.mapName = mapName;
            this.mapId = mapId;
            this.id = id;
        }
    }

    final Region.WorkClass workClass;
    /** The subject and the data fields (the signature's fields but F_Subject). */
    final String subject;
    final List<VWFieldDefinition> fields = new ArrayList<VWFieldDefinition>();
    /** The steps of all maps; the first step of the first map is the launch step. */
    final List<Step> steps = new ArrayList<Step>();

    Definition(Region.WorkClass workClass)
    {
        this.workClass = workClass;
        String subject = null;
        for (VWFieldDefinition f : workClass.definition.getWorkflowSignature(null).getFieldDefinitions()) {
            if (f.getName().equals("F_Subject"))
                subject = (String) f.getValue();
            else
                fields.add(f);
        }
        this.subject = subject;
        VWMapDefinition[] maps = workClass.definition.getMaps();
        for (int m = 0; m < maps.length; m++)
            for (int i = 0; i < maps[m].getSteps().length; i++)
                steps.add(new Step(maps[m].getSteps()[i], maps[m].getName(), m, i));
        if (steps.isEmpty())
            throw new VWException("standin.noLaunchStep", "The work class {0} has no step.", workClass.name);
    }

    Step launchStep()
    {
        return steps.get(0);
    }

    Step step(String name)
    {
        for (Step s : steps)
            if (s.name.equals(name))
                return s;
        throw new VWException("standin.noSuchStep", "The work class {0} has no step {1}.", workClass.name, name);
    }

    /** @return the data field with this name, or null */
    VWFieldDefinition field(String name)
    {
        for (VWFieldDefinition f : fields)
            if (f.getName().equals(name))
                return f;
        return null;
    }

    /**
     * The initial value of a field from its value expression: a string literal in double quotes, a number,
     * true or false, or an array of these in braces. Any other expression gives no value (null).
     */
    static Object initialValue(VWFieldDefinition f)
    {
        String expr = f.getValue() == null ? "" : f.getValue().toString().trim();
        if (!f.isArray())
            return literal(expr, f);
        if (!expr.startsWith("{") || !expr.endsWith("}"))
            return null;
        String body = expr.substring(1, expr.length() - 1).trim();
        List<Object> values = new ArrayList<Object>();
        if (!body.isEmpty())
            for (String item : body.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"))
                values.add(literal(item.trim(), f));
        return VWFieldUtility.convertFieldValue(values.toArray(), f.getFieldType(), f.getName(), true);
    }

    private static Object literal(String expr, VWFieldDefinition f)
    {
        Object value = null;
        if (expr.length() >= 2 && expr.startsWith("\"") && expr.endsWith("\""))
            value = expr.substring(1, expr.length() - 1).replace("\"\"", "\"");
        else if (expr.equalsIgnoreCase("true") || expr.equalsIgnoreCase("false"))
            value = Boolean.valueOf(expr);
        else if (expr.matches("-?\\d+(\\.\\d+)?"))
            value = expr;
        return VWFieldUtility.convertFieldValue(value, f.getFieldType(), f.getName(), false);
    }
}
