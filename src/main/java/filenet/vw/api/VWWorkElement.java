/*
 * Holds the field set of one server-side work item and passes lock, fetch, save, unlock, dispatch,
 * terminate, delete, reassign and return requests for it to a command session. Each request names
 * the item by its work object id plus the view id, query type and flags of the query it came from.
 * The static batch methods take the session and query settings from element 0 and send all ids in
 * one call. They turn each per-item reply into null for success or a VWException at the same
 * index, and the single-item methods wrap them and rethrow a failure. Names going in pass through
 * authorStr, and strings coming out pass through translateStr.
 */
package filenet.vw.api;

import filenet.vw.server.IPECommands;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkElementFields;
import filenet.vw.server.VWWorkObjectID;

import java.io.Serializable;

/**
 * Field access is inherited from VWFieldsObject; the overrides below convert names between
 * localized and authored form before delegating to it.
 */
abstract class VWWorkElement extends VWFieldsObject implements Serializable
{

    // 
    // Data Members
    //
    private static final long serialVersionUID = 7556L;
	/**
	 * Supplies the view id, query type, user-bound flag, query flags, source name and service
	 * session for every server call; fetchFields, fetchLockedStatus, terminateMany and the other
	 * request methods expect it and its querySource to be non-null.
	 */
	protected VWQuery									sourceQuery;
	/**
	 * Replaced by the id the server returns after a fetch, lock or save, and set to null when
	 * fetchFields gets a null entry for this item; getUniqueId reports 0.0 while it is null.
	 */
	protected VWWorkObjectID							workObjectId;
	protected boolean 									bind;
	protected String									bindUser;
	/**
	 * Kept in authored form by setException and translated only when read back.
	 */
	protected String									exceptionInstructionSheet;
    protected String                                    exceptionDescription;
	/**
	 * Authored map name; setCallMap and setException each overwrite isExceptionMap, so whichever
	 * ran last decides the flag.
	 */
	protected String 									mapName;
	protected boolean									isExceptionMap;
	/**
	 * Transient, so a deserialized element has no private session and getSession falls back to the
	 * one reached through sourceQuery.
	 */
	protected transient IPECommands                     theCmdSession;
    //
    // Response
    //
    protected Object[] availableResponses = null;
    /**
     * Index into availableResponses; -1 means not yet resolved or nothing selected, which makes
     * getSelectedResponse rescan "F_Responses".
     */
    protected int selectedResponse = -1;
    
    /**
     * Per-element batch that combineCaseBatches merges across elements so they can be sent
     * together.
     */
    protected VWCaseObjectBatch caseObjectBatch = null;

    //
    // Construction
    //
    protected VWWorkElement( VWField[] theFields, VWWorkObjectID theWorkObjectId, VWQuery theSource)
	{
		// The id and query given here are what every later server call for this element uses until
		// a fetch, lock or save replaces the id.
		workObjectId = theWorkObjectId;	
        setFields(theFields);
		sourceQuery = theSource;
	}
	
    //
    // Implementation
    //
	protected static VWWorkObjectID[] getWorkObjectIds( VWWorkElement[] theWorkElements) 
	{
        // A null array is rejected, but null entries are allowed: their slot stays null so ids
        // stay aligned with element positions, e.g. elements [a, null, c] give [idA, null, idC].
        if ( theWorkElements == null )
                    throw new VWException( "vw.api.WEdoWorkObjectIdsNoArrayElement", "WorkObject or Element is null.", new Integer(0));

		
        VWWorkObjectID[] theIds = new VWWorkObjectID[theWorkElements.length];
		
		for (int i = 0; i < theIds.length; i++)
        {
            if( theWorkElements[i] != null )
            {
			    theIds[i] = theWorkElements[i].workObjectId;
            }
        }
		
		return theIds;
	}
	//
	// -- synchronization methods --
	//
	protected void fetchFields( int lockType, boolean throwIfLocked, boolean isBoundedNeeded) throws VWException {		
		Object[] temp = null;
        boolean trynormal = true;
		    if( trynormal ) {
                           IPECommands cmds = getSession();
                           if( cmds == null )
                               throw new VWException( "vw.api.VWStepElementNSfetchFields", "No logged-on session exists.");
                        // Sends a one-id array with the caller's lock type and flags, so the reply
                        // is expected to hold exactly one entry for this item.
                        temp = getSession().getWorkElementFields( sourceQuery.querySource.viewId,
		                sourceQuery.queryType,
		                new VWWorkObjectID[] { workObjectId },
		                    lockType,
		                    throwIfLocked,
		                    isBoundedNeeded,
		                    sourceQuery.userBoundQueueQuery,
		                    sourceQuery.queryFlags,
	                        1	);
			    }
			// A null reply leaves fields and id as they were.
			if ( temp != null ) 
	    	{
				// A null entry means the server returned nothing for this id, so fields and id are
				// both cleared and getUniqueId then returns 0.0.
				if ( temp[0]== null ) {
		    		setFields( null );
		    		workObjectId = null;
		    		return;
				}
					
		    	if ( temp.length != 1 )
		    			throw new VWException( "vw.api.WEFetchFieldsWrongResultSize", "The field data fetched from the server was the wrong size.");
		        else if (temp[0] instanceof VWException)
		            throw ((VWException) temp[0]);
		    	else if( temp[0] instanceof VWWorkElementFields )
		    	{
			    	// The server's fields and id replace the local ones together, so later calls
			    	// address the item the server reported.
			    	setFields( ((VWWorkElementFields)temp[0]).fields );
			    	workObjectId = ((VWWorkElementFields)temp[0]).workObjectId;
		    	}
	    	}
	}

