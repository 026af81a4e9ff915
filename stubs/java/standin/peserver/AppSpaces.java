/*
 * Stand-in for the workflow server (a host program that is not part of this project): the application
 * spaces of the region, their roles with their participants and in-baskets, and the in-baskets of each
 * queue, seeded from the settings (appSpaces, appSpace.<space>.*, role.<space>.<role>.*, workBaskets.<queue>)
 * and kept in memory. A nonzero access, security or filter flag (or a call that does not ignore security)
 * limits the roles to those the caller is a participant of, directly or through a group. An empty
 * application space name stands for all of them.
 */
package standin.peserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.api.VWApplicationSpace;
import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWRole;
import filenet.vw.server.InternalVWWorkBasket;
import filenet.vw.server.WorkBasketRef;

class AppSpaces
{
    private static final class Space
    {
        final String name;
        final String description;
        final int objId;
        final Map<String, Role> roles = new LinkedHashMap<String, Role>();

        Space(String name, String description, int objId)
        {
            this.name = name;
            this.description = description;
            this.objId = objId;
        }
    }

    private static final class Role
    {
        final Space space;
        final String name;
        final String description;
        final int objId;
        /** Counts the changes of the participants. */
        int revision = 1;
        final List<String> participants;
        /** The in-baskets as <queue>/<in-basket>. */
        final List<String> workBaskets;

        Role(Space space, String name, String description, int objId, List<String> participants, List<String> workBaskets)
        {
            this.space = space;
            this.name = name;
            this.description = description;
            this.objId = objId;
            this.participants = participants;
            this.workBaskets = workBaskets;
        }
    }

    private final Region region;
    private final Map<String, Space> spaces = new LinkedHashMap<String, Space>();

    AppSpaces(Region region)
    {
        this.region = region;
        Properties settings = region.settings;
        int roleId = 0;
        for (String spaceName : Region.list(settings.getProperty("appSpaces"))) {
            Space space = new Space(spaceName, settings.getProperty("appSpace." + spaceName + ".description"), spaces.size() + 1);
            spaces.put(spaceName, space);
            for (String roleName : Region.list(settings.getProperty("appSpace." + spaceName + ".roles"))) {
                String key = "role." + spaceName + "." + roleName;
                space.roles.put(roleName, new Role(space, roleName, settings.getProperty(key + ".description"), ++roleId,
                    Region.list(settings.getProperty(key + ".participants")), Region.list(settings.getProperty(key + ".workBaskets"))));
            }
        }
    }

    String[] appSpaceNames(String user, boolean ignoreSecurity)
    {
        List<String> names = new ArrayList<String>();
        for (Space space : spaces.values())
            if (ignoreSecurity || !roles(space.name, user, true).isEmpty())
                names.add(space.name);
        return names.toArray(new String[0]);
    }

    String[] roleNames(String spaceName, String user, boolean onlyUsers)
    {
        List<String> names = new ArrayList<String>();
        for (Role role : roles(spaceName, user, onlyUsers))
            names.add(role.name);
        return names.toArray(new String[0]);
    }

    /** @return the roles with the given names (all when there is none) of a space */
    VWRole[] roles(String spaceName, String[] roleNames, String user, boolean onlyUsers)
    {
        List<VWRole> result = new ArrayList<VWRole>();
        for (Role role : roles(spaceName, user, onlyUsers))
            if (roleNames.length == 0 || Arrays.asList(roleNames).contains(role.name))
                result.add(toVWRole(role));
        return result.toArray(new VWRole[0]);
    }

    /** @return the spaces with the given names (all when there is none) with their roles */
    VWApplicationSpace[] applicationSpaces(String[] spaceNames, String user, boolean onlyUsers)
    {
        List<VWApplicationSpace> result = new ArrayList<VWApplicationSpace>();
        for (Space space : spaces.values())
            if (spaceNames.length == 0 || Arrays.asList(spaceNames).contains(space.name))
                result.add(VWClassFactory.createVWApplicationSpace(1, space.name, space.description, null, space.objId,
                    roles(space.name, new String[0], user, onlyUsers), 234L));
        return result.toArray(new VWApplicationSpace[0]);
    }

    /** Adds and removes participants (users or groups of the directory) of a role. */
    VWParticipant[] setParticipants(String spaceName, String roleName, String[] add, String[] remove)
    {
        Role role = role(spaceName, roleName);
        for (String name : add)
            if (Participants.type(name) == 0)
                throw new VWException("standin.unknownParticipant", "The directory has no user or group {0}.", name);
        for (String name : remove)
            role.participants.remove(name);
        for (String name : add)
            if (!role.participants.contains(name))
                role.participants.add(name);
        role.revision++;
        return participants(role, false);
    }

