package filenet.vw.api;

import filenet.pe.ceutils.ConnectionPoint;
import filenet.sim.api.VWScenarioDefinition;
import filenet.vw.base.GCDProcessStoreConnectionInfo;
import filenet.vw.base.PEUpgradeProperties;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionContextInfo;
import filenet.vw.server.IPECommands;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;
import filenet.vw.server.WorkBasketRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class creates instances of certain VWAPI classes without allowing developers to
 * instantiate them through their constructors.
 */
@SuppressWarnings("unchecked")
public final class VWClassFactory
{
	/**
	 * Token each caller must pass as it_num; check_internal rejects any other value.
	 */
	protected static final long INTERNAL_NUM = 234;

	/** returns the date this program was last modified */
	public static String _get_FILE_DATE() {
		return "$Date: 2010-08-12 16:09:56 GMT $";
	}

	/** returns the author of this file */
	public static String _get_FILE_AUTHOR() {
		return "$Author: Alex Morgan;0X0000000;amorgan@mail.example (amorgan) $";
	}

	/** returns the revision of this file */
	public static String _get_FILE_REVISION() {
		return "$Revision: /main/PUI_460_Int/9 $";
	}

	/**
	 * Gate run by every internal entry point: only the matching INTERNAL_NUM passes, any other
	 * value raises VWException with the key "orb.VWClassFactory.internaluseonly".
	 */
	private static void check_internal(long it_num) throws VWException
	{
		if (it_num != INTERNAL_NUM) {
			throw new VWException("orb.VWClassFactory.internaluseonly", "VWClassFactory is for internal use only");
		}
	}

	/** returns one VWAPI AttributeInfo out of the hashtable */
	public static VWAttributeInfo createVWAttributeInfo(Hashtable theAttributes, long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWAttributeInfo(theAttributes);
	}

	/** returns one VWCreateLiveWOResult out of the essential items */
	public static VWCreateLiveWOResult createVWCreateLiveWOResult(String theRosterName, String theWorkObjectNumber,
																  String theError, long theErrnum, long it_num) throws VWException {
		check_internal(it_num);
		return new VWCreateLiveWOResult(theRosterName, theWorkObjectNumber, theError, theErrnum);
	}

	/** returns one VWExposedFieldDefinition */
	public static VWExposedFieldDefinition createVWExposedFieldDefinition(String theName, int theFieldType,
																		  int theLength, boolean isSystemField,
																		  String theSourceName, int theSourceType,
																		  String thePrompt, boolean theCaseUpdateEnabled,
																		  String theValueProvider, long it_num) throws VWException {
		check_internal(it_num);
		return new VWExposedFieldDefinition(theName, theFieldType, theLength, isSystemField, theSourceName,
											theSourceType, thePrompt, theCaseUpdateEnabled, theValueProvider);
	}

	/** set the attribute "mandatory" to the VWExposedFieldDefinition */
	public static void VWExposedFieldDefinition_setMandatorySystemField(VWExposedFieldDefinition expDef,
																		boolean theValue, long it_num) throws VWException {
		check_internal(it_num);
		expDef.setMandatorySystemField(theValue);
	}

	/** return a VWFieldDefinition */
	public static VWFieldDefinition createVWFieldDefinition(VWWorkflowSignature theSignature, String theName,
															String theValueString, int theType, boolean theIsArray,
															String theDescription, int theMergeType,
															boolean theCanAssign, long it_num) throws VWException {
		check_internal(it_num);
		return new VWFieldDefinition(theSignature, theName, theValueString, theType, theIsArray,
									 theDescription, theMergeType, theCanAssign);
	}

	/** returns a VWAPI IndexDefinition */
	public static VWIndexDefinition createVWIndexDefinition(String theName, String[] theFields, boolean isSystemIndex,
															VWTableDefinition theTableDefinition,
															boolean internal, long it_num) throws VWException {
		check_internal(it_num);
		return new VWIndexDefinition(theName, theFields, isSystemIndex, theTableDefinition, internal);
	}

	/** returns an empty VWLogDefinition */
	public static VWLogDefinition createVWLogDefinition(String theName, long it_num) throws VWException {
		check_internal(it_num);
		return new VWLogDefinition(theName);
	}

	/** insert exposed field definitions into the LogDefinition */
	public static void VWLogDefinition_createFieldDefinitions(VWLogDefinition logDef,
															  VWExposedFieldDefinition[] theDefs, long it_num) throws VWException {
		check_internal(it_num);
		logDef.createFieldDefinitions(theDefs);
	}

	/** insert index definitions into the LogDefinition */
	public static void VWLogDefinition_createIndexDefinitions(VWLogDefinition logDef,
														  VWIndexDefinition[] theDefs, long it_num) throws VWException {
		// A null definition returns before the internal check, so a wrong it_num goes unreported
		// when logDef is null.
		if (logDef == null) {
			return;
		}
		
		check_internal(it_num);
		logDef.createIndexDefinitions(theDefs);
	}

	/** set boolean value for hasChanged flag */
	public static void VWLogDefinition_setHasChanged(VWLogDefinition logDef, boolean theNewValue,
													 long it_num) throws VWException {
		if (logDef == null) {
			return;
		}
		
		check_internal(it_num);
		logDef.setHasChanged(theNewValue);
	}

	/** returns a VWAPI MilestoneDefinition */
	public static VWMilestoneDefinition createVWMilestoneDefinition(String theName, int theLevel,
																	String theMessage, long it_num) throws VWException {
		check_internal(it_num);
		return new VWMilestoneDefinition(theName, theLevel, theMessage);
	}

	/** 
	 * returns a VWParticipant from its name, user id and display name
	 */
	public static VWParticipant createVWParticipant(String theParticipantName, int theUserID, String theDisplayName, long it_num) throws VWException {
		check_internal(it_num);
		return new VWParticipant(theParticipantName, theUserID, theDisplayName);
	}
	
	/**
	 * returns a VWParticipant from its domain, names, GUID, user id and type
	 * @param theDomainName
	 * @param theParticipantName
	 * @param theDistinguishedName
	 * @param theDisplayName
	 * @param theGUID
	 * @param theUserID
	 * @param theType
	 * @param it_num
	 * @throws VWException
	 */
	public static VWParticipant createVWParticipant(String theDomainName,
													String theParticipantName,
												    String theDistinguishedName,
												    String theDisplayName,
												    String theGUID,
												    long theUserID,
												    int theType,
												    long it_num) throws VWException {
		check_internal(it_num);
		return new VWParticipant(theDomainName, theParticipantName, theDistinguishedName,
								theDisplayName, theGUID, theUserID, theType);							    
	}

	/** returns a VWProcess */
	public static VWProcess createVWProcess(String theRosterName, String theEventLogName,
											String theWorkClassName, String theProcessId, VWMilestoneDefinition[] theMileStoneDefinitions,
											int theWorkSpaceId, int theWorkClassId, boolean isSuspended, String suspendUser,
											Date suspendTime, String suspendDescription, long it_num) throws VWException {
		check_internal(it_num);
		return new VWProcess(theRosterName, theEventLogName, theWorkClassName,
							 theProcessId, theMileStoneDefinitions, theWorkSpaceId,
							 theWorkClassId, isSuspended, suspendUser, suspendTime, suspendDescription);
	}

	/** returns a VWQueueDefinition */
	public static VWQueueDefinition createVWQueueDefinition(String theName, int theType, long it_num) throws VWException {
		check_internal(it_num);
		return new VWQueueDefinition(theName, theType);
	}