	/**
	 * Locks every element in one server call and reports per-index results: null means that
	 * element was locked and refreshed, otherwise the entry holds the failure. The whole call
	 * throws only when the input is invalid or no session exists.
	 */
	protected static VWException[] lockMany( VWWorkElement[] theWorkElements, boolean overrideLock, int lockType) throws VWException
	{
        int i, iViewId = 0;
		VWException[] results = null;
		
		if( theWorkElements == null || theWorkElements.length < 1 )
			throw new VWException( "vw.api.WELockManyNoElements", "WorkObject or Element is not defined. No object to lock.");

        // Element 0 must be usable because its session, view id, query type and flags serve the
        // whole batch.
        if ( theWorkElements[0] == null )
            throw new VWException( "vw.api.WELockManyNoArrayElement", "WorkObject or Element is null. No object to lock at index {0}. ", new Integer(0));
        IPECommands cmdSession = theWorkElements[0].getSession();
        if (cmdSession == null)
            throw new VWException( "vw.api.VWWorkElementNSlockMany", "No logged-on session exists.");
		if( theWorkElements[0].sourceQuery == null ||
			theWorkElements[0].sourceQuery.querySource == null )
			throw new VWException( "vw.api.WELockManyNoSourceArrayElement", "Source for WorkObject or Element is null.  No object to lock at index {0}. ", new Integer(0));

        
		String querySourceName = theWorkElements[0].sourceQuery.querySource.name;
		iViewId = theWorkElements[0].sourceQuery.querySource.viewId;
		
		//Make sure all work element's query source string and the work elements are not null
		for( i = 0; i < theWorkElements.length; i++ )
		{
            if ( theWorkElements[i] == null )
                throw new VWException( "vw.api.WELockManyNoArrayElement", "WorkObject or Element is null. No object to lock at index {0}. ", new Integer(i));
			// Only the source name is compared, so every element must name the same query source
			// as element 0; a null element or a different name aborts before anything is sent,
			// e.g. a mismatch at index 2 throws with 2 in the message.
			if( !querySourceName.equals( theWorkElements[i].sourceQuery.querySource.name ))
					throw new VWException( "vw.api.WELockManyElementsMismatchQuery", "WorkObject or Element must be from the same query.  Element {0} is not.", new Integer(i));
		}
		        Object[] objres = null;
           	    boolean trynormal = true;
		        if( trynormal ) {
	    	           // The throwIfLocked argument is fixed to true here, whereas fetchFields
	    	           // passes its caller's choice.
	    	           objres = cmdSession.getWorkElementFields( iViewId, 
			                theWorkElements[0].sourceQuery.queryType,
			                getWorkObjectIds(theWorkElements) ,
		                    lockType,
		                    true,
		                    overrideLock,
		                    theWorkElements[0].sourceQuery.userBoundQueueQuery,
		                    theWorkElements[0].sourceQuery.queryFlags,
	                        0	);
		        }

		        // The result length follows the server reply, not the input; a null reply yields
		        // an empty array.
		        int resLen = (objres == null)?0:objres.length;
		        results = new VWException[resLen];
		        for( i = 0; i < resLen; i++ ) {
                	Object thisObj = objres[i];
                	// A fields entry means success and the element at the same index takes the
                	// fetched fields and id; for a reply of [fields, VWException] on two elements,
                	// results are [null, thatException] and only element 0 is refreshed.
                	if( thisObj instanceof VWWorkElementFields ) {
                	   if( theWorkElements != null && theWorkElements[i] != null )
                    		{
                    			theWorkElements[i].setFields( ((VWWorkElementFields)thisObj).fields );
     	    		
                    		// set my workobjectId to server fetched value
                    			theWorkElements[i].workObjectId = ((VWWorkElementFields)thisObj).workObjectId;
                    		}
                    	results[i] = null;   // lock result is null because it succeeded!   
                	}
                	else if( thisObj instanceof VWException ) {
                		results[i] = (VWException)thisObj;    // copy but do not lose
                	} else if( thisObj instanceof Exception ) {
                	    // Other exception types are kept only as their message; any other object
                	    // is wrapped as it is.
                	    results[i] = new VWException( "vw.api.WElockManyBadExecption", "Server Exception {0}", ((Exception)thisObj).getMessage() );   // add this exception to report
                    } else {
                	    results[i] = new VWException( "vw.api.WElockManyBadReturnType", "Server Exception {0}", thisObj );   // add this exception to report
                    }
                }
                return results;
	}
	
	/**
	 * Converts the sheet name to authored form before storing; the description is stored
	 * untranslated and the exception map flag is set, which setCallMap later clears.
	 */
	protected void setException( String instructionSheet, String exceptionDescription ) throws VWException
	{
        String authISName = authorStr(instructionSheet);
		this.exceptionInstructionSheet = authISName;
        this.exceptionDescription = exceptionDescription;
		this.isExceptionMap = true;
	}
	
	protected String getExceptionInstructionSheet()
	{
		// Stored authored but returned in localized form.
		return translateStr( exceptionInstructionSheet );
	}
	
	protected String getExceptionDescription()
	{
		return exceptionDescription;	
	}

	/**
	 * Passes a null batch, so no case objects reach the server.
	 */
	protected static VWException[] unlockSave( VWWorkElement[] theWorkElements, int saveType, boolean bind, String bindUser, String sheetName, String description, boolean isExMap, boolean doUnlock, boolean doDispatch )
	{
		// wrapper without a VWCaseObjectBatch
		return unlockSaveEx(theWorkElements, null, saveType, bind, bindUser, sheetName, description, isExMap, doUnlock, doDispatch);
	}
	
