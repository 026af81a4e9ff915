package filenet.vw.api;

import java.io.BufferedReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Date;
import java.util.Vector;

/**
 * A process is used to represent a specific process instantiated from a
 * workflow. This class interacts with the work items on the process roster
 * so that those work items are returned as work objects. Each work object is
 * enqueued on a step queue corresponding to the Step that the work item is
 * currently being processed.
 */
public final class VWProcess extends VWMLABase implements Serializable
{

   /**
    * Fixed so that serialized instances stay compatible while the class changes.
    */
   private static final long serialVersionUID = 7539L;

   /**
    * a flag used to indicate no filtering in completed workflow history element.
    */
	public static final int FILTER_NONE = 0;
	/**
    * a flag used to filter the completed step history in the workflow history.
    */
	public static final int FILTER_COMPLETED_STEP_HISTORY = 1;
	
	/**
	 * Returns the date that this class was last modified.
	 *
	 * @return A formatted date.
	 */
	public static String _get_FILE_DATE()
	{
		return("$Date: 2010-03-11 22:51:21 GMT $");
	}

	/**
	 * Returns the userid of the last person who modified this class.
	 *
	 * @return the userid of the last person who modified this class.
	 */
	public static String _get_FILE_AUTHOR()
	{
		return("$Author: Pat Doe;0000000;pdoe@mail.example (pdoe) $");
	}

	/**
	 * Returns the revision of this class.
	 *
	 * @return the revision of this class.
	 */
	public static String _get_FILE_REVISION()
	{
		return("$Revision: /main/PUI_460_Int/2 $");
	}

	/** The work ID of the work item on the roster. */
  private String processId;

  /** The process roster buffer size. */
  private int bufferSize = 100;

  /** The process roster. */
  private VWRoster theRoster = null;

  /** The name of the process roster. */
  private String rosterName = null;

  /** The VWSession used for communication. */
  private VWSession serviceSession = null;

  /** The roster object used to fetch work objects. */
  private VWRosterQuery rosterQuery = null;

  /** The work object number of this work object. */
  private String workObjectNumber; /* Note:  not reinitialized */

  /** The name of the event log for this process */
  private String eventLogName = null;

  /** The name of the work class */
  private String workClassName = null;

  /** The set of MileStoneDefinitions associated with this work class */
  private VWMilestoneDefinition[] mileStoneDefinitions = null;

  /** The workspace identification number in the database */
  private int workSpaceId = 0;

  /** The work class identification number in the database */
  private int workClassId = 0;

  /** The flag which determines whether process is suspended */
  private boolean isSuspended = false;
  
  /** The suspended userId */
  private String suspendUser = null;
  
  /** The suspended time */
  private Date suspendTime = null;
  
  /** The suspended description */
  private String suspendDescription = null;

  /** Has a roster query been built? */
  private boolean bInitialized = false; /* Note:  not reinitialized */

  /** Is an initialize method in progress? */
  private boolean bInitializing = false; /* Note:  not reinitialized */

  /** Are process attributes filled in? */
  private boolean bFetched = false; /* Note:  not reinitialized */

  /** The workflow definition object for this process queue element */
  private VWWorkflowDefinition theWorkflowDef = null;

  /** Last conversion state when fetching workflow definition */
  private boolean theLastConvertFlag = false;

  /** The event log of the workflow */
  private VWLog m_eventLog = null;

  /** The name of the event log index on F_WorkFlowNumber */
  private String m_fWorkFlowNumberIndexName = null;

  /**
   * This is a constructor for this class.
   * The roster and roster query objects are created when the
   * initialize method is called.
   *
   * @param theRosterName The work object roster name.
   *
   * @param theProcessId  The unique Process identifier.
   */
  protected VWProcess(String theRosterName, String theEventLogName,
  					  String theWorkClassName,
  					  String theProcessId,
  					  VWMilestoneDefinition [] theMileStoneDefinitions,
  					  int theWorkSpaceId, int theWorkClassId,
  					  boolean isSuspended, String suspendUser,
  					  Date suspendTime, String suspendDescription)
   throws VWException
  {

    processId = theProcessId;
    rosterName = theRosterName;

    // initialize all of the attributes
    eventLogName = theEventLogName;
    workClassName = theWorkClassName;
    mileStoneDefinitions = theMileStoneDefinitions;
    workSpaceId = theWorkSpaceId;
    workClassId = theWorkClassId;
    this.isSuspended = isSuspended;
    this.suspendUser = suspendUser;
    this.suspendDescription = suspendDescription;
    this.suspendTime = suspendTime;

    bFetched    = true;
    bInitialized= false;
  }