	/** set exposed field definitions for the queue */
	public static void VWQueueDefinition_createFieldDefinitions(VWQueueDefinition qDef,
																VWExposedFieldDefinition[] theDefs,
																long it_num) throws VWException {
		// Here the check runs first, so a wrong it_num raises even when qDef is null, unlike the
		// log definition setters above.
		check_internal(it_num);

		if (qDef == null) {
			return;
		}
		
		qDef.createFieldDefinitions(theDefs);
	}

	/** set queue index definitions */
	public static void VWQueueDefinition_createIndexDefinitions(VWQueueDefinition qDef,
																VWIndexDefinition[] theDefs,
																long it_num) throws VWException {
		check_internal(it_num);
		if (qDef == null) {
			return;
		}		
		qDef.createIndexDefinitions(theDefs);
	}

	/** get the queue's logical name */
	public static String VWQueueDefinition_getLogicalName(VWQueueDefinition queueDef, 
	                                                       long it_num) throws VWException {
	    // Returns null before the internal check, so a null definition never reaches
	    // check_internal.
	    if (queueDef == null) {
	        return null;
	    }
		check_internal(it_num);
		return queueDef.getLogicalName();
	}

	/** set the "hasChanged" flag on the definition object */
	public static void VWQueueDefinition_setHasChanged(VWQueueDefinition queueDef, boolean theNewValue,
													   long it_num) throws VWException {
		if (queueDef == null) {
			return;
		}		
		check_internal(it_num);
		queueDef.setHasChanged(theNewValue);
	}

	/** returns a VWQueueStats */
	public static VWQueueStats createVWQueueStats(String _className, long _evaluationTime,
												  long _startTime, long _endTime,
												  long _userStartTime, long _userEndTime,
												  int _userTimeUnit, double _numOfSamples,
												  double _numOfUnitsInPeriod, double _initialQueueCount,
												  double _remainingQueuedCount, double _wOLockedCount,
												  double _avgWOProcessingTime, double _avgThroughput,
												  double _avgQueueDelay, double _wODequeuedCount,
												  double _wOQueuedCount, double _abortedCount,
												  double _serviceTime, double _abortedTime,
												  double _wOProcessedCount, double _queuedRate,
												  double _dequeuedRate, double _sumDurationWOInQueue,
												  double _queueGrowthRate, double _avgQueueDepth,
												  double _avgProcessedWOs, double _avgWOLocked,
												  double _sumQueueDepth, double _sumNumberWOProcessed,
												  double _sumWOLocked, double _currentQueueDepth,
												  double _currentWOLocked, long it_num) throws VWException {
		check_internal(it_num);
		VWQueueStats retQueueStats =
			new VWQueueStats(_className,_evaluationTime,_startTime,_endTime,
							  _userStartTime,_userEndTime,_userTimeUnit,
							  _numOfSamples,_numOfUnitsInPeriod,_initialQueueCount,
							  _remainingQueuedCount,_wOLockedCount,_avgWOProcessingTime,
							  _avgThroughput,_avgQueueDelay,_wODequeuedCount,_wOQueuedCount,
							  _abortedCount,_serviceTime,_abortedTime,_wOProcessedCount,
							  _queuedRate,_dequeuedRate,_sumDurationWOInQueue,
							  _queueGrowthRate,_avgQueueDepth,_avgProcessedWOs,
							  _avgWOLocked,_sumQueueDepth,_sumNumberWOProcessed,
							  _sumWOLocked,_currentQueueDepth,_currentWOLocked);
		return retQueueStats;
	}

	/** returns a VWReturnStackElement */
	public static VWReturnStackElement createVWReturnStackElement(String theMapName, int theMapId,
																  String theStepName, int theStepId,
																  String theErrorNumber,
																  String theErrorMessage, long it_num) throws VWException {
		check_internal(it_num);
		return new VWReturnStackElement (theMapName, theMapId, theStepName, theStepId,
										 theErrorNumber, theErrorMessage);
	}

	/** create a new VWRosterDefinition */
	public static VWRosterDefinition createVWRosterDefinition(String theName, long it_num) throws VWException {
		check_internal(it_num);
		return new VWRosterDefinition(theName);
	}

	/** set the hasChanged flag on the object */
	public static void VWRosterDefinition_setHasChanged(VWRosterDefinition rosterDef, boolean theNewValue,
														long it_num) throws VWException {
		check_internal(it_num);		
		if (rosterDef == null) {
			return;
		}
		
		rosterDef.setHasChanged(theNewValue);
	}

	/** creates a VWRosterStats instance */
	public static VWRosterStats createVWRosterStats(String _className,long _evaluationTime,
													long _startTime, long _endTime, long _userStartTime,
													long _userEndTime, int _userTimeUnit, 
													double _numOfSamples, double _numOfUnitsInPeriod, double _initialWOsCount,
													double _initialParentsCount, double _initialChildrenCount, double _remainingTotalWOsCount,
													double _remainingParentsCount, double _remainingChildrenCount, double _createdTotalWOsCount,
													double _createdParentsCount, double _createdChildrenCount, double _terminatedTotalWOsCount,
													double _terminatedParentsCount, double _terminatedChildrenCount, double _creationTotalRate,
													double _creationParentRate, double _creationChildrenRate, double _terminationTotalRate,
													double _terminationParentRate, double _terminationChildrenRate, double _growTotalRate,
													double _growParentRate, double _growChildrenRate, double _sumWOLifeSpan,
													double _sumParentLifeSpan, double _sumChildrenLifeSpan, double _avgNumActiveWOs,
													double _avgNumActiveParents, double _avgNumActiveChildren, double _avgLifeSpanWOs,
													double _avgLifeSpanParents, double _avgLifeSpanChildren, double _sumActiveWOs,
													double _sumActiveParents, double _sumActiveChildren, double _currentWOsCount,
													double _currentParentsCount, double _currentChildrenCount, long it_num) throws VWException {

		check_internal(it_num);
		VWRosterStats retRosterStats =
			new VWRosterStats(_className,_evaluationTime,_startTime, _endTime,
							   _userStartTime,_userEndTime,_userTimeUnit,
							   _numOfSamples,_numOfUnitsInPeriod,_initialWOsCount,
							   _initialParentsCount,_initialChildrenCount,_remainingTotalWOsCount,
							   _remainingParentsCount,_remainingChildrenCount,_createdTotalWOsCount,
							   _createdParentsCount,_createdChildrenCount,_terminatedTotalWOsCount,
							   _terminatedParentsCount,_terminatedChildrenCount,_creationTotalRate,
							   _creationParentRate,_creationChildrenRate,_terminationTotalRate,
							   _terminationParentRate,_terminationChildrenRate,_growTotalRate,
							   _growParentRate,_growChildrenRate,_sumWOLifeSpan,
							   _sumParentLifeSpan,_sumChildrenLifeSpan,_avgNumActiveWOs,
							   _avgNumActiveParents,_avgNumActiveChildren,_avgLifeSpanWOs,
							   _avgLifeSpanParents,_avgLifeSpanChildren,_sumActiveWOs,
							   _sumActiveParents,_sumActiveChildren,_currentWOsCount,
							   _currentParentsCount,_currentChildrenCount);
		return retRosterStats;
	}

	/** creates a VWSecurityDomain */
	public static VWSecurityDomain createVWSecurityDomain(String name, boolean bNameCaseSensitive, long it_num) throws VWException {
		check_internal(it_num);
		return new VWSecurityDomain(name, bNameCaseSensitive);
	}