	/**
	 * Saves, unlocks and/or dispatches every element in one call and reports per-index results as
	 * lockMany does; element 0 again supplies the session and query settings.
	 */
	protected static VWException[] unlockSaveEx( VWWorkElement[] theWorkElements, VWCaseObjectBatch caseObjectBatch, int saveType, boolean bind, String bindUser, String sheetName, String description, boolean isExMap, boolean doUnlock, boolean doDispatch ) throws VWException
	{
        int iViewId = 0;
		VWException[] results = null;
		
		if( theWorkElements == null || theWorkElements.length < 1 )
			throw new VWException( "vw.api.WEUnlockSaveNoElements", "WorkObject or Element is null. No object to save, unlock and/or dispatch. ");

        if ( theWorkElements[0] == null )
            throw new VWException( "vw.api.WEUnlockSaveNoArrayElement", "WorkObject or Element is null. No object to save, unlock and/or dispatch at index {0}. ", new Integer(0));
        IPECommands cmdSession = theWorkElements[0].getSession();
        if (cmdSession == null)
            throw new VWException( "vw.api.VWWorkElementNSunlockSaveEx", "No logged-on session exists.");
		if( theWorkElements[0].sourceQuery == null ||
			theWorkElements[0].sourceQuery.querySource == null )
			throw new VWException( "vw.api.VWWorkElementSourceQueryNEunlockSaveEx", "Source for WorkObject or Element is null.  No object to save, unlock and/or dispatch at index {0}. ", new Integer(0));

        
		String querySourceName = theWorkElements[0].sourceQuery.querySource.name;
		iViewId = theWorkElements[0].sourceQuery.querySource.viewId;
		
		VWField[][] theUpdateFields = null;
		// A saveType of 0 sends no field updates at all (unlockMany relies on this), and then only
		// element 0 is validated.
		if( saveType != 0 )
		{
			// check that the first element is valid and there are fields to get
			VWField[] firstFields = theWorkElements[0].getUpdateFields();  //save to database 
			// If element 0 has no update fields, none are sent for any element; otherwise each
			// element contributes one row, which may itself be null.
			if ( firstFields != null )
			{
				theUpdateFields = new VWField[theWorkElements.length][];

				for( int i = 0; i < theWorkElements.length; i++ )
				{
					// check that element is non-null and sourced by the same query
                    if ( theWorkElements[i] == null )
                        throw new VWException( "vw.api.WEUnlockSaveNullArrayElement", "WorkObject or Element is null. No object to save, unlock and/or dispatch at index {0}. ", new Integer(i));
					// Same-source check as in lockMany, done only on this save path.
					if( !querySourceName.equals( theWorkElements[i].sourceQuery.querySource.name ))
						throw new VWException( "vw.api.WEUnlockSaveElementsNotOfOneQuery", "WorkObject or Element {0}, not from same query source {1}. ", new Integer(i), querySourceName);
					theUpdateFields[i] = theWorkElements[i].getUpdateFields();  //save to database 
				}
			}
		}
        
		// each result entry is either
		// null or a VWWorkObjectID on success
		// or an exception on failure
		
        Object[] objres = null;
		objres = cmdSession.unlockSaveEx(iViewId,
                theWorkElements[0].sourceQuery.queryType,
		                      getWorkObjectIds( theWorkElements ),
		                      saveType,
		                      theUpdateFields,
		                      caseObjectBatch != null && caseObjectBatch.size() > 0 ? caseObjectBatch : null,
		                      bind,
		                      bindUser,
		                      sheetName,
		                      description,
		                      isExMap,
		                      doUnlock,
		                      doDispatch, 
		                      false,
		                      theWorkElements[0].sourceQuery.userBoundQueueQuery);
                        
        int resLen = (objres == null)?0:objres.length;
        results = new VWException[resLen];
        for( int i = 0; i < resLen; i++ ) {
            Object thisObj = objres[i];
            // A returned id replaces the element's id and clears its altered-fields flag, so later
            // saves see no pending changes.
            if( thisObj instanceof VWWorkObjectID ) {
            	if( theWorkElements != null && theWorkElements[i] != null )
            	{
            		// set my workobjectId to server fetched value
            		theWorkElements[i].workObjectId = (VWWorkObjectID)thisObj;
            		// prepare to return success by reseting alteration flag
            		theWorkElements[i].resetAlteredFieldsFlag();   //reset flag after saving
            		}
            	results[i] = null;   // if result is VWWorkObjectID then lock result is null because it succeeded!   
            }
            else if( thisObj == null ) {
                // must have succeeded if thisObj is null. 
                results[i] = null;
                if( theWorkElements != null && theWorkElements[i] != null )
                {
                	// prepare to return success by reseting alteration flag		    		    		    		
                	theWorkElements[i].resetAlteredFieldsFlag();   //reset flag after saving
                	}
            }
            else if( thisObj instanceof VWException ) {
            	results[i] = (VWException)thisObj;    // copy but do not lose
            } else if( thisObj instanceof Exception ) {
                // Foreign exceptions are reduced to their message; any other object is wrapped
                // whole.
                results[i] = new VWException( "vw.api.WEunlockManyBadExecption", "Server Exception {0}", ((Exception)thisObj).getMessage() );   // add this exception to report
            } else {
                results[i] = new VWException( "vw.api.WEunlockManyBadReturnType", "Server Exception {0}", thisObj );   // add this exception to report
            }
        }
        return results;
	}

	protected static VWException[] unlockMany( VWWorkElement[] theWorkElements, boolean dispatch ) throws VWException
	{
		// Unlock only: save type 0 sends no fields, with no bind user, sheet or description, not
		// an exception map, doUnlock true, and dispatch as given.
		return unlockSave( theWorkElements, 
			0,      //don't save to database
			false, 
			null, 
			null,
			null, 
			false, 
			true, 
			dispatch);
	}