  /**
   * This is a protected constructor for this class.
   * The roster and roster query objects are created when the
   * initialize method is called. The attributes will be automatically
   * filled in when attribute accessor methods are called.
   *
   * @param theRosterName The work object roster name.
   *
   * @param theProcessId  The unique Process identifier.
   */
  protected VWProcess(String theRosterName, String theProcessId)
  {
     //
     // Only set the roster name and processId.  All remaining
     // initialization occurs when initialize() is called.
     // fetchData() will initialize the attributes
     //
     rosterName = theRosterName;
     processId = theProcessId;
     bFetched = false;
  }

  /**
   * Fills in all process attributes if they are not already filled in.
   */
  protected void fetchData()
  {
     // Runs at most once per object; after that the values are never refreshed from the server.
     if( bFetched )
         return;

      // Fetches a fresh copy of this process and takes its attributes; the roster and query state
      // of this object are left alone.
      VWProcess p = this.getSession().fetchProcess(rosterName, processId);

      eventLogName = p.eventLogName;
      workClassName = p.workClassName;
      mileStoneDefinitions = p.mileStoneDefinitions;
      workSpaceId = p.workSpaceId;
      workClassId = p.workClassId;
      isSuspended = p.isSuspended;
      suspendTime = p.suspendTime;
      suspendDescription = p.suspendDescription;
      suspendUser = p.suspendUser;
      bFetched = true;

  }

  /**
   * Fetches the reached milestones and their associated information
   * for the current process.
   *
   * @param theLevel - The level of uniqueness for work object milestones.
   * Appropriate level values are found in VWWorkflowDefinition, VW_MS_*.
   *
   * @return An ordered list of VWMilestoneElement objects, one for each
   * reached milestone.
   *
   * @exception VWException Thrown if error occurs.
   */
  public VWWorkflowMilestones fetchReachedWorkflowMilestones(int theLevel)
   throws VWException
  {
     fetchData();
     return(new VWWorkflowMilestones(serviceSession, processId, mileStoneDefinitions, this, theLevel));
  }