	/** creates a VWStepProcessorInfo */
	public static VWStepProcessorInfo createVWStepProcessorInfo(int theId, int theProcessorType,
																String theName, int theAppType,
																Hashtable theLocations, int theWidth, int theHeight,
																String theApp, long it_num) throws VWException {
		check_internal(it_num);
		return new VWStepProcessorInfo(theId, theProcessorType, theName, theAppType, theLocations,
									   theWidth, theHeight, theApp);
	}

	/** set the "already transferred" flag on the instance */
	public static void VWStepProcessorInfoDef_setAlreadyTransferred(VWStepProcessorInfoDefinition spDef,
																	long it_num) throws VWException {
		check_internal(it_num);
		if (spDef == null) {
			return;
		}
		
		spDef.setAlreadyTransferred();
	}

	/** set the hasChanged flag of the table definition */
	public static void VWTableDefinition_setHasChanged(VWTableDefinition tableDef, boolean theNewValue, long it_num) throws VWException
	{
		check_internal(it_num);
		if (tableDef == null) {
			return;
		}		
		tableDef.setHasChanged(theNewValue);
	}

	/** put index definitions into the VWTableDefinition object */
	public static void VWTableDefinition_createIndexDefinitions(VWTableDefinition tableDef, 
																VWIndexDefinition[] theDefs,
																long it_num) throws VWException {
		check_internal(it_num);
		if (tableDef == null) {
			return;
		}
		tableDef.createIndexDefinitions(theDefs);
	}

	/** put field definitions into the VWTableDefinition object */
	public static void VWTableDefinition_createFieldDefinitions(VWTableDefinition tableDef,
																VWExposedFieldDefinition[] theDefs,
																long it_num) throws VWException {
		check_internal(it_num);
		if (tableDef == null) {
			return;
		}		
		tableDef.createFieldDefinitions(theDefs);
	}

	/** creates a new instance of VWTransferResult */
	public static VWTransferResult createVWTransferResult(long it_num) throws VWException {
		check_internal(it_num);
		return new VWTransferResult();
	}

	/** set the VWTransferResult's errors */
	public static void VWTransferResult_setErrors(VWTransferResult transResult,
												  String [] theErrors, long it_num) throws VWException {
		check_internal(it_num);		
		if (transResult == null) {
			return;
		}		
		transResult.setErrors(theErrors);
	}

	/** set the VWTransferResult's version */
	public static void VWTransferResult_setVersion(VWTransferResult transResult,
												   String theVersion, long it_num) throws VWException {
		check_internal(it_num);		
		if (transResult == null) {
			return;
		}		
		transResult.setVersion(theVersion);
	}

	/**
	 * creates a new instance of VWDynamicLaunchResult
	 * @throws VWException
	 */
	public static VWDynamicLaunchResult createVWDynamicLaunchResult(long it_num) throws VWException {
		check_internal(it_num);
		return new VWDynamicLaunchResult();
	}

	/** set the VWCreateLiveWOResult */
	public static void VWDynamicLaunchResult_setWorkObjectResults(VWDynamicLaunchResult dynLaunchResult,
																  VWCreateLiveWOResult workObjectResults,
																  long it_num) throws VWException {
		check_internal(it_num);		
		if (dynLaunchResult == null) {
			return;
		}	
		
		dynLaunchResult.setWorkObjectResults(workObjectResults);
	}

	/** set the VWTransferResult */
	public static void VWDynamicLaunchResult_setTransferResult(VWDynamicLaunchResult dynLaunchResult,
															   VWTransferResult transferResult,
															   long it_num) throws VWException {
		check_internal(it_num);		
		if (dynLaunchResult == null) {
			return;
		}			
		dynLaunchResult.setTransferResult(transferResult);
	}

	/** creates a VWWorkflowSignature */
	public static VWWorkflowSignature createVWWorkflowSignature(VWParticipant theTransferUserPx,
																Date theTransferDateTime, String theF_TagExpression,
																int theF_TagType, VWFieldDefinition[] theFieldDefinitions,
																String[] theInstructionSheetNames,
																int[] theInstructionSheetIds, String theRosterName,
																String theEventLogName, String theDescription,
																String[] theMilestoneNames, String[] theRulesetNames,
																String[] thePartnerlinkNames, String[] theSchemaNames,
																String theName, int theWorkspaceId,
																boolean theHasMyPortType, String theBaseWorkClassName,
																boolean theVersionAgnostic, long it_num) throws VWException {
		check_internal(it_num);
		return new VWWorkflowSignature(theTransferUserPx,theTransferDateTime,
									   theF_TagExpression,theF_TagType,
									   theFieldDefinitions,theInstructionSheetNames,
									   theInstructionSheetIds,
									   theRosterName,theEventLogName,theDescription,theMilestoneNames,theRulesetNames,
									   thePartnerlinkNames,theSchemaNames,
									   theName,theWorkspaceId,theHasMyPortType,theBaseWorkClassName,theVersionAgnostic);
	}

	/** creates a VWXMLData */
	public static VWXMLData createVWXMLData(String theNewXML, long it_num) throws VWException {
		check_internal(it_num);
		return new VWXMLData(theNewXML);
	}

