/*
 * Stand-in for the simulation server (a host program that is not part of this project), as the
 * simulation servlet reaches it: in the web application's process. It keeps each user's simulation
 * scenarios in memory. An RPC names the call; its parameters are the call's arguments:
 *   saveScenario(String name, String scenario): stores the scenario under the name (replacing one of that
 *                                              name), answers null;
 *   getScenarioNames(): the names of the user's scenarios, in order.
 */
package filenet.sim.appserver;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import filenet.vw.api.VWException;

public class VWSIMSOAPService
{
    /** The scenarios of each user, by name. */
    private static final Map<String, Map<String, String>> scenarios = new HashMap<String, Map<String, String>>();

    private final String user;

    public VWSIMSOAPService(VWSIMSOAPSessionInfo ses)
    {
        user = ses.getSession().getUserName();
    }

    public Object invokeMethod(String rpcName, Object[] params)
    {
        synchronized (scenarios) {
            Map<String, String> mine = scenarios.computeIfAbsent(user, u -> new TreeMap<String, String>());
            switch (rpcName) {
            case "saveScenario":
                mine.put((String) params[0], (String) params[1]);
                return null;
            case "getScenarioNames":
                return mine.keySet().toArray(new String[0]);
            default:
                throw new VWException("filenet.sim.appserver.unknownRPC", "The simulation server does not know the call {0}.", rpcName);
            }
        }
    }
}