	/**
	 * Terminates all elements in one call; unlike lockMany it checks only element 0, not whether
	 * the others come from the same query source.
	 */
	protected static VWException[] terminateMany( VWWorkElement[] theWorkElements ) throws VWException
	{
        IPECommands cmdSession = null;
        int iViewId = 0;
		VWException[] results = null;
		
		if( theWorkElements == null || theWorkElements.length < 1 )
			throw new VWException( "vw.api.WETerminateManyNoElements", "WorkObject or Element is null. No object to terminate. ");

        if ( theWorkElements[0] == null )
            throw new VWException( "vw.api.WETerminateManyNoArrayElement", "WorkObject or Element is null. No object to terminate at index {0}. ", new Integer(0));

        cmdSession = theWorkElements[0].getSession();
        if (cmdSession == null)
            throw new VWException( "vw.api.VWStepElementNSTerminateMany", "No logged-on session exists.");
            
        // Element 0's sourceQuery and querySource must be non-null here; its view id, query type
        // and user-bound flag apply to every id.
        iViewId = theWorkElements[0].sourceQuery.querySource.viewId;

    	Object[] objres = null;
	    boolean trynormal = true;
	    
	    if( trynormal ) {
		// each result entry is either
		// null meaning success
		// or an exception on failure
		objres = cmdSession.terminateWorkObject( iViewId, 
				          theWorkElements[0].sourceQuery.queryType,
				          getWorkObjectIds( theWorkElements ),
                          false,
		                  theWorkElements[0].sourceQuery.userBoundQueueQuery);
		}	
	    // Reply handling: a null entry is success, a VWException is kept, another Exception is
	    // wrapped by message, anything else is wrapped whole; a null reply gives an empty result.
	    int resLen = (objres == null)?0:objres.length;
	    results = new VWException[resLen];
        for( int i = 0; i < resLen; i++ ) {
            Object thisObj = objres[i];
            if( thisObj == null ) {
                results[i] = null;   // result is null because it succeeded!   
            }
            else if( thisObj instanceof VWException ) {
            	results[i] = (VWException)thisObj;    // copy but do not lose
            } else if( thisObj instanceof Exception ) {
                results[i] = new VWException( "vw.api.WEterminateManyBadExecption", "Server Exception {0}", ((Exception)thisObj).getMessage() );   // add this exception to report
            } else {
                results[i] = new VWException( "vw.api.WEterminateManyBadReturnType", "Server Exception {0}", thisObj );   // add this exception to report
            }
        }
        return results;
	}

	/**
	 * Deletes all elements in one call, passing override and throwException to the server
	 * unchanged; validation and result mapping match terminateMany.
	 */
	protected static VWException[] deleteMany( VWWorkElement[] theWorkElements, boolean override, boolean throwException ) throws VWException
	{
	    IPECommands cmdSession = null;
        int iViewId = 0;
		VWException[] results = null;
		
		if( theWorkElements == null || theWorkElements.length < 1 )
			throw new VWException( "vw.api.WEDeleteManyNoElements", "WorkObject or Element is null. No object to delete. ");

        if ( theWorkElements[0] == null )
            throw new VWException( "vw.api.WEDeleteManyNoArrayElement", "WorkObject or Element is null. No object to delete at index {0}. ", new Integer(0));
 
        cmdSession = theWorkElements[0].getSession();
        if (cmdSession == null)
            throw new VWException( "vw.api.VWWorkElementNSdeleteMany", "No logged-on session exists.");       
            
        // Same precondition on element 0's query as in terminateMany.
        iViewId = theWorkElements[0].sourceQuery.querySource.viewId;

    	Object[] objres = null;
	    boolean trynormal = true;
	    
	    if( trynormal ) {
		objres = cmdSession.deleteWorkObject( iViewId,
				          theWorkElements[0].sourceQuery.queryType,
				          getWorkObjectIds( theWorkElements ),
                          override,
                          throwException,
                          false,
		                  theWorkElements[0].sourceQuery.userBoundQueueQuery);
		}	
	    int resLen = (objres == null)?0:objres.length;
	    results = new VWException[resLen];
       for( int i = 0; i < resLen; i++ ) {
           Object thisObj = objres[i];
           if( thisObj == null ) {
               results[i] = null;   // result is null because it succeeded!   
           }
           else if( thisObj instanceof VWException ) {
           	results[i] = (VWException)thisObj;    // copy but do not lose
           } else if( thisObj instanceof Exception ) {
               results[i] = new VWException( "vw.api.WEDeleteManyBadExecption", "Server Exception {0}", ((Exception)thisObj).getMessage() );   // add this exception to report
           } else {
               results[i] = new VWException( "vw.api.WEDeleteManyBadReturnType", "Server Exception {0}", thisObj );   // add this exception to report
           }
       }
        return results;
	}

	/**
	 * Wraps this element in a one-element batch; a non-null entry at index 0 is the failure and is
	 * rethrown, so a normal return means the lock succeeded and the fields were refreshed.
	 */
	protected void lock( boolean override, int lockType ) throws VWException
	{
		VWException[] rets;
		rets = lockMany( new VWWorkElement[] { this }, override, lockType );
		if( rets != null && rets[0] != null )
			throw rets[0]; 
	}

	/**
	 * Unlocks without saving and optionally dispatches; a failure at index 0 is rethrown.
	 */
	protected void unlock( boolean dispatch ) throws VWException
	{
		VWException[] rets;
		rets = unlockMany( new VWWorkElement[] { this }, dispatch );
		if( rets != null && rets[0] != null )
			throw rets[0]; 
	}

	/**
	 * Single-item terminate; a normal return means the server reported success for this id.
	 */
	protected void terminate() throws VWException
	{
		VWException[] rets;
		rets = terminateMany( new VWWorkElement[] { this } );
		if( rets != null && rets[0] != null )
			throw rets[0];
	}

	/**
	 * Single-item delete with the same override and throwException semantics as deleteMany.
	 */
	protected void delete( boolean override, boolean throwException ) throws VWException
	{
		VWException[] rets;
		rets = deleteMany( new VWWorkElement[] { this }, override, throwException  );
		if( rets != null && rets[0] != null )
		    throw rets[0]; 
	}

	protected int fetchLockedStatus() throws VWException
	{
		Object[] lockStatuses;
		int rc = -1;   
		int iViewId = sourceQuery.querySource.viewId;
		
		IPECommands cmdSession = getSession();
        if (cmdSession == null)
            throw new VWException( "vw.api.VWStepElementNSfetchLockedStatus", "No logged-on session exists.");      		
		// Asks for the lock status of this one id with the query's view, type and user-bound flag.
		lockStatuses = cmdSession.getLockStatus( iViewId, sourceQuery.queryType, new VWWorkObjectID[] { workObjectId }, false, sourceQuery.userBoundQueueQuery);

		// The reply must have exactly one entry: a Long is narrowed to int with intValue, a
		// VWException entry is rethrown, and any other type raises a wrong-type error.
		if ( lockStatuses.length != 1 )
			throw new VWException( "vw.api.WEFetchLockedStatusWrongResultSize", "The field data fetched from the server was the wrong size.");
		else if( lockStatuses[0] instanceof Long )
	    	rc = ((Long)lockStatuses[0]).intValue();
		else if( lockStatuses[0] instanceof VWException )
			throw ((VWException) lockStatuses[0]);
		else
			throw new VWException( "vw.api.WEFetchLockedStatusWrongType", "The locked status data fetched from the server was the wrong type.");
		
		return rc;
	}

