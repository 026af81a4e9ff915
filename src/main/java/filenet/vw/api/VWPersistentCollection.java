package filenet.vw.api;

import filenet.vw.server.IPECommands;
import filenet.vw.server.VWConfigInfo;

import java.io.Serializable;

  /**
   * This class represents a collection of queue elements.
   * Specific collection classes are derived from this class.
   */
  abstract class VWPersistentCollection implements Serializable
  {
     /**
      * Fixed so that serialized instances stay compatible while the class changes.
      */
     private static final long serialVersionUID = 7449L;
	/**
	 * Returns the date that this class was last modified.
	 *
	 * @return A formatted date.
	 */
	public static String _get_FILE_DATE()
	{
		return("$Date:   09 Sep 2008 14:10:38  $");
	}

	/**
	 * Returns the CVS userid of the last person who modified this class.
	 *
	 * @return the CVS userid of the last person who modified this class.
	 */
	public static String _get_FILE_AUTHOR()
	{
		return("$Author:   asmith  $");
	}

	/**
	 * Returns the CVS revision number of this class.
	 *
	 * @return the CVS revision number of this class.
	 */
	public static String _get_FILE_REVISION()
	{
		return("$Revision:   1.27  $");
	}

	/** The name of the F_WobNum field. */
    protected String FWobNum = "F_WobNum";

    /** The name of the collection. */
    protected String name;

    /** The command session used for communication. */
    protected transient IPECommands cmdSession = null;

    /**
     * Held as a normal field and so serialized with the object, while cmdSession is transient and
     * must be rebuilt afterwards, see getCmdSession.
     */
    protected VWSession serviceSession;

    /** Selection criteria, option for server to return a user-centric Vector of VWQueueElements. */
    protected int userCentricServer = -1;
    /** The viewId of a cached object */
    protected int viewId = 0;

    /** The classId of a cached object */
    protected int classId = 0;

    /** Takes the view and class ids from the configuration info. */
    protected void setConfigInfo(VWConfigInfo c )
    {
      viewId   = c.getViewId();
      classId  = c.getClassId();
    }

    /**
     * This is the constructor for this class.
     *
     * @param theName - The name of the collection.
     *
     * @param theserviceSession The VWSession which owns this object.
     */
    protected VWPersistentCollection(
        String theName,
        VWSession theserviceSession)
        throws VWException
    {
        name = theName;
        serviceSession = theserviceSession;
        // With no session or no command session cmdSession stays null, and getCmdSession will
        // later fall back to the session's own command session.
        if (serviceSession != null && serviceSession.getCmdSession() != null)
        {
            // getDestination is abstract and runs here during construction, before any subclass
            // fields are set, so an override must rely only on its arguments.
            String dest = getDestination( serviceSession.serviceName,
                serviceSession.getIsolatedRegion());
            cmdSession = serviceSession.getCmdSession().getIPECommandsForDest(
                dest);
        }
    }

    /**
     * This is the constructor for this class.
     *
     * @param theName - The name of the collection.
     *
     * @param theserviceSession The VWSession which owns this object.
     */
    protected VWPersistentCollection(
        String theName,
        VWSession theserviceSession,
        int theUserCentricServer)
        throws VWException
    {
        name = theName;
        serviceSession = theserviceSession;
        userCentricServer = theUserCentricServer;
        if (serviceSession != null && serviceSession.getCmdSession() != null)
        {
            String dest = getDestination( serviceSession.serviceName,
                serviceSession.getIsolatedRegion());
            cmdSession = serviceSession.getCmdSession().getIPECommandsForDest(
                dest);
        }
    }

    /**
     * This is the constructor for this class.
     *
     * @param theName - The name of the collection.
     *
     * @param theserviceSession The VWSession which owns this object.
     *
     * @param theCmdSession The command session used for communication.
     */
    protected VWPersistentCollection(
        String theName,
        VWSession theserviceSession,
        IPECommands theCmdSession)
        throws VWException
    {
        name = theName;
        serviceSession = theserviceSession;
        // This constructor skips the destination lookup and uses the given command session exactly
        // as passed.
        cmdSession = theCmdSession;
    }

    /**
     * This method creates the authored name of the collection.
     *
     * @return The authored name used for localization.
     */
    public String getAuthoredName()
    {
        return (authorStr(name));
    }

    /**
     * Obtain the collection name. If the collection name was defined with a
     * string literal, that string is returned. Otherwise the localized resource
     * string is returned.
     *
     * @return The collection name.
     */
    public String getName()
    {
        return (translateStr(name));
    }

    /**
     * Returns the VWSession owning this object.
     *
     * @return The VWSession owning this object.
     */
    public VWSession  getServiceSession()
    {
        return (serviceSession);
    }

    /**
     * Returns the destination.
     *
     * @return The destination.
     */
    protected abstract String getDestination( String theServiceName, int theIsolatedRegion );

    /**
     * gets Session object
     *
     * @return SessionObject
     */
    protected VWSession getSession()
    {
        return (serviceSession);
    }

    /**
     * Translation is best effort: with no session, or if translate fails, the raw string is
     * returned unchanged.
     */
    protected String translateStr(String inStr)
    {
        VWSession session = null;
        try
        {
            // getSession declares no checked exception here, but a subclass override may throw,
            // which is taken as no session.
            session = getSession();
        }
        catch (Exception e)
        {
        }

        if (session != null)
        {
            try
            {
                return (session.translate(inStr));
            }
            catch (Exception e)
            {
                return (inStr);
            } // try
        } // if

        return (inStr);
    }

    /**
     * Returns a new array of the same length; without a session every entry stays null rather than
     * copying the input.
     */
    protected String[] translateArr(String inStrs[])
    {
        VWSession session = null;

        // Null input gives null output, while an empty array gives a new empty array.
        if (inStrs == null)
            return null;

        try
        {
            session = getSession();
        } // try
        catch (Exception e)
        {
        } // catch

        int arrCount = inStrs.length;
        String outStrs[] = new String[arrCount];
        if (session != null)
        {
            for (int i = 0; i < arrCount; i++)
            {
                try
                {
                    outStrs[i] = session.translate(inStrs[i]);
                } // try
                catch (Exception e)
                {
                    outStrs[i] = inStrs[i];
                } // catch
            } // for
        } // if
        return (outStrs);
    }

    /**
     * Same fallback rules as translateStr, but maps to the authored name rather than the localized
     * one.
     */
    protected String authorStr(String inStr)
    {
        VWSession session = null;

        try
        {
            session = getSession();
        } // try
        catch (Exception e)
        {
        } // catch

        if (session != null)
        {
            try
            {
                return (session.translateToAuthored(inStr));
            } // try
            catch (Exception e)
            {
                return (inStr);
            } // catch

        } // if
        return (inStr);
    }

    /**
     * Returns the command session owning this object.
     *
     * @return The command session owning this object.
     */
    protected IPECommands getCmdSession()
    {
        // Lazily rebuilds the transient command session, for example after deserialization; this
        // fallback gets the session's own command session, not the destination-specific one made
        // in the constructor.
        if (cmdSession == null && serviceSession != null)
        {
            cmdSession = serviceSession.getCmdSession();
        }

        return (cmdSession);
    }

  }