    /** @return the participants of a role; a run-time caller gets the members of its groups instead of the groups */
    VWParticipant[] participants(String spaceName, String roleName, boolean runTime)
    {
        return participants(role(spaceName, roleName), runTime);
    }

    /** @return the in-basket of a role on the queue of a class id, or null when the role has none of that name there */
    InternalVWWorkBasket myWorkBasket(String spaceName, String roleName, int queueClassId, String workBasketName)
    {
        String queue = queue(queueClassId);
        return role(spaceName, roleName).workBaskets.contains(queue + "/" + workBasketName)
            ? new InternalVWWorkBasket(workBasketName, queue, queueClassId) : null;
    }

    InternalVWWorkBasket[] myWorkBaskets(String spaceName, String roleName)
    {
        List<InternalVWWorkBasket> result = new ArrayList<InternalVWWorkBasket>();
        for (String ref : role(spaceName, roleName).workBaskets) {
            String queue = ref.substring(0, ref.indexOf('/'));
            result.add(new InternalVWWorkBasket(ref.substring(queue.length() + 1), queue, region.queues.indexOf(queue) + 1));
        }
        return result.toArray(new InternalVWWorkBasket[0]);
    }

    /** @return the in-baskets of a queue with the given names (all when there is none) */
    InternalVWWorkBasket[] workBasketsForQueue(int queueClassId, String[] names)
    {
        String queue = queue(queueClassId);
        List<InternalVWWorkBasket> result = new ArrayList<InternalVWWorkBasket>();
        for (String name : Region.list(region.settings.getProperty("workBaskets." + queue)))
            if (names.length == 0 || Arrays.asList(names).contains(name))
                result.add(new InternalVWWorkBasket(name, queue, queueClassId));
        return result.toArray(new InternalVWWorkBasket[0]);
    }

    /** @return the roles of a space (of all spaces for an empty name), only the user's when asked */
    private List<Role> roles(String spaceName, String user, boolean onlyUsers)
    {
        if (!spaceName.isEmpty() && !spaces.containsKey(spaceName))
            throw new VWException("standin.unknownAppSpace", "The application space {0} does not exist.", spaceName);
        List<Role> roles = new ArrayList<Role>();
        for (Space space : spaces.values())
            if (spaceName.isEmpty() || space.name.equals(spaceName))
                for (Role role : space.roles.values())
                    if (!onlyUsers || isParticipant(role, user))
                        roles.add(role);
        return roles;
    }

    private Role role(String spaceName, String roleName)
    {
        for (Space space : spaces.values())
            if ((spaceName.isEmpty() || space.name.equals(spaceName)) && space.roles.containsKey(roleName))
                return space.roles.get(roleName);
        throw new VWException("standin.unknownRole", "The role {0} does not exist in the application space {1}.", roleName, spaceName);
    }

    private String queue(int queueClassId)
    {
        if (queueClassId < 1 || queueClassId > region.queues.size())
            throw new VWException("standin.unknownQueue", "No queue has the class id {0}.", Integer.valueOf(queueClassId));
        return region.queues.get(queueClassId - 1);
    }

    private static boolean isParticipant(Role role, String user)
    {
        for (String participant : role.participants)
            if (Participants.includes(participant, user))
                return true;
        return false;
    }

    private static VWParticipant[] participants(Role role, boolean runTime)
    {
        List<String> names = new ArrayList<String>();
        for (String participant : role.participants) {
            List<String> expanded = runTime && Participants.type(participant) == Participants.GROUP
                ? Region.list(StandInSettings.directory().getProperty("group." + participant))
                : Collections.singletonList(participant);
            for (String name : expanded)
                if (!names.contains(name))
                    names.add(name);
        }
        VWParticipant[] result = new VWParticipant[names.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = Participants.participant(names.get(i));
        return result;
    }

    private static VWRole toVWRole(Role role)
    {
        WorkBasketRef[] refs = new WorkBasketRef[role.workBaskets.size()];
        for (int i = 0; i < refs.length; i++) {
            String ref = role.workBaskets.get(i);
            refs[i] = new WorkBasketRef(ref.substring(0, ref.indexOf('/')), ref.substring(ref.indexOf('/') + 1));
        }
        return VWClassFactory.createVWRole(role.revision, role.name, role.description, null, null, role.space.name, refs,
            role.objId, participants(role, false), 234L);
    }
}