    // ------------------------protected methods that will call super-class (VWFieldObject) methods-----------------
    // These methods need to translate localized parameters (typically string names) to authored equivalents or the
    // reverse BEFORE passing on to super class

    protected VWDataField getDataField(String name) throws VWException
    {
        // Without a session the name is used unchanged; the same conversion precedes getField,
        // getParameter and hasFieldName below.
        String authFieldName = authorStr(name);
	    return super.getDataField(authFieldName);
    }

    protected VWField getField(String name)
    {
        String authFieldName = authorStr(name);
        return super.getField(authFieldName);
    }
    
    protected VWParameter getParameter(String name) throws VWException
    {
        String authName = authorStr(name);
        return super.getParameter(authName);
    }
    
    protected boolean hasFieldName( String name ) throws VWException
    {
        String authFieldName = authorStr(name);
        return super.hasFieldName(authFieldName);
    }
    
    protected boolean getIsAltered()			{ return super.getIsAltered(); }
    
    protected String getWorkObjectNumber() throws VWException
    {
        return super.getWorkObjectNumber();
    }
    
	/**
	 * Reassigns only theWorkElements[0], using its id, query settings and session; the other
	 * entries are not read, and a null or empty participant name is rejected before any session
	 * lookup.
	 */
	protected void doReassign( VWWorkElement[] theWorkElements, int changeType, String domainName, String participantName, boolean isGroup, String sheetName, String exisheetName, String exDescription, boolean isExMap, long saveFlag ) throws VWException 
	{
        int iViewId = 0;
		
		if( participantName == null || participantName.length() == 0 )
			throw new VWException( "vw.api.VWWorkElementReAssignNullParticipant", "participant is null");

		if( theWorkElements == null || theWorkElements.length < 1 || theWorkElements[0] == null )
			throw new VWException( "vw.api.WEdoReassignNoArrayElement", "WorkObject or Element is null. No object to reassign at index {0}. ", new Integer(0));

        IPECommands cmdSession = theWorkElements[0].getSession();
        if (cmdSession == null)
            throw new VWException( "vw.api.VWWorkElementNSdoReassign", "No logged-on session exists.");
        
		iViewId = theWorkElements[0].sourceQuery.querySource.viewId;

		VWField[] theUpdateFields = null;
		// A changeType of 0 sends no field updates; any other value sends element 0's pending
		// updates.
		if( changeType != 0)
			theUpdateFields = theWorkElements[0].getUpdateFields();  //save to database

	// The server reply is not inspected, so failures surface only as exceptions thrown by the
	// call; saveFlag, sheet names and exception-map settings pass through unchanged.
	cmdSession.doReassign( iViewId,
                    		theWorkElements[0].sourceQuery.queryType,
                    		theWorkElements[0].workObjectId,
                    		changeType,
                    		domainName,
                    		participantName,
                    		isGroup,
                    		sheetName,
                    		theUpdateFields, 
                    		exisheetName, 
                    		exDescription, 
                    		isExMap,
                    		false,
		                    theWorkElements[0].sourceQuery.userBoundQueueQuery,
		                    saveFlag	 
	                       );
}
	/**
	 * Returns only theWorkElements[0] with its id and query settings, but the session used is this
	 * element's own, and it is checked before the array.
	 */
	protected void doReturn( VWWorkElement[] theWorkElements, int changeType, String sheetName, String exDescription, boolean isExMap ) throws VWException 
	{
        IPECommands cmdSession = getSession();
        if (cmdSession == null)
            throw new VWException( "vw.api.VWWorkElementNoSessiondoReturn", "No logged-on session exists.");
        
        if( theWorkElements == null || theWorkElements.length < 1 || theWorkElements[0] == null )
            throw new VWException( "vw.api.WEdoReturnNoArrayElement", "WorkObject or Element is null. No object to return at index {0}. ", new Integer(0));

        int iViewId = theWorkElements[0].sourceQuery.querySource.viewId;
		VWField[] theUpdateFields = null;
		// As in doReassign, changeType 0 sends no field updates.
		if( changeType != 0)
			theUpdateFields = theWorkElements[0].getUpdateFields();  //save to database 
		

        boolean trynormal = true;
	    if( trynormal ) {
		        cmdSession.doReturn( iViewId,
                    		theWorkElements[0].sourceQuery.queryType,
                    		theWorkElements[0].workObjectId,
                    		changeType,
                    		theUpdateFields, 
                    		sheetName, 
                    		exDescription, 
                    		isExMap,
                    		false,
		                    theWorkElements[0].sourceQuery.userBoundQueueQuery);
		}	

    }
	
    //
    // get the step procesor for this work element
    //
    protected VWStepProcessorInfo fetchStepProcessorInfo() throws VWException
    {
        VWStepProcessorInfo rc = null;
        
		int processorId = getProcessorId();

		// A processor id of -1 means none is recorded, so no server call is made and null is
		// returned.
		if( processorId != -1 )   // if there is a processorID in the important fields
		{
			IPECommands cmdSession = getSession();
            if (cmdSession == null)
                throw new VWException( "vw.api.VWStepElementNSfetchStepProcessorIn", "No logged-on session exists.");
            
            
			// The lookup is scoped by the service session's web application id.
			rc = cmdSession.getStepProcessorById( processorId,sourceQuery.querySource.serviceSession.webAppId);
		}
		if( rc != null )
		{
            // A found processor is given the service session's default and isolated-region web app
            // ids and the session itself before being returned.
            rc.setDefaultWebAppId( sourceQuery.querySource.serviceSession.getDefaultWebApplication());
            rc.setIsolatedRegionWebAppId( sourceQuery.querySource.serviceSession.getIsolatedRegionWebApp());
		    rc.setSession( sourceQuery.querySource.serviceSession );

		}
		return rc;
    }
    
