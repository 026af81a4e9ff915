package filenet.pe.ejb.client;

import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

import com.filenet.apiimpl.core.StandInSettings;

import filenet.vw.api.VWParticipant;
import filenet.vw.server.VWSecurityQueryResults;

/**
 * A paged search for users and groups in the content server's directory. The first run finds the
 * matching names; each run returns the next page. The session keeps the search between calls, until it
 * is over or has been idle too long. It runs as the session's subject through J2EEUtil.doAs.
 * <p>
 * queryType: 1 users, 2 groups, 3 both. searchType: 0 every name, 1 a pattern with '*' wildcards,
 * 2 names that start with the pattern, 3 end with it, 4 contain it, 5 equal it (letter case is ignored).
 * sortType: 2 descending, otherwise ascending.
 */
public class CEAPIFetchUserList implements PrivilegedExceptionAction<VWSecurityQueryResults>
{
	/** A search that has not been used for this long (ms) has expired. */
	private static final long IDLE_TIMEOUT = 10 * 60 * 1000L;

	private final int maxNumToReturn;
	private final int queryType;
	private final String searchPattern;
	private final String domain;
	private final int searchType;
	private final int sortType;

	/** The matching names, found by the first run, and how many of them were returned. */
	private List<String> found = null;
	private int position = 0;
	private long lastUsed = System.currentTimeMillis();

	public CEAPIFetchUserList(String ceUri, int maxNumToReturn, int queryType, String searchPattern, String domain,
		int searchType, int sortType, long argFlag, String tenantId)
	{
		this.maxNumToReturn = maxNumToReturn;
		this.queryType = queryType;
		this.searchPattern = searchPattern;
		this.domain = domain;
		this.searchType = searchType;
		this.sortType = sortType;
	}

	/**
	 * @return the next page of at most maxNumToReturn participants (all the rest if it is not positive)
	 */
	public VWSecurityQueryResults run()
	{
		Properties dir = StandInSettings.directory();
		// The search runs once, on the first call; later calls page through that result.
		if (found == null)
			found = search(dir);
		// With 25 names and a page size of 10, the runs return 10, 10 and 5; a size of 0 or less
		// returns all the rest at once.
		int end = maxNumToReturn > 0 ? Math.min(found.size(), position + maxNumToReturn) : found.size();
		List<VWParticipant> page = new ArrayList<VWParticipant>(end - position);
		for (; position < end; position++)
		{
			VWParticipant p = CEAPIFetchParticipants.participant(dir, found.get(position));
			// A name removed from the directory since the search is skipped, so a page can come
			// back short.
			if (p != null)
				page.add(p);
		}
		// Every run restarts the idle clock that expired() checks.
		lastUsed = System.currentTimeMillis();
		VWSecurityQueryResults res = new VWSecurityQueryResults();
		res.participants = page.toArray(new VWParticipant[0]);
		// Once the search is over, further runs return empty pages.
		res.queryIsOver = position >= found.size();
		return res;
	}

	/**
	 * @return whether the search has been idle too long to be kept
	 */
	public boolean expired()
	{
		return System.currentTimeMillis() - lastUsed > IDLE_TIMEOUT;
	}

	private List<String> search(Properties dir)
	{
		List<String> names = new ArrayList<String>();
		if (!CEAPIFetchSecurityDomains.isKnown(dir, domain))
			return names;
		for (String key : dir.stringPropertyNames())
		{
			// queryType is a bit set: bit 1 selects users, bit 2 groups.
			boolean wanted = ((queryType & 1) != 0 && key.startsWith("user."))
				|| ((queryType & 2) != 0 && key.startsWith("group."));
			if (wanted)
			{
				// The name is everything after the first dot, so "user.a.b" gives "a.b".
				String name = key.substring(key.indexOf('.') + 1);
				// A name that is both a user and a group is listed once.
				if (matches(name) && !names.contains(name))
					names.add(name);
			}
		}
		// Sorted ignoring letter case, then reversed for a descending sort.
		Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
		if (sortType == 2)
			Collections.reverse(names);
		return names;
	}

	private boolean matches(String name)
	{
		// A null or empty pattern matches every name whatever the searchType; an unknown
		// searchType matches none.
		if (searchPattern == null || searchPattern.length() == 0)
			return true;
		String n = name.toLowerCase(Locale.ROOT);
		String p = searchPattern.toLowerCase(Locale.ROOT);
		switch (searchType)
		{
		case 0: return true;
		// Pattern.matches requires the whole name to match.
		case 1: return Pattern.matches(wildcardToRegex(p), n);
		case 2: return n.startsWith(p);
		case 3: return n.endsWith(p);
		case 4: return n.contains(p);
		case 5: return n.equals(p);
		default: return false;
		}
	}

	private static String wildcardToRegex(String p)
	{
		// Limit -1 keeps empty pieces, so a leading or trailing '*' still adds ".*"; the rest is
		// quoted, so regex characters match literally: "a*b" becomes \Qa\E.*\Qb\E.
		String[] parts = p.split("\\*", -1);
		StringBuilder b = new StringBuilder(Pattern.quote(parts[0]));
		for (int i = 1; i < parts.length; i++)
			b.append(".*").append(Pattern.quote(parts[i]));
		return b.toString();
	}

	public String toString()
	{
		return "pattern=" + searchPattern + ",searchType=" + searchType + ",queryType=" + queryType + ",domain=" + domain
			+ ",returned=" + position + (found == null ? "" : " of " + found.size());
	}
}
