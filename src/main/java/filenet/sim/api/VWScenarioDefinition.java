package filenet.sim.api;

import java.io.Serializable;

/**
 * A simulation scenario defined for a workflow of a case management solution.
 */
public class VWScenarioDefinition implements Serializable
{
    /**
     * Kept fixed so that serialized scenarios stay readable when the class is rebuilt.
     */
    private static final long serialVersionUID = 1L;
}