	protected VWProcess fetchProcess( int workspace_id, int process_id, String workflow_number) throws VWException
	{
		IPECommands cmdSession = getSession();
        if (cmdSession == null)
            throw new VWException( "vw.api.VWStepElementNSfetchProcess", "No logged-on session exists.");     
		// The three ids are passed to the server as given.
		return getSession().getProcess( workspace_id, process_id, workflow_number );
	}
    //
    // hang on to the authored map name; this clears the exception map flag
    //
	protected void setCallMap( String mapName) throws VWException
	{
        String authMapName = authorStr(mapName);
		this.mapName = authMapName;
		this.isExceptionMap = false;
    }

	protected String getCallMap()
    { 
	    // Unlike getExceptionInstructionSheet, the map name is returned in authored form without
	    // translation.
	    return mapName; 
    }

	protected boolean getIsExceptionMap()
    { 
		return isExceptionMap; 
    }
    //
    // Properties
    //
    //
    // interface VWRosterElement
    //
	protected String getOriginator() throws VWException 	
	{ 
        return super.getOriginator();
    }

	protected VWParticipant getOriginatorPx() throws VWException 	
	{ 
        // Attaching this element's session lets the returned participant issue its own commands;
        // if getSession finds none, null is attached. The locked-user, bound-user,
        // participant-name and tracker variants do the same.
        VWParticipant result = super.getOriginatorPx();
		if(result != null)
		    result.setCommandSession(getSession());
		return result;
    }

    /**
     * Returns user name for lockedUser property
     * @throws VWException
     * @return user name for lockedUser property
     */
	protected String getLockedUser() throws VWException 	
	{ 
        return super.getLockedUser();
    }

	protected VWParticipant getLockedUserPx() throws VWException 	
	{ 
        VWParticipant result = super.getLockedUserPx();
		if(result != null)
		    result.setCommandSession(getSession());
		return result;
    }


	protected VWParticipant getBoundUserPx() throws VWException 	
	{ 
        VWParticipant result = super.getBoundUserPx();
		if(result != null)
		    result.setCommandSession(getSession());
		return result;
    }

	protected String getParticipantName() throws VWException 	
	{ 
        return super.getParticipantName();
    }

    //
    // Response methods
    //
    protected String[] getStepResponses() throws VWException
    {
        // Read with preserved=true and cached in authored form; the caller gets a translated copy,
        // so availableResponses stays comparable with authorStr output in setSelectedResponse. The
        // cast requires the stored value to be a String array.
        availableResponses = (Object[])getFieldValue( "*F_StepResponses", true );
        return availableResponses == null ? null : translateArr((String[])availableResponses);
    }

    protected String getSelectedResponse() throws VWException
    {
        // The index is resolved once from the "F_Responses" flags and reused afterwards; a null
        // flags field returns null without caching anything.
        if( selectedResponse == -1 )
        {
            Object[] responses = null;
            int response = 0;
            responses = (Object[])getFieldValue( "F_Responses", true );
            if( responses == null )
                return null;

            for( int i = 0; i < responses.length; i++ )
            {
                if( responses[i] != null )
                {
                    // responses are stored as Integer flags; 1 marks the selected one
                    response = ((Integer)responses[i]).intValue(); 
                    // The first entry equal to 1 wins, e.g. flags [0, 1, 0] select index 1; if
                    // none is 1 the index stays -1 and null is returned.
                    if( response == 1)
                    {
                        selectedResponse = i;
                        break;
                    }
                }
            }
        }

        // Loads the names so the index can be turned into the translated name at that position.
        if(availableResponses == null) 
            getStepResponses();

        return (selectedResponse == -1 || availableResponses == null) ? null : translateStr((String)availableResponses[selectedResponse]);
    }

    protected void setSelectedResponse(String response) throws VWException
    {
        if(availableResponses == null) 
            getStepResponses();

        if( availableResponses != null && response != null )
        {
            String authResponse = authorStr(response);
            // Builds a fresh flag array with 1 at every name equal to the authored response and 0
            // elsewhere, e.g. names ["Approve","Reject"] with "Reject" give [0, 1] and index 1;
            // with no match all flags are 0 and selectedResponse keeps its previous value.
            Integer responses[] = new Integer[availableResponses.length];
            for( int i = 0; i < availableResponses.length; i++ )
            {
                if( authResponse.equals(availableResponses[i]) )
                {
                    selectedResponse = i;
                    responses[i] = new Integer(1);
                }
                else
                {
                    responses[i] = new Integer(0);
                }
            }
            // The flags are written as a non-private field, and setFieldValue passes the name
            // through authorStr.
            setFieldValue( "F_Responses", responses , false);
        }
        else
        {
            // Thrown both when no response names exist and when the argument is null.
            throw new VWException( "vw.api.WOSetSelectedResponseResponsesAreNull", "There are no available responses to set.");
        }
    }

    protected String getStepDescription() throws VWException
    {
        String value = null;
		Object tmpval = null;
		// "*F_StepDescription" is preferred and read non-preserved when present; otherwise
		// "F_StepDescription" is read with preserved=true.
		if (this.hasFieldName("*F_StepDescription")) {
			tmpval = getFieldValue("*F_StepDescription", false);
		}
		else {
			tmpval = getFieldValue("F_StepDescription", true);
		}
		// Any non-string value is treated as null before translation.
		if( tmpval != null && tmpval instanceof String)
		{
			value = (String)tmpval;
		}
        return translateStr(value);
    }