  /**
  * Fetches the milestones and their associated information for the
  * current workflow, filtered according to level. This set of milestones
  * contains both reached milestones and unreached milestones.
  *
  * @param level - The level of uniqueness for work object milestones.
  * Appropriate level values are found in VWWorkflowDefinition, VW_MS_*.
  * @param bLastOnly - If true, return only the last reached occurrence of
  * each milestone.  If false, return all reached occurrences.
  * @param bReachedOnly - If true, return only reached milestones.  If false,
  * return all milestones from the workflow definition.
  *
  * @return An ordered list of VWMilestoneElement objects, one for each
  * milestone defined for filtered level.
  *
  * @exception VWException Thrown if error occurs.
  */
  public VWMilestoneElement[] fetchFilteredWorkflowMilestones(int level, boolean bLastOnly, boolean bReachedOnly)
  	throws VWException
  {
	VWMilestoneElement theMilestone;
	VWMilestoneDefinition milestoneDefs[];
    VWMilestoneElement milestoneElements[];
	Vector milestonesList;

	fetchData();

	milestonesList = new Vector();
	// Definitions get timestamps of null, which the merge below treats as not reached.
	if (!bReachedOnly) {
		milestoneDefs = getMilestoneDefinitions();
		int sz = milestoneDefs.length;
		for (int i = 0; i < sz; i++) {
			// Levels work as a threshold: every milestone at or below the requested level is
			// included.
			if (milestoneDefs[i].getLevel() <= level) {
				theMilestone = new VWMilestoneElement(milestoneDefs[i], i);
				milestonesList.addElement(theMilestone);
			}
		}
	}

	VWWorkflowMilestones reachedMilestones = fetchReachedWorkflowMilestones(level);
	while (reachedMilestones.hasNext()) {
		theMilestone = (VWMilestoneElement)reachedMilestones.next();
		if (theMilestone.getLevel() > level) {
			continue;		// Not included at this level
		}

		// Look for this milestone in current milestone list
		// NOTE: If more than one milestone exists with this
		//		 milestone ID, only one is considered for
		//		 modification: the first one if bLastOnly is set,
		//		 the last one otherwise.  It is assumed that each
		//		 one represents the same thing (i.e. is a
		//		 duplicate), and should therefore have the same
		//		 description and name.
		int id = theMilestone.getMilestoneId();
		int sz = milestonesList.size();
		VWMilestoneElement mEle, eleFound = null;
		Date mEleTimestamp;
		int idx = 0;
		// Without bLastOnly the loop runs on, so eleFound is the last match; with bLastOnly it
		// stops at the first.
		for (int i = 0; i < sz; i++) {
			mEle = (VWMilestoneElement)milestonesList.elementAt(i);
			if (mEle.getMilestoneId() == id) {
				// Found milestone by ID match
				eleFound = mEle;
				idx = i;
				if (bLastOnly) {
					break;
				}
			}
		}

		if (eleFound == null) {
			// Milestone wasn't found, add it to list
			milestonesList.addElement(theMilestone);
		}
		else if (bLastOnly) {
			// Want last occurrence, so check if this one is more recent than the
			// previously found occurrence and replace it if necessary
			mEleTimestamp = eleFound.getTimestamp();
			// A tie on timestamp also replaces, so a later reached entry wins on equal time. A
			// null timestamp on the new milestone would throw in before.
			if ((mEleTimestamp == null) ||
				(mEleTimestamp.before(theMilestone.getTimestamp())) ||
				(mEleTimestamp.equals(theMilestone.getTimestamp())) )
			{
				// Replaces in place so the position of the definition in the list is kept.
				milestonesList.removeElementAt(idx);
				milestonesList.insertElementAt(theMilestone, idx);
			}
		}
		else if (eleFound.getTimestamp() == null) {
			// Milestone wasn't actually reached, so just replace
			milestonesList.removeElementAt(idx);
			milestonesList.insertElementAt(theMilestone, idx);
		}
		else {
			// Add milestone to the list if all reached milestones requested.
			milestonesList.insertElementAt(theMilestone, idx+1);
		}
	}

	// An empty result is returned as null, not as an empty array.
	if (milestonesList.size() <= 0) {
		return(null);
	}

	milestoneElements = new VWMilestoneElement[milestonesList.size()];
	milestonesList.copyInto(milestoneElements);
    // After copyInto the array is never null; each element is bound to this process's session.
    if (milestoneElements != null)
    {
        for (int i = 0; i < milestoneElements.length; i++)
        {
            milestoneElements[i].setSession(this.serviceSession);
        }
    }

	return(milestoneElements);
  }

  /**
   * Fetch the workflow history of the process. It returns a list of all
   * events on the workflow history log ordered by timestamp and then by
   * their sequence number. This method returns a VWWorkflowHistory object
   * which can be used to iterate through each entry.
   *
   * @param instructionSheetID The InstructionID.
   *
   * @return The workflow history object.
   * @exception VWException Thrown if error occurs.
   */
  public VWWorkflowHistory fetchWorkflowHistory(int instructionSheetID)
   throws VWException
  {
     // Unlike the milestone methods this does not call fetchData; the history object gets this
     // process for any further lookups.
     return( new VWWorkflowHistory(serviceSession, instructionSheetID, processId, this) );
  }

  /**
   * Returns the next VWWorkObject in the process queue.
   *
   * @return The next work object.
   *
   * @exception VWException Thrown if error occurs.
   */
  public VWWorkObject next()
   throws VWException
  {
    // The roster query is built on first use; a failure in initialize throws from here.
    initialize();
    if (rosterQuery != null) {
    	return((VWWorkObject)rosterQuery.next());
    }
    else {
    	return(null);
    }
  }

  /**
   * Gets the current buffer size of the process element set.
   *
   * @return The current buffer size of the process element set.
   */
  public int getBufferSize()
  {
  	 // Before initialize has run there is no roster, so the locally stored value is returned.
  	 if( theRoster != null )
  	 {
		 return(theRoster.getBufferSize());
     }
     return( bufferSize );
  }

  /**
   * setBufferSize sets the current buffer size of the process element set.
   *
   * @param newSize The new buffer size for the process element set.
   *
   * @exception VWException Thrown if error occurs.
   */
  public void setBufferSize(int newSize)
   throws VWException
  {
    // initialize runs first so the new size is applied to a live roster, not only stored.
    initialize();
    if( theRoster != null )
    {

		  theRoster.setBufferSize(newSize);
    }

    bufferSize = newSize;

  }