	/** add the session (ie., the server connection) to the workcell */
	public static void setSession(VWSession ses, VWWorkElement w, long it_num) throws VWException
	{
		check_internal(it_num);
		
		// see InvalidSessionDueToSerialization class's javadoc.
		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}
		if (w == null) {
			return;
		}		
		// The work element receives the command session, not the VWSession wrapper.
		w.setSession(ses.getCmdSession());
	}

	/**
	 * creates a new instance of VWApplicationSpaceDefinition
	 * @throws VWException
	 */
	public static VWApplicationSpaceDefinition createVWApplicationSpaceDefinition(int revision, String name, String description, int serverObjectId, long it_num) throws VWException
	{
		check_internal(it_num);
		// The server object id is set after construction because the constructor takes only
		// revision, name and description.
		VWApplicationSpaceDefinition retASDef = new VWApplicationSpaceDefinition(revision, name, description);
		retASDef.setObjId(serverObjectId);
		return (retASDef);
	}

	/**
	 * creates a new instance of VWRoleDefinition within the given ApplicationSpace
	 * @throws VWException
	 */
	public static VWRoleDefinition createVWRoleDefinition(int revision, String name, VWApplicationSpaceDefinition appSpaceDef, int serverObjectId, WorkBasketRef[] orbWorkBaskets, long it_num) throws VWException
	{
		check_internal(it_num);
		// Without an application space there is nowhere to create the role, so null is returned
		// before any object is made.
		if (appSpaceDef == null) {
			return null;
		}
		// The role is created through the application space, so it belongs to that space before
		// the id and work baskets are set.
		VWRoleDefinition retRoleDef = appSpaceDef.createRoleDefinition(name, revision);
		retRoleDef.setObjId(serverObjectId);
		retRoleDef.setORBWorkBaskets(orbWorkBaskets);
		return (retRoleDef);
	}

	/**
	 * Set HasChanged flag on VWApplicationSpaceDefinition object.
	 * @throws VWException
	 */
	public static void VWApplicationSpaceDefinition_setHasChanged(VWApplicationSpaceDefinition asDef, boolean theNewValue, long it_num) throws VWException
	{
		check_internal(it_num);
		
		if (asDef == null) {
			return;
		}
		
		asDef.setHasChanged(theNewValue);
	}

	/**
	 * Retreive array of deleted RoleDefinition objects from ApplicationSpaceDef.
	 * @throws VWException
	 */
	public static VWRoleDefinition[] VWApplicationSpaceDefinition_getDeletedRoles(VWApplicationSpaceDefinition asDef, long it_num) throws VWException
	{
		check_internal(it_num);
		
		if (asDef == null) {
			return null;
		}
		
		return asDef.getDeletedRoleDefinitions();
	}

	/**
	 * Set HasChanged flag on VWRoleDefinition object.
	 * @throws VWException
	 */
	public static void VWRoleDefinition_setHasChanged(VWRoleDefinition roleDef, boolean theNewValue, long it_num) throws VWException
	{
		check_internal(it_num);
		
		if (roleDef == null) { 
			return;
		}
		
		roleDef.setHasChanged(theNewValue);
	}

	/**
	 * creates a new instance of VWRole
	 * @throws VWException
	 */
	public static VWRole createVWRole(int revision, String name, String description, String homePageURL, VWAttributeInfo attributes, String applicationSpaceName, WorkBasketRef[] workbaskets, int objId, VWParticipant[] pArr, long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWRole( revision,  name,  description,  homePageURL,  attributes,  applicationSpaceName,  workbaskets,  objId,  pArr);
	}

	public static VWRole createVWRole(int revision, String name, String description, String homePageURL, VWAttributeInfo attributes, String applicationSpaceName, WorkBasketRef[] workbaskets, int objId, long it_num) throws VWException
	{
		check_internal(it_num);
		// Same as the overload above with no participant list; null is passed for it.
		return new VWRole( revision,  name,  description,  homePageURL,  attributes,  applicationSpaceName,  workbaskets,  objId, null);
	}

	/**
	 * creates a new instance of VWWorkBasketDefinition
	 * @throws VWException
	 */
	public static VWWorkBasketDefinition createVWWorkBasketDefinition(int revision, String name, String description, String indexName, String queueQueryFilter,
																	  VWWorkBasketColumnDefinition[] columns, VWWorkBasketFilterDefinition[] adHocFilters,
																	  VWAttributeInfo attributes, VWQueueDefinition queueDef, String queueName, int objId, long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWWorkBasketDefinition(revision, name, description, indexName, queueQueryFilter, columns, adHocFilters, attributes, queueDef, queueName, objId);
	}

	/**
	 * creates a new instance of VWWorkBasketFilterDefinition
	 * @throws VWException
	 */
	public static VWWorkBasketFilterDefinition createVWWorkBasketFilterDefinition(String name, String description, String prompt, int _operator, 
																				  VWAttributeInfo attributes, String searchFieldName, long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWWorkBasketFilterDefinition(name, description, prompt, searchFieldName, _operator, attributes);
	}

	/**
	 * creates a new instance of VWWorkBasketColumnDefinition
	 * @throws VWException
	 */
	public static VWWorkBasketColumnDefinition createVWWorkBasketColumnDefinition(String prompt, boolean isSortable, String indexName, 
																				  VWAttributeInfo attributes, String expFieldNameFromORB, long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWWorkBasketColumnDefinition(prompt, expFieldNameFromORB, isSortable, indexName, attributes);
	}

	/**
	 * Set HasChanged flag on VWWorkBasketDefinition object.
	 * @throws VWException
	 */
	public static void VWWorkBasketDefinition_setHasChanged(VWWorkBasketDefinition wbDef, boolean theNewValue, long it_num) throws VWException
	{
		check_internal(it_num);
		if (wbDef == null) { 
			return;
		}
		wbDef.setHasChanged(theNewValue);
	}

	/**
	 * Set HasChanged flag on VWWorkBasketFilterDefinition object.
	 * @throws VWException
	 */
	public static void VWWorkBasketFilterDefinition_setHasChanged(VWWorkBasketFilterDefinition wbfDef, boolean theNewValue, long it_num) throws VWException
	{
		check_internal(it_num);
		if (wbfDef == null) { 
			return;
		}
	
		wbfDef.setHasChanged(theNewValue);
	}

	/**
	 * creates a new VWParticipantList
	 */
	public static VWParticipantList createVWParticipantList(VWParticipant[] theList)
	{
		// no internal-use check for this method
		return new VWParticipantList(theList);
	}

	/**
	 * creates a new VWStepElement
	 */
	public static VWStepElement createWorkflow4REST(VWSession ses, 
			String workClassName) throws VWException
	{
		// No internal check here; only a non-null session is required.
		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}
		return ses.createWorkflow4REST(workClassName);
	}
	
	/**
	 * set IsSelectedForExport flag on object.
	 * @throws VWException
	 */
	public static void setIsSelectedForExport(VWTableDefinition theObject, boolean b, long it_num) throws VWException
	{
		check_internal(it_num);	
		if (theObject == null) {
			return;
		}	
		
		theObject.setIsSelectedForExport(b);
	}

	/**
	 * get IsSelectedForExport flag on object.
	 * @throws VWException
	 */
	public static boolean getIsSelectedForExport(VWTableDefinition theObject, long it_num) throws VWException
	{
		check_internal(it_num);	
		if (theObject == null) {
			return false;
		}	
		
		return theObject.getIsSelectedForExport();
	}

	/**
	 * set IsSelectedForExport flag on object.
	 * @throws VWException
	 */
	public static void VWSystemConfiguration_setIsSelectedForExport(VWSystemConfiguration theObject, boolean b, long it_num) throws VWException
	{
		check_internal(it_num);	
		if (theObject == null) {
			return;
		}	
		
		theObject.setIsSelectedForExport(b);
	}

	/**
	 * get IsSelectedForExport flag on object.
	 * @throws VWException
	 */
	public static boolean VWSystemConfiguration_getIsSelectedForExport(VWSystemConfiguration theObject, long it_num) throws VWException
	{
		check_internal(it_num);	
		if (theObject == null) {
			return false;
		}
		
		return theObject.getIsSelectedForExport();
	}

	/**
	 * set IsSelectedForExport flag on object.
	 * @throws VWException
	 */
	public static void VWApplicationSpaceDefinition_setIsSelectedForExport(VWApplicationSpaceDefinition theObject, boolean b, long it_num) throws VWException
	{
		check_internal(it_num);	
		if (theObject == null) {
			return;
		}	
		
		theObject.setIsSelectedForExport(b);
	}

	/**
	 * get IsSelectedForExport flag on object.
	 * @throws VWException
	 */
	public static boolean VWApplicationSpaceDefinition_getIsSelectedForExport(VWApplicationSpaceDefinition theObject, long it_num) throws VWException
	{
		check_internal(it_num);	
		if (theObject == null) {
			return false;
		}	
		
		return theObject.getIsSelectedForExport();
	}

	/**
	 * translate a property to its current default local value
	 * @throws VWException
	 */
	public static String VWSession_translate(VWSession session, String s, long it_num) throws VWException
	{
		// The session is checked before it_num, so a null session raises
		// InvalidSessionDueToSerialization even when it_num is wrong.
		if (session == null) {
			throw new InvalidSessionDueToSerialization();
		}
		check_internal(it_num);
		return session.translate(s);
	}

	/**
	 * translate a localized value to its canonical value
	 * @throws VWException
	 */
	public static String VWSession_translateToAuthored(VWSession session, String s, long it_num) throws VWException
	{
		if (session == null) {
			throw new InvalidSessionDueToSerialization();
		}
		check_internal(it_num);
		return session.translateToAuthored(s);
	}

	/**
	 * import system configuration from DOM Document
	 * @throws Exception
	 */
	public static void VWXMLConfiguration_importConfiguration(VWSession session, Document doc, int option, StringBuffer progressLog, long it_num) throws Exception
	{
		if (session == null) {
			throw new InvalidSessionDueToSerialization();
		}
		check_internal(it_num);
		VWXMLConfiguration.importConfiguration(session, doc, option, progressLog);
	}

	/**
	 * Set Type property on VWWorkBasketColumnDefinition object.
	 * @throws VWException
	 */
	public static void VWWorkBasketColumnDefinition_setType(VWWorkBasketColumnDefinition col, int type, long it_num) throws VWException
	{
		check_internal(it_num);
		if (col == null) {
			return;
		}
		
		col.setType(type);
	}

	/**
	 * Set Type property on VWWorkBasketFilterDefinition object.
	 * @throws VWException
	 */
	public static void VWWorkBasketFilterDefinition_setType(VWWorkBasketFilterDefinition fil, int type, long it_num) throws VWException
	{
		check_internal(it_num);
		if (fil == null) {
			return;
		}
		
		fil.setType(type);
	}

	/**
	 * get user name
	 */
	public static String VWSession_getUserName(VWSession ses, long it_num) throws VWException
	{
		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}
		check_internal(it_num);
		return ses.getUserName();
	}

	public static long VWSession_getWsTimeStamp(VWSession ses, long it_num) throws VWException
	{
		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}
		check_internal(it_num);
		return ses.getWsTimeStamp();
	}

	/**
	 * Neither takes it_num nor runs the internal check.
	 */
	public static void VWSession_updateConfig(VWSession ses)
	{
		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}
		ses.updateConfig();
	}

	/**
	 * Get base workflow definition of a workflow definition
	 */
	public static VWWorkflowDefinition VWWorkflowDefinition_getBaseWorkflowDefinition(
				VWSession session,
			    VWWorkflowDefinition childWflDef,
			    long it_num) throws VWException
	{
		check_internal(it_num);
		// A fresh validation context collects errors during the call; only the first error's
		// message is reported, and the retrieved definition is discarded when any error exists.
		VWValidationContext validationCtx = new VWValidationContext(session, new VWSystemConfiguration(), null);
		VWWorkflowDefinition baseWflDef = childWflDef.getBaseWorkflowDefinition(validationCtx);
		VWValidationError[] errors = validationCtx.getValidationErrors();
		// A null or empty error array counts as success.
		if (errors != null && errors.length > 0) {
			throw new VWException("vw.api.VWClassFactoryErrorRetrievingBaseWorkflowDef", 
								  "The base workflow definition could not be retrieved due to the error: \"{0}\"", 
								  errors[0].getMessage());
		}
		return baseWflDef;
	}

	/**
	 * Get workflow signature
	 */
	public static VWWorkflowSignature VWWorkflowDefinition_getWorkflowSignature(
				VWSession session,
				VWWorkflowDefinition wflDef,
				long it_num) throws VWException
	{
		check_internal(it_num);
		// Same pattern as the base definition lookup: any collected validation error turns into a
		// VWException carrying the first message.
		VWValidationContext validationCtx = new VWValidationContext(session, new VWSystemConfiguration(), null);
		VWWorkflowSignature wflSignature = wflDef.getWorkflowSignature(validationCtx);
		VWValidationError[] errors = validationCtx.getValidationErrors();
		if (errors != null && errors.length > 0) {
			throw new VWException("vw.api.VWClassFactoryErrorRetrievingWorkflowSignature", 
								  "The workflow signature could not be retrieved due to the error: \"{0}\".", 
								  errors[0].getMessage());
		}
		return wflSignature;
	}

	/**
	 * Create a VWApplicationSpace instance.
	 */
	public static VWApplicationSpace createVWApplicationSpace(int revision, String name, String description, VWAttributeInfo attributes, int serverObjectId, VWRole[] roles,  long it_num) throws VWException
	{
		check_internal(it_num);
		VWApplicationSpace retAS = new VWApplicationSpace(revision, name, description, attributes, roles);
		retAS.setObjId(serverObjectId);

		return (retAS);
	}
	
	/**
	 * Fetch CE Object Info through the session's command session
	 * @param vwSession
	 * @param objectStoreId
	 * @param classId
	 * @param objectId
	 * @throws VWException
	 */
	public static CEObjectInfo ShortCircuit_fetchCEObjectInfo(
			VWSession vwSession,
			VWGuid objectStoreId, 
			VWGuid classId,
			VWGuid objectId,
			long it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}
		// checkSession runs before cmdSession is used, so a logged-off session fails here rather
		// than inside the remote call.
		vwSession.checkSession();
		return vwSession.cmdSession.fetchCEObjectInfo(objectStoreId, classId, objectId);
	}

	/**
	 * Set CE Object Info to the Field Definition (ignored when either argument is null).
	 * @param fieldDef
	 * @param ceObjectInfo
	 * @param it_num
	 * @throws VWException
	 */
	public static void VWFieldDefinition_setCEObjectInfo(
			VWFieldDefinition fieldDef,
			CEObjectInfo ceObjectInfo,
			long it_num) throws VWException
	{
		check_internal(it_num);
		// Either argument being null makes this a silent no-op.
		if (fieldDef != null && ceObjectInfo != null) {
			fieldDef.setCEObjectInfo(ceObjectInfo);
		}
		return;
	}
	
	/**
	 * Get Command Session from VW Session.
	 * @param ses
	 * @param it_num
	 * @throws VWException
	 */
	public static IPECommands VWSession_getCmdSession(VWSession ses, long it_num) throws VWException
	{
		check_internal(it_num);
		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}
		return ses.getCmdSession();
	}

	/**
	 * Get the NotificationHelper object from VW Session.
	 * @param vwSession
	 * @param it_num
	 * @throws VWException
	 */
	public static VWNotificationHelper VWSession_getNotificationHelper(VWSession vwSession, long it_num) throws VWException
	{
		// A null session yields null here, not the serialization exception the other session
		// methods throw.
		if (vwSession == null) {
			return null;
		}
		check_internal(it_num);
		return vwSession.getNotificationHelper();
	}
	
	/**
	 * Verify the credentials of the VW Session.
	 * @param ses
	 * @param it_num
	 * @throws VWException
	 */
	public static boolean VWSession_verifyCreds(VWSession ses, long it_num) throws VWException
	{
		// A null session counts as unverified and returns false before the internal check.
		if (ses == null) {
			return false;
		}
		check_internal(it_num);
		return ses.verifyCreds();
	}
	
	/**
	 * Fetch workflow signature for workclass from process engine.
	 * 
	 * @param workClassName - work class name
	 * @param session - VW session for user authentication
	 * @param wflDef - workflow definition instance.
	 * @return workflow signature
	 */
	public static VWWorkflowSignature VWWorkflowDefinition_fetchWorkflowSignature(
			String workClassName,
			VWSession session, 
			VWWorkflowDefinition wflDef,
			long it_num) throws VWException
	{
		check_internal(it_num);
		if (wflDef == null) {
			return null;
		}
		// Unlike getWorkflowSignature, validation errors collected in this context are not
		// inspected here.
		VWValidationContext validationContext = new VWValidationContext(session, new VWSystemConfiguration(), null);
		return wflDef.fetchWorkflowSignature(workClassName, validationContext);
	}
	
	/**
	 * Fetch parent workflow signatures for a work class from process engine.
	 * 
	 * @param parentWorkClassName - work class name
	 * @param session - VW session for user authentication
	 * @param wflDef - workflow definition instance.
	 * @return parent workflow signatures
	 */
	public static ArrayList<VWWorkflowSignature> VWWorkflowDefinition_fetchParentWorkflowSignatures(
			String parentWorkClassName,
			VWSession session, 
			VWWorkflowDefinition wflDef,
			long it_num) throws VWException
	{
		check_internal(it_num);
		if (wflDef == null) {
			return null;
		}
		VWValidationContext validationContext = new VWValidationContext(session, new VWSystemConfiguration(), null);
		return wflDef.fetchParentWorkflowSignatures(parentWorkClassName, validationContext);
	}
	
	/**
	 * Create system configuration based on the provided instance of VWSession.
	 * @param vwSession
	 * @param bFetchSystemConfiguration
	 * @param it_num
	 * @throws VWException
	 */
	public static VWSystemConfiguration createVWSystemConfiguration(VWSession vwSession, boolean bFetchSystemConfiguration, long it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}
		return new VWSystemConfiguration(vwSession, bFetchSystemConfiguration);
	}
	
	/**
	 * Create a language pack instance
	 * @param localeName
	 * @param dateTimePattern
	 * @param numberFormatPattern
	 * @param characterSetName
	 * @param it_num
	 * @throws VWException
	 */
	public static VWLanguagePack createVWLanguagePack(
			String localeName,
			String dateTimePattern,
			String numberFormatPattern,
			String characterSetName,
			long it_num)  throws VWException
	{
		check_internal(it_num);
		return new VWLanguagePack(localeName, dateTimePattern, numberFormatPattern, characterSetName);
	}
	
	/**
	 * Create notification settings for the notification helper. 
	 * @param it_num
	 * @throws VWException
	 */
	public static VWNotificationSettings createVWNotificationSettings(
			String smtpHostName,
			int smtpPort,
			String eMailLogonId,
			String eMailToken,
			String eMailFromId, 
			boolean bEncodeFromField,
			boolean bUseSSL,
			boolean bAllowLocalSmtpSettings,
			long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWNotificationSettings(smtpHostName, smtpPort, eMailLogonId, eMailToken, eMailFromId, bEncodeFromField, bUseSSL, bAllowLocalSmtpSettings);
	}
	
	/**
	 * Get email token.
	 * @param theNotificationSettings
	 * @param it_num
	 * @throws VWException
	 */
	public static String VWNotificationSettings_getEMailToken(VWNotificationSettings theNotificationSettings, long it_num) throws VWException
	{
		check_internal(it_num);
		// No null check: a null settings object raises NullPointerException after the internal
		// check passes.
		return theNotificationSettings.getEMailToken();
	}

	/**
	 * Create a NotificationHelper helper with the given settings.
	 * @param theNotificationSettings
	 * @param it_num
	 * @throws VWException
	 */
	public static VWNotificationHelper createVWNotificationHelper(VWNotificationSettings theNotificationSettings, long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWNotificationHelper(theNotificationSettings);
	}
	
	/**
	 * Create a class for RDB Object Definition.
	 * @param it_num
	 * @throws VWException
	 */
	public static VWRDBObjectDefinition createVWRDBObjectDefinition(String objectRoot, int regionNumber, long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWRDBObjectDefinition(objectRoot, regionNumber);
	}
	
	/**
	 * Set HasChanged flag on VWRDBObjectDefinition object.
	 * @throws VWException
	 */
	public static void VWRDBObjectDefinition_setHasChanged(VWRDBObjectDefinition theRDBObjectDef, boolean theNewValue, long it_num) throws VWException
	{
		check_internal(it_num);
		// No null check here, unlike the other setHasChanged helpers.
		theRDBObjectDef.setHasChanged(theNewValue);
	}
	
	/**
	 * Retrieve the workflow definitions of the collection, optionally including external ones
	 * @param bIncludeExternal
	 */
	public static VWWorkflowDefinition[] VWWorkflowCollectionDefinition_getWorkflows(
			VWWorkflowCollectionDefinition wflCollDef, 
			boolean bIncludeExternal,
			long it_num) throws VWException
	{
		check_internal(it_num);
		if (wflCollDef == null) {
			return null;
		}
		VWWorkflowDefinition[] localWflDefs = wflCollDef.getWorkflows();
		// Without external workflows the local array is returned as is, not copied.
		if (bIncludeExternal == false) {
			return localWflDefs;
		}

		VWWorkflowDefinition[] externalWflDefs = wflCollDef.getExternalWorkflows();
		// Null or empty external list also returns the local array unchanged.
		if (externalWflDefs == null || externalWflDefs.length==0) {
			return localWflDefs;
		}

		// Locals come first, then externals; e.g. 3 local and 2 external give a 5-element array
		// with externals at indexes 3 and 4. A null local array would fail here.
		VWWorkflowDefinition[] combinedWflDefs = new VWWorkflowDefinition[localWflDefs.length + externalWflDefs.length];
		System.arraycopy(localWflDefs, 0, combinedWflDefs, 0, localWflDefs.length);
		System.arraycopy(externalWflDefs, 0, combinedWflDefs, localWflDefs.length, externalWflDefs.length);		
		return combinedWflDefs;
	}
	
	/**
	 * Get workflow definition by workflow name.
	 * @param bIncludeExternal
	 */
	public static VWWorkflowDefinition VWWorkflowCollectionDefinition_getWorkflow(
			VWWorkflowCollectionDefinition wflCollDef, 
			String workflowName,
			boolean bIncludeExternal,
			long it_num) throws VWException
	{
		check_internal(it_num);
		if (wflCollDef == null) {
			return null;
		}
		return wflCollDef.getWorkflow(workflowName, bIncludeExternal);
	}
	
	/**
	 * Create a Java object that hold server instance setting.
	 * @param theInstanceName
	 * @param settingMap
	 * @param it_num
	 * @return an instance of VWServerInstanceSettings
	 */	
	public static VWServerInstanceSettings createVWServerInstanceSettings(String theInstanceName, HashMap<String,String> settingMap, long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWServerInstanceSettings(theInstanceName, settingMap);
	}

	/**
	 * Set HasChanged flag on server instance setting.
	 * @param theServerSettings
	 * @param theNewValue
	 * @throws VWException
	 */
	public static void VWServerInstanceSettings_setHasChanged(VWServerInstanceSettings theServerSettings, boolean theNewValue, long it_num) throws VWException
	{
		check_internal(it_num);
		if (theServerSettings == null) {
			return;
		}
		
		theServerSettings.setHasChanged(theNewValue);
	}
	
	/**
	 * update process store configuration from a Java object
	 */
	public static void ShortCircuit_updateProcessStoreConnectionInfo(VWSession ses, VWProcessStoreInitStruct initStruct, long it_num) throws VWException
	{
		check_internal(it_num);

		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}

		ses.checkSession();
		
		ses.getCmdSession().updateProcessStoreConnectionInfo(initStruct);
	}
	
	/**
	 * Get the process store connection info of the mentioned connection point.
	 * @param ses
	 * @param connectionPointName
	 * @param it_num
	 * @throws VWException
	 */
	public static GCDProcessStoreConnectionInfo ShortCircuit_getProcessStoreConnectionInfo(VWSession ses, String connectionPointName, long it_num) throws VWException
	{
		check_internal(it_num);

		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}

		ses.checkSession();
		
		GCDProcessStoreConnectionInfo[] psInfoArray = ses.getCmdSession().getProcessStoreConnectionInfo(connectionPointName);
		// Only the first entry is returned; null or empty results give null.
		if (psInfoArray != null && psInfoArray.length>0) {
			return psInfoArray[0];
		}
		return null;
	}
	
	/**
	 * Get the process store connection info of all connection points.
	 * @param ses
	 * @param it_num
	 * @throws VWException
	 */
	public static GCDProcessStoreConnectionInfo[] ShortCircuit_getAllProcessStoreConnectionInfo(VWSession ses, long it_num) throws VWException
	{
		check_internal(it_num);

		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}

		ses.checkSession();
		
		// Passing null as the connection point name asks for the info of every connection point.
		return ses.getCmdSession().getProcessStoreConnectionInfo(null);
	}
	
	/**
	 * get a VWSession object
	 */
	public static VWSession ShortCircuit_VWSession(String ceURI, String username, String pw, long it_num)
		throws VWException
	{
		check_internal(it_num);
		VWSession ses = new VWSession();
		ses.setBootstrapCEURI(ceURI);
		// Logs on to the content engine only, using the URI set just before; the URI must be set
		// before logon.
		ses.logon(username, pw, ConnectionPoint.getCEOnly());
		return ses;
	}
	
	/**
	 * log a message
	 */
	public static void logMessage(VWQueue queue, int loggingOption, String message, long it_num) throws VWException
	{
		if (queue == null) {
			return;
		}

		check_internal(it_num);
		queue.logMessage(loggingOption, message);
	}
	
	/**
	 * create a new StepElement
	 */
	public static VWStepElement newVWStepElement(VWField [] fieldValues, VWWorkObjectID work_object_Id, VWQuery source, long it_num)
	{		
		// Both values are required; either being null returns null before the internal check.
		if (fieldValues == null || work_object_Id == null) {
			return null;
		}
		
		check_internal(it_num);
		return new VWStepElement(fieldValues, work_object_Id, source);
	}

	/**
	 * get step element's updated fields
	 */
	public static VWField [] VWStepElement_getUpdatedFields(VWStepElement se, long it_num)
	{
		if (se == null) {
			return null;
		}

		check_internal(it_num);
		// Returns the fields changed on the step element, via getUpdateFields.
		return se.getUpdateFields();
	}
	
	/**
	 * increment queue component descriptor revision
	 */
	public static void incrementQueueComponentDescriptorRevision(VWQueueDefinition qDef, long it_num)
	{
		if (qDef == null) {
			return;
		}

		check_internal(it_num);
		qDef.incrementComponentDescriptorRevision();
	}

	/** 
	 * get All attributes of a workbasket definition as a VWAttributeInfo object
	 * @param wbDef
	 */
	public static VWAttributeInfo VWWorkBasketDefinition_getAllAttributes(VWWorkBasketDefinition wbDef, long it_num) {
		if (wbDef == null) {
			return null;
		}
		
		check_internal(it_num);
		return wbDef.getAttributes();
	}

	/**
	 * Fetch CE Object Info by its symbolic name through the session's command session
	 * @param vwSession
	 * @param objectStoreId
	 * @param symbolicName
	 * @throws VWException
	 */
	public static CEObjectInfo ShortCircuit_fetchCEObjectInfoByName(
			VWSession vwSession,
			VWGuid objectStoreId, 
			String symbolicName,
			long it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}
		vwSession.checkSession();
		return vwSession.cmdSession.fetchCEObjectInfoByName(objectStoreId, symbolicName);
	}
	
	/**
	 * get a field value with translations
	 */
	public static Object VWWorkElement_getTranslatedFieldValue(VWWorkElement workElement, String fieldName, long it_num)
	{
		check_internal(it_num);
		if (workElement == null) {
			return null;
		}

		return workElement.getTranslatedFieldValue(fieldName);
	}

	/**
	 * set the unique id as assigned from CM 
	 * @param se
	 * @param uniqueId
	 */
	public static void VWStepElement_setCMUniqueId(VWStepElement se, double uniqueId, long it_num)
	{
		check_internal(it_num);
		if (se != null) {
			se.setCMUniqueId(uniqueId);
		}

	}
	
	/**
	 * Get the unique id as assigned from CM, or 0 when there is no step element.
	 * @param se
	 */
	public static double VWStepElement_getCMUniqueId(VWStepElement se, long it_num)
	{
		check_internal(it_num);
		if (se != null) {
			return se.getCMUniqueId();
		}
		// 0.0 stands for "no step element" and cannot be told apart from a stored id of 0.
		return 0.0;
	}
	
	/**
	 * Upgrade process store configuration
	 * @param peUpgradeProperties
	 * @throws VWException
	 */
	public static GCDProcessStoreConnectionInfo ShortCircuit_upgradeProcessStoreConfiguration(VWSession ses,
																		                PEUpgradeProperties peUpgradeProperties,
																		                long it_num) throws VWException
	{
		check_internal(it_num);
	
		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}
	
		ses.checkSession();
		
		return ses.getCmdSession().upgradeProcessStoreConfiguration(peUpgradeProperties);
	}
	
	/**
	 * remove the GCD objects for the database of the session's connection point
	 */
	public static ArrayList<String> ShortCircuit_removeGCDObjectsForDatabase(VWSession ses, long it_num) throws VWException
	{
		check_internal(it_num);

		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}

		ses.checkSession();
		// Removal is scoped to the session's own connection point.
		return ses.getCmdSession().removeGCDObjectsForDatabase(ses.getConnectionPointName());
	}

	/**
	 * remove the GCD objects for the region of the session's connection point
	 */
	public static ArrayList<String> ShortCircuit_removeGCDObjectsForRegion(VWSession ses, long it_num) throws VWException
	{
		check_internal(it_num);

		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}

		ses.checkSession();
		return ses.getCmdSession().removeGCDObjectsForRegion(ses.getConnectionPointName());
	}

	/**
	 * get the connection info of all databases
	 */
	public static GCDProcessStoreConnectionInfo[] ShortCircuit_getAllDatabaseConnectionInfo(VWSession ses, long it_num) throws VWException
	{
		check_internal(it_num);

		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}

		ses.checkSession();
		return ses.getCmdSession().getAllDatabaseConnectionInfo();
	}

	/**
	 * retrieve the names of all object stores
	 */
	public static String[] ShortCircuit_getAllObjectStoreNames(VWSession ses, long it_num) throws VWException
	{
		check_internal(it_num);

		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}

		ses.checkSession();
		return ses.getCmdSession().getAllObjectStoreNames();
	}

	/**
	 * retrieve the documentation URL
	 */
	public static String ShortCircuit_getDocumentationURL(VWSession ses, long it_num) throws VWException
	{
		check_internal(it_num);

		if (ses == null) {
			throw new InvalidSessionDueToSerialization();
		}

		ses.checkSession();
		return ses.getCmdSession().getDocumentationURL();
	}

	public static void VWProcess_resetVWLogInfo(VWProcess vwProcess, long it_num) throws VWException
	{
		check_internal(it_num);
		if (vwProcess == null) {
			return;
		}
		
		vwProcess.resetVWLogInfo();
	}
	
	/**
	 * Fetch solution files for the solution set in the context info.
	 */
	public static SolutionInfoWrapper ShortCircuit_fetchSolutionFiles(
			VWSession vwSession,
			 SolutionContextInfo solutionContextInfo,
			 String caseTypeSymbolicName,
			 String workflowName,
			 int it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}
		vwSession.checkSession();
		return vwSession.cmdSession.fetchSolutionFiles(solutionContextInfo, caseTypeSymbolicName, workflowName);
	}

	/**
	 * Read one solution file from GCD
	 * @param vwSession
	 * @param solutionFileContextInfo
	 * @param bLock
	 */
	public static SolutionFileWrapper ShortCircuit_fetchSolutionFile(
			VWSession vwSession,
			 SolutionFileContextInfo solutionFileContextInfo,
			 boolean bLock,
			 int it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}
		vwSession.checkSession();
		// bLock is passed through to the command session fetch.
		return vwSession.cmdSession.fetchSolutionFile(solutionFileContextInfo, bLock);
	}

	/**
	 * Update solution files for the current solution and workflow collection set in the context info.
	 */
	public static void ShortCircuit_updateSolutionFiles(
			VWSession vwSession, 
			SolutionInfoWrapper solutionInfo, int opType, int it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}
		vwSession.checkSession();
		vwSession.cmdSession.updateSolutionFiles(solutionInfo, opType);
	}
	
	/**
	 * Update one solution file in GCD.
	 */
	public static void ShortCircuit_updateSolutionFile(
			VWSession vwSession, 
			SolutionFileWrapper solutionFileWrapper,
			int opType,
			int it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}
		vwSession.checkSession();
		vwSession.cmdSession.updateSolutionFile(solutionFileWrapper, opType);
	}
	
	/**
	 * Update a workflow file for a workflow collection.
	 */
	public static String ShortCircuit_updateWorkflowFile(
			VWSession vwSession, 
			WflCollectionContextInfo wflCollectionContextInfo,
			String workflowName,
			String workflowDefXML,
			int opType,
			int it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}
		vwSession.checkSession();
		return vwSession.cmdSession.updateWorkflowFile(wflCollectionContextInfo, workflowName, workflowDefXML, opType);
	}
	
	/**
	 * Lock the scenario definitions of a workflow collection.
	 */
	public static VWScenarioDefinition[] ShortCircuit_lockScenarioDefinitionCollection(
			VWSession vwSession, 
			WflCollectionContextInfo wflCollectionContextInfo, int it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}
		vwSession.checkSession();
		return vwSession.cmdSession.lockScenarioDefinitions(wflCollectionContextInfo);
	}

	/**
	 * Create VWRegionFieldDefinition object.
	 * @throws VWException
	 */
	public static VWRegionFieldDefinition createVWRegionFieldDescription(String theName, String theDesc, Object theValue, long it_num) throws VWException
	{
		check_internal(it_num);		
		return new VWRegionFieldDefinition(theName, theDesc, theValue);		
	}

	/**
	 * Create VWWorkScheduleDefinition object.
	 * @throws VWException
	 */
	public static VWWorkScheduleDefinition createVWWorkScheduleDescription(String name, String theTimeZoneName, 
                    						VWWorkDayDefinition[] wsDefs, VWSpecialDayDefinition[] spDefs, String description, 
                    						long it_num) throws VWException
	{
		check_internal(it_num);
	
		return new VWWorkScheduleDefinition(name, theTimeZoneName, wsDefs, spDefs, description);	
	}

	/**
	 * Create VWWorkDayDefinition object.
	 */
	public static VWWorkDayDefinition createVWWorkDayDescription(int theDayInx, int theCutoffTime, VWTimeIntervalDefinition[] theTimeIntervalDefs, long it_num)
	{
		check_internal(it_num);
				
		return new VWWorkDayDefinition(theDayInx, theCutoffTime, theTimeIntervalDefs);		
	}

	/**
	 * Create VWSpecialDayDefinition object.
	 * @throws VWException
	 */
	public static VWSpecialDayDefinition createVWSpecialDayDescription(String theName, int theMonth, int theDay, int theYear, 
	                                            int theCutoffTime, VWTimeIntervalDefinition[] theTimeIntervalDefs, long it_num) throws VWException
	{
		check_internal(it_num);
		
		return new VWSpecialDayDefinition(theName, theMonth, theDay, theYear, theCutoffTime, theTimeIntervalDefs);	
	}

    /**
     * Create TimeIntervalDefinition object.
     */
    public static VWTimeIntervalDefinition createVWTimeIntervalDescription(int startTime, int endTime, long it_num)
    {
        check_internal(it_num);
        
        return new VWTimeIntervalDefinition(startTime, endTime);
    }

	
	/**
	 * Create VWSLADefinition object.
	 * @throws VWException
	 */
	public static VWSLADefinition createVWSLADefinition(String name, String description, VWSLAEntryDefinition[] theSLAEntryDefs, long it_num) throws VWException
	{
		check_internal(it_num);		
		
		return new VWSLADefinition(name, description, theSLAEntryDefs);		
	}
	
	
	/**
	 * Create VWSLAEntryDefinition object.
	 * @throws VWException
	 */
	public static VWSLAEntryDefinition createVWSLAEntryDefinition(
		int deadline, 
		int reminder,
		int fixedTime,
		boolean useCutOff, 
		int dayAdjustment, 
		boolean deadlineInDays,
		boolean useWorkSchedule,
		String description,
		long it_num) throws VWException
	{
		check_internal(it_num);
		// The first constructor argument is always null here.
		return new VWSLAEntryDefinition(null, deadline, reminder, fixedTime, useCutOff,dayAdjustment, deadlineInDays, useWorkSchedule, description);		
	}

	/**
	 * Create VWSLAList object.
	 */
	public static VWSLAList createVWSLAList(VWSLADefinition[] VWslaDefs, long it_num)
	{
		check_internal(it_num);
		return new VWSLAList(VWslaDefs);	
	}
	
	/**
	 * Get Hashtable from VWAttributeInfo object.
	 */
	public static Hashtable getAttributeInfoTable(VWAttributeInfo attInfo, long it_num) throws VWException
	{
		check_internal(it_num);
		if (attInfo == null) {
			return null;
		}
		return attInfo.getAttributeInfoTable();
	}

	/**
	 * Generate a work object number.
	 */
	public static String GenerateWobNum(long it_num) throws VWException
	{
		check_internal(it_num);
		return VWGuid.generateWobNum();
	}

	/**
	 * Create a VWXLIFFDefinition for the given locale and mapping.
	 */
	public static VWXLIFFDefinition createVWXLIFFDefinition(
			String locale,
			Hashtable xliffMapping, 
			long it_num) throws VWException
	{
		check_internal(it_num);
		return new VWXLIFFDefinition(locale, xliffMapping);
	}

	/**
	 * Get the authored-to-translated map of a VWXLIFFDefinition.
	 */
	public static Hashtable getXliffAuthoredToTranslatedMap(VWXLIFFDefinition xliffDef, long it_num) throws VWException
	{
		check_internal(it_num);
		if (xliffDef == null) {
			return null;
		}
		return xliffDef.getAuthoredToTranslatedMap();
	}
	
	/**
	 * Parse an XLIFF element.
	 * @param xliffElement
	 * @param authoredKeyList
	 * @param localizedKeyList
	 * @param warningList
	 * @throws VWException
	 */
	public static String parseXLIFFElement(Element xliffElement, 
										   Hashtable authoredKeyList, 
										   Hashtable localizedKeyList, 
										   ArrayList<String> warningList,
										   long it_num) throws VWException
	{
		check_internal(it_num);
		return VWXMLRegionMetadata.parseXLIFFElement(xliffElement, authoredKeyList, localizedKeyList, warningList);
	}

	/**
	 * get the current tenant id associated with this session. 
	 */
	public static String getTenantId(VWSession vwSession, long it_num) throws VWException
	{
		check_internal(it_num);
		if (vwSession == null) {
			throw new InvalidSessionDueToSerialization();
		}

		return vwSession.getTenantId();
	}
	
	/**
	 * an exception class for serialization of VWSession in the case we lose a session. 
	 */
	static class InvalidSessionDueToSerialization extends java.lang.RuntimeException
	{
		/**
		 * Carries no message; it is raised, unchecked, wherever a session argument is null, so
		 * callers that do not declare VWException still see it.
		 */
		private static final long serialVersionUID = 1L;
	}

}