	protected VWParticipant getParticipantNamePx() throws VWException 	
	{ 
        VWParticipant result = super.getParticipantNamePx();
		if(result != null)
		    result.setCommandSession(getSession());
		return result;
    }
    
    
    //
    // return a reference to the records in the return stack for a step
    //
    protected VWReturnStackElement[] fetchReturnStackElements() throws VWException
    {
        VWReturnStackElement[] results = null;
        boolean trynormal = true;

        if( trynormal ) {
	        IPECommands cmdSession = getSession();
            if (cmdSession == null)
                throw new VWException( "vw.api.VWStepElementNSfetchReturnStackE", "No logged-on session exists.");        
			// Reads the return stack for this id; each non-null entry is then given the query
			// source's service session.
			results = cmdSession.getReturnStackElements( sourceQuery.querySource.viewId,
	    		                                     sourceQuery.queryType,
                                                     workObjectId,
                                                     sourceQuery.userBoundQueueQuery);
			}
			if( results != null ) {
				for( int j=0; j < results.length; j++) {
					if(  results[j] != null )
						results[j].setSession( sourceQuery.querySource.serviceSession );
					}
			}
			return results;
    }

    //
    //
    // public methods for interface VWFetchable
    //
    //
	protected Object getFieldValue( String name, boolean preserved) throws VWException 	
	{ 
	    // The name is authored before lookup; a returned participant, or each non-null participant
	    // in a returned array, gets this element's session attached.
	    String authFieldName = authorStr(name);
        Object result = super.getFieldValue( authFieldName, preserved);
        if (result != null) {
            if (result instanceof VWParticipant) {
                ((VWParticipant)result).setCommandSession(getSession());
            } else if (result instanceof VWParticipant[]) {
                VWParticipant[] vwParticipants = (VWParticipant[])result;
                for (int i = 0; i < vwParticipants.length; ++i) {
                    if (vwParticipants[i] != null)
                    vwParticipants[i].setCommandSession(getSession());
                }
            }
        }
        return result;   
    }

	protected Object getFieldValue( String name) throws VWException 	
	{ 
		// The single-argument form reads with preserved=false.
		return getFieldValue( name, false);   
    }

	protected VWParticipant[] getTrackersPx() throws VWException 	
	{ 
        VWParticipant[] result = super.getTrackersPx();
		if(result != null)
        {
			VWParticipant[] vwParticipants = result;
			for(int i = 0; i < vwParticipants.length; ++i)
				if(vwParticipants[i] != null)
					vwParticipants[i].setCommandSession(getSession());
        }
		return result;
    }
    
    //
    // this workelement's session is either directly set upon creation of the work element, typically
    // with a session bound queue query; or it may be borrowed
    //
    protected IPECommands getSession() throws VWException
    {
        // A session set through setSession wins; otherwise the query source's session supplies its
        // command session, and null is returned when either link is missing, which callers report
        // as "No logged-on session exists".
        if( theCmdSession != null )
            return theCmdSession;
        if (sourceQuery != null && sourceQuery.querySource != null)
        {
            if (sourceQuery.querySource.getSession() != null && sourceQuery.querySource.getSession().getCmdSession() != null)
            {

                return sourceQuery.querySource.getSession().getCmdSession();
            }
        }
        return null;
    }

    public boolean checkSession(boolean throwExcp) throws VWException
    {
        if( theCmdSession != null )
            return true;
        if (sourceQuery != null && sourceQuery.querySource != null) {
            if (sourceQuery.querySource.getSession() != null && sourceQuery.querySource.getSession().getCmdSession() != null) {
                return true;
            }
        }
        // Reaching here means neither source has a session; throwExcp chooses between an exception
        // and false.
        if (throwExcp)
            throw new VWException("vw.api.VWWorkElementNScheckSession", "No logged-on session exists.");
        else
            return false;
    }

    //
    // perform lookup of localized field names, and stock character strings
    // any possibly localized string must be passed through this method
    // to get localized versions
    //
    protected String translateStr( String inStr )
    {
        String outStr = null;
        IPECommands cmdSession = null;
        // Failures while finding the session are ignored; without a session the input comes back
        // unchanged, and if translate throws the input is returned too.
        try {cmdSession = getSession();} catch ( Exception e ) {}
        
        if ( cmdSession != null )
        {
            try {outStr = cmdSession.translate( inStr );} catch ( Exception e ) { return inStr; }
        }
        else
        {
            return inStr;
        }

        return outStr;
    }

    // array version of translateStr
    protected String[] translateArr( String[] inStrs )
    {
        String[] outStrs = null;
        IPECommands cmdSession = null;
        // The translateStr fallbacks apply per entry: a null array gives null, no session returns
        // the input array itself, and an entry whose translation throws keeps its original string.
        try {cmdSession = getSession();} catch ( Exception e ) {}
        
        if (inStrs != null)
        {
            int arrCount = inStrs.length;
            outStrs = new String[arrCount];
            if ( cmdSession != null )
            {
                for (int i = 0; i < arrCount; i++)
                {
                    try {outStrs[i] = cmdSession.translate( inStrs[i] );} catch ( Exception e ) { outStrs[i] = inStrs[i]; }
                }
            }
            else
            {
                return inStrs;
            }
        }
        
        return outStrs;
    }

    //
    // perform lookup of authored field names
    //
    protected String authorStr( String inStr )
    {
        // Null returns null without consulting the session; otherwise the fallbacks match
        // translateStr, using translateToAuthored instead of translate.
        if (inStr == null)
            return null;
        String outStr = null;
        IPECommands cmdSession = null;
        try {cmdSession = getSession();} catch ( Exception e ) {}
        
        if ( cmdSession != null )
        {
            try {outStr = cmdSession.translateToAuthored( inStr );} catch ( Exception e ) { return inStr; }
        }
        else
        {
            return inStr;
        }

        return outStr;
    }