  /**
   * Gets the unique Process identifier.
   *
   * @return The unique Process identifier.
   */
  protected String getProcessId()
  {
     return (processId);
  }

  /**
   * Sets the unique Process identifier.
   *
   * @param theProcessId The unique Process identifier.
   */
  protected void setProcessId(String theProcessId)
  {
     processId = theProcessId;
  }

  /**
   * Returns true if the roster query end is reached.
   *
   * @return True if the roster query end is reached.
   */
  protected boolean endOfQuery()
  {
    if (rosterQuery != null) {
    	return(rosterQuery.endOfQuery());
    }
    else {
    	// Before any query exists the end is reported as not reached.
    	return(false);
    }
  }

  /**
   * Returns true if the roster query has more objects.
   *
   * @return True if the roster query has more objects.
   *
   * @exception VWException Thrown if error occurs.
   */
  public boolean hasNext()
   throws VWException
  {
    initialize();
    if (rosterQuery != null) {
    	return(rosterQuery.hasNext());
    }
    else {
    	// Reached only while initialize is running again from within itself, since a completed
    	// initialize always leaves rosterQuery set.
    	return(true);
    }
  }

  /**
   * Resets the roster query fetch.
   */
  public void resetFetch()
  {
    if (rosterQuery != null) {
    	rosterQuery.resetFetch();
    }
  }

  /**
   * Removes all of the work items associated with this process from the
   * process roster.
   *
   * @exception VWException Thrown if error occurs. Possible error reasons
   * include:
   * <UL>
   *  <LI>vw.api.VWProcessDeleteIncomplete: Unable to delete all of the work
   * items for Process {0}. {1}</LI>
   * </UL>
   */
  public void delete( ) throws VWException
  {
    try
    {
          serviceSession.checkSession();

          // 8 is the modify operation passed for delete; the meaning of the code lies in the
          // server.
          serviceSession.getCmdSession().modifyProcess( processId, rosterName,
                                                 8,
                                           		   workClassName, null);
    }
    catch (Exception ex)
    {
    	// Any failure, the session check included, is rethrown as VWProcessDeleteIncomplete with
    	// the cause's message only.
    	if (ex != null) {
    		throw new VWException("vw.api.VWProcessDeleteIncomplete",
    							  "Unable to delete all of the work items for Process \"{0}\". exception: \"{1}\".",
    							  processId, ex.getMessage());
    	}
    }
  }

  /**
   * Get the name of the roster THIS process belongs to.
   *
   * @return The name of the roster this process belongs to.
   *
   * @exception VWException Thrown if error occurs.
   */
  public String getRosterName()
   throws VWException
  {
      return translateStr(rosterName);
  }

  /**
   * Returns the name of the event log for this process
   *
   * @return The name of the event log for this process
   */
  public String getEventLogName()
   throws VWException
  {
     fetchData();
     return translateStr(eventLogName);
  }

  /**
   * Returns the name of the work class
   *
   * @return The name of the work class
   */
  public String getWorkClassName()
   throws VWException
  {
     fetchData();
     return translateStr(workClassName);
  }

  /**
   * Returns the set of MileStoneDefinitions associated with this work class
   *
   * @return The set of MileStoneDefinitions associated with this work class
   */
  public VWMilestoneDefinition [] getMilestoneDefinitions()
   throws VWException
  {
     fetchData();
     return mileStoneDefinitions;
  }


  /**
   * Fetches the workflow definition from the server. No XSL translation is performed
   * on the XML text prior to converting it into a VWWorkflowDefinition object.

   * @return VWWorkflowDefinition, the workflow definition from the server.
   * @exception VWException
   */
  public VWWorkflowDefinition fetchWorkflowDefinition()
   throws VWException
  {
    return fetchWorkflowDefinition(false);
  }


    /**
     * @param convert if true, perform XSL translation prior to converting XML into an object
     * @return VWWorkflowDefinition, the workflow definition
     * @exception VWException
     */
    public VWWorkflowDefinition fetchWorkflowDefinition(
        boolean convert)
        throws VWException
    {
        fetchData();

        // The cached definition is reused only when asked with the same conversion flag; a
        // different flag refetches and replaces the cache.
        if (theWorkflowDef != null
                && theLastConvertFlag == convert)
        {
            return theWorkflowDef;
        }

        BufferedReader bRdr = null;
        try
        {
            String xmlString = serviceSession.getCmdSession().getWorkClassXML(
                workSpaceId, workClassName, true, convert );

            // XML from the server comes as one string and is parsed through a reader, so closing
            // it in finally is only for form.
            bRdr = new BufferedReader(new StringReader(xmlString));

            theWorkflowDef = VWWorkflowDefinition.read(bRdr);
            theWorkflowDef.setSession( serviceSession );

            // Cache conversion state of last call to method
            theLastConvertFlag = convert;

            return theWorkflowDef;
        }
        finally
        {
            try
            {
                if (bRdr != null)
                {
                    bRdr.close();
                }
            }
            catch (Exception ex)
            {
            }
        }
    }

  /**
   * Sets the VWSession owning this object.
   *
   * @param theServiceSession The VWSession owning this object.
   */
  protected void setServiceSession(VWSession theServiceSession)
  {
     serviceSession = theServiceSession;
  }


  /**
   * Initializes the roster query used to fetch elements by the Process
   * Identifier.
   *
   * @exception VWException Thrown if error occurs.
   */
  protected void initialize( )
   throws VWException
  {
    /* Nothing to do if an initialize method is already in progress
     * or a roster query has already been built.
     */
    if (bInitializing || bInitialized) {
    	return;
    }
    try{
            // Indicate that there's an initialize method in progress
            bInitializing = true;

            if (serviceSession == null) {
            	throw new VWException("vw.api.ProcessSessionIsNull",
            						  "No logged-on session exists for this process.");
            }

            // check connection for valid connection
            serviceSession.checkSession();

            // create the roster
            theRoster = serviceSession.getRoster(rosterName);
            // The buffer size stored before initialization is passed on to the new roster.
            theRoster.setBufferSize(bufferSize);

            // check if index exist for F_WorkFlowNumber
            boolean isIndex = false;
            boolean isExpField = false;
            String theIndexName = null;
            VWRosterDefinition rosterDef;

            // If the roster definition cannot be fetched, the exposed-field check is skipped and
            // the filter query below is used.
            if ((rosterDef = theRoster.fetchRosterDefinition()) != null) {

              /* check to see if F_WorkFlowNumber is an exposed field */
              VWExposedFieldDefinition expFields[] = rosterDef.getFields();
              int fCount = 0;
              if (expFields != null) {
              		fCount = expFields.length;
              }

              for (int i=0; i<fCount && !isExpField; i++) {
                    String theFieldName = expFields[i].getAuthoredName() ;
                    // Names are compared case sensitively.
                    if (theFieldName.compareTo("F_WorkFlowNumber") == 0) {
                    	isExpField = true;
                    }
              }

              // Both query kinds select on F_WorkFlowNumber, so a roster without that exposed
              // field is rejected.
              if (!isExpField) {
            	  throw new VWException("vw.api.ProcessNeedWFLNum",
            	  						"F_WorkFlowNumber must be an exposed field to use this.");
              }

              VWIndexDefinition indexDefs[] = rosterDef.getIndexes();
              int count = 0;
              if (indexDefs != null) {
              	 count = indexDefs.length;
              }

              for (int i=0; i<count && !isIndex; i++) {
                String theFieldNames[] = indexDefs[i].getAuthoredFieldNames();
                // An index qualifies only if F_WorkFlowNumber is its first field; a later position
                // is not enough for this range lookup.
                if (theFieldNames[0].compareTo("F_WorkFlowNumber") == 0) {
                    theIndexName = indexDefs[i].getAuthoredName();
                    isIndex = true;
                }
              }
            }

            // create the roster query object
            if (isIndex) {
            		 // Equal min and max values turn the index range into an exact match on this
            		 // process ID.
            		 Object minValues[]={processId};
            		 Object maxValues[]={processId};

					rosterQuery = theRoster.createQuery(theIndexName,
                                                      minValues,
                                                      maxValues,
                                                      96,
                                                      null,
                                                      null,
                                                      1);
            }
            else {

					// Without an index the ID is passed as a bound parameter to the filter
					// expression, not pasted into it.
					Object theValues[] = {
						new VWWorkObjectNumber(processId)
					};

					rosterQuery = theRoster.createQuery("", null, null,
														0,
														"F_WorkFlowNumber = :x",
														theValues,
														1);
            }

     } // try
     catch( VWException ex )
     {
         // Indicate that there is no longer an initialize method in progress
         bInitializing = false;

         // Only VWException resets the flag; a runtime exception would leave bInitializing set and
         // the object would never initialize.
         throw( ex );
     }

     // Indicate that there is no longer an initialize method in progress
     bInitializing = false;

     // Indicate that a roster query has been built
     bInitialized = true;

  }