    //
    // localized versions of the super class string properties
    //
    protected String getWorkObjectName() throws VWException
    {
        String value = super.getWorkObjectName();
        return translateStr(value);
    }
    protected String getWorkClassName() throws VWException
    {
        String value = super.getWorkClassName();
        return translateStr(value);
    }
    protected String getAuthoredWorkClassName() throws VWException
    {
        // Returns the class name as stored, skipping the translation getWorkClassName applies; the
        // other Authored getters pair with their localized twins the same way.
        return super.getWorkClassName();
    }
    protected String getWorkPerformerClassName() throws VWException
    {
        String value = super.getWorkPerformerClassName();
        return translateStr(value);
    }
    protected String getCurrentQueueName() throws VWException
    {
        String value = super.getCurrentQueueName();
        return translateStr(value);
    }
    protected String getOperationName() throws VWException
    {
        String value = super.getOperationName();
        return translateStr(value);
    }
    protected String getAuthoredInstructionSheetName() throws VWException
    {
        return super.getInstructionSheetName();
    }
    protected String getInstructionSheetName() throws VWException
    {
        String value = super.getInstructionSheetName();
        return translateStr(value);
    }
    protected String getLastErrorText() throws VWException
    {
        // Unlike its neighbours, the error text is returned without translation.
        return super.getLastErrorText();
    }
    protected String getResponse() throws VWException
    {
        String value = super.getResponse();
        return translateStr(value);
    }
    protected String getSubject() throws VWException
    {
        String value = super.getSubject();
        return translateStr(value);
    }
    protected String getWorkflowName() throws VWException
    {
        String value = super.getWorkflowName();
        return translateStr(value);
    }
    protected String getRosterName() throws VWException
    {
        String value = super.getRosterName();
        return translateStr(value);
    }
    protected String getStepName() throws VWException
    {
        String value = super.getStepName();
        return translateStr(value);
    }
    protected String getAuthoredStepName() throws VWException
    {
        return super.getStepName();
    }
    protected boolean hasBeenAltered( String name ) throws VWException
    {
        // Authored before the lookup, like the other name-taking methods.
        String authFieldName = authorStr(name);
        return super.hasBeenAltered(authFieldName);
    }
    protected String[] getFieldNames(boolean includePreserved)
    {
        // Both getFieldNames forms return translated names, while getAuthoredFieldNames returns
        // the stored ones.
        String[] values = super.getFieldNames(includePreserved);
        return translateArr(values);
    }
    protected String[] getFieldNames()
    {
        String[] values = super.getFieldNames();
        return translateArr(values);
    }
    protected String[] getAuthoredFieldNames()
    {
        return super.getFieldNames();
    }
    protected String[] getFilteredFieldNames( boolean includePrivate)
    {
        String[] values = super.getFilteredFieldNames(includePrivate);
        return translateArr(values);
    }
	
	protected void setFieldValue( String name, Object value, boolean isPrivate) throws VWException
	{
	    // The name is authored before storing; isSystemField and getFieldMode convert theirs the
	    // same way.
	    String authFieldName = authorStr(name);
        super.setFieldValue( authFieldName, value, isPrivate);
    }
    
	protected boolean isSystemField( String theFieldName ) throws VWException
	{
	    String authFieldName = authorStr(theFieldName);
	    return super.isSystemField(authFieldName);
    }
    protected int getFieldMode( String theFieldName ) throws VWException
	{
	    String authFieldName = authorStr(theFieldName);
	    return super.getFieldMode(authFieldName);
    }
    
    
    //
    // this method turns a work element object into a command, it accepts
    // a private session object
    //
	protected void setSession( IPECommands ses )
	{
        // Once set, this session takes priority in getSession over the one reached through the
        // query; being transient, it is not serialized.
        theCmdSession = ses;
	}
	
	protected double getUniqueId() throws VWException
	{
		// 0.0 stands for no id, e.g. after fetchFields cleared it.
		return workObjectId == null ? 0.0 : workObjectId.getUniqueID();
	}
    
    
    /**
     * gets a field value giving special treatment for certain keys.
     * @param key the field to get
     * @return the translated value for the special keys, otherwise the field value.
     */
    protected Object getTranslatedFieldValue(String key) {
        // Only the listed F_ keys go to the localized getters, so F_Response resolves through the
        // selected-response logic and F_Class through getWorkClassName; any other key, F_ or not,
        // is read through getFieldValue with preserved=false.
        if (key.startsWith("F_")) {
            if (key.equals("F_InstrSheetName"))
                return getInstructionSheetName();
            else if (key.equals("F_Operation"))
                return getOperationName();
            else if (key.equals("F_Response"))
                return getSelectedResponse();
            else if (key.equals("F_StepDescription"))
                return getStepDescription();
            else if (key.equals("F_StepName"))
                return getStepName();
            else if (key.equals("F_Subject"))
                return getSubject();
            else if (key.equals("F_Class"))
                return getWorkClassName();
        }
        return getFieldValue(key);
    }

    
    //
    // combines an array of WorkElements caseObjectBatches so that
    // they may be passed at the same time
    //
    protected static VWCaseObjectBatch combineCaseBatches( VWWorkElement[] theWorkElements)
    {
        // combine the map data together into one call for the batch
        VWCaseObjectBatch caseObjectBatch = null;

        // Rejects null or empty input and, inside the loop, any null element, reporting its index.
        if( theWorkElements == null || theWorkElements.length < 1 )
            throw new VWException( "vw.api.VWWorkElementcombineCaseWENoElements", "WorkObject or StepElement is null.");

        for( int i = 0; i < theWorkElements.length; i++ )
        {
            if( theWorkElements == null || theWorkElements[i] == null )
                throw new VWException( "vw.api.VWWorkElementcombineCaseWENull", "WorkObject or StepElement is null.  No object to save, unlock and/or dispatch at index {0}. ", new Integer(i));

            VWCaseObjectBatch inputBatch = theWorkElements[i].caseObjectBatch;
            // Entries are appended in element order, so batches of sizes 2, 0 and 1 merge into 3;
            // null is returned when no element has any entries, which unlockSaveEx also treats as
            // no batch.
            if( inputBatch != null && inputBatch.size() > 0)
            {
                if( caseObjectBatch == null )
                    caseObjectBatch  = new VWCaseObjectBatch();

                for( int j = 0; j < inputBatch.size(); j++ )
                {
                    caseObjectBatch.add(inputBatch.get(j));
                }
            }

        }

        return caseObjectBatch;
    }
    
	
    
	
}