  /**
  * This method returns a VWWorkflowHistory object filtered according to
  * the filter flag which can be used to iterate through each entry.
  */
  public VWWorkflowHistory fetchFilteredWorkflowHistory( int mapId, int filterFlag )
   throws VWException
  {
     VWWorkflowHistory oWflHistory = new VWWorkflowHistory(serviceSession,
                                                mapId, processId, this);
     oWflHistory.setHistoryFilter( filterFlag );

     return oWflHistory;
  }

  /**
  * Returns the Session related to this Process.
  *
  * @return  The Session related to this Process.
  */
  @Override
  public VWSession getSession( )
   throws VWException
  {
     return serviceSession;
  }

  /**
  * Fetches the event log related to this Process.
  *
  * @return  The event log for this Process.
  */
  protected VWLog getEventLog()
   throws VWException
  {
    // The event log is fetched once and cached; resetVWLogInfo clears the cache.
    fetchData();

	// Reuse the event log already fetched
	if (m_eventLog == null) {

		// We need a valid event log defined
		if ((eventLogName == null) || (eventLogName.length() == 0)) {
			throw new VWException("vw.api.VWWorkflowHistoryBadLogName",
								  "Attempt to fetch workflow history with null or empty event log name.");
		}

        m_eventLog = serviceSession.fetchEventLog(eventLogName);
	}

	return(m_eventLog);
  }

  /**
   * Returns the name of the event log index on F_WorkFlowNumber, or null
   * if there is none.
   */
  protected String getFWorkFlowNumberIndexName()
   throws VWException
  {
    // A null result is not cached, so while no such index exists every call searches the log
    // definition again.
    if (m_fWorkFlowNumberIndexName == null)
    {
        // get the event log
        VWLog eventLog = getEventLog();

        if (eventLog == null)
            return (m_fWorkFlowNumberIndexName);

        // check if index exists for F_WorkFlowNumber
        VWLogDefinition logDef;

        if ((logDef = m_eventLog.fetchLogDefinition()) != null)
        {
            VWIndexDefinition indexDefs[] = logDef.getIndexes();

            if (indexDefs == null)
                return (m_fWorkFlowNumberIndexName);

            int count = indexDefs.length;

            for (int i = 0; i < count; i++)
            {
                String[] fieldNames = indexDefs[i].getAuthoredFieldNames();

                // As in initialize, F_WorkFlowNumber must be the first field of the index.
                if (fieldNames[0].compareTo("F_WorkFlowNumber") == 0)
                {
                    m_fWorkFlowNumberIndexName = indexDefs[i].getAuthoredName();

                    break;
                }
            }
        }
    }

    return (m_fWorkFlowNumberIndexName);
  }


  /**
   * Resets the VWLog information in this object. The F_WorkFlowNumber index
   * name and the VWLog object are reset.
   */
  protected void resetVWLogInfo()
  {
  	  m_fWorkFlowNumberIndexName = null;
  	  m_eventLog = null;
  }
    private void suspendProcess(String description) throws VWException
    {        
        // Operation code 2 with a description; code 4 in resumeProcess takes a submap name
        // instead. Their meaning lies in the server.
        serviceSession.getCmdSession().modifyProcess(processId, rosterName, 2, "", description);
    }
    
    private void resumeProcess(String submapName) throws VWException
    {  
        serviceSession.getCmdSession().modifyProcess(processId, rosterName, 4, submapName, "");
    }
    
    public boolean isSuspended() throws VWException
    {
        fetchData();
        return this.isSuspended;
    }
    
    public String getSuspendedUser()
    {
        fetchData();
        return this.suspendUser;
    }

    public Date getSuspendedTime()
    {
        fetchData();
        return this.suspendTime;
    }
    
    public String getSuspendedDescription()
    {
        fetchData();
        return this.suspendDescription;
    }

}
