package filenet.vw.api;

/**
 * A merge type value is used to indicate how the current step should process
 * the merge of workflow milestones arriving from the incoming connections.
 */
public final class VWMergeType
{
   /** minimum merge type value */
   private static final int MIN_MERGE_TYPE = 1;

   /** default merge policy */
   public static final int MERGE_TYPE_DEFAULT = 1;

   /** append merge policy */
   public static final int MERGE_TYPE_APPEND = 2;

   /** override merge policy */
   public static final int MERGE_TYPE_OVERRIDE = 3;

   /** override entry merge policy */
   public static final int MERGE_TYPE_OVERRIDE_ENTRY = 4;

   /** add merge policy */
   public static final int MERGE_TYPE_ADD = 5;

   /** append without duplicates merge policy ("AppendNoDup") */
   public static final int MERGE_TYPE_APPEND_NO_DUP = 6;

   /** maximum merge type value */
   private static final int MAX_MERGE_TYPE = 6;

   /**
    * Returns the date that this class was last modified.
    *
    * @return A formatted date.
    */
   public static String _get_FILE_DATE()
   {
      // Keyword placeholder kept as a literal string and reported as is.
      return("$Date:   09 Sep 2008 14:10:36  $");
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
      return("$Revision:   1.18  $");
   }

   /** localized merge type strings */
   private static String [] LocalizedStrings =
      { "Default", "Append", "Override", "OverrideEntry", "Add", "AppendNoDup" };

  /**
   * Returns the localized text for the specified merge type.
   *
   * @param theMergeType The merge type. Valid values are:
   * <UL>
   *  <LI>VWMergeType.MERGE_TYPE_DEFAULT</LI>
   *  <LI>VWMergeType.MERGE_TYPE_APPEND</LI>
   *  <LI>VWMergeType.MERGE_TYPE_OVERRIDE</LI>
   * 	<LI>VWMergeType.MERGE_TYPE_OVERRIDE_ENTRY</LI>
   * 	<LI>VWMergeType.MERGE_TYPE_ADD</LI>
   * 	<LI>VWMergeType.MERGE_TYPE_APPEND_NO_DUP</LI>
   * </UL>
   *
   * @return Localized text for the specified merge type.
   */
  public static String getLocalizedString(int theMergeType)
   throws VWException
  {
  	// Validate the integer form of the merge type
  	if (!isValid(theMergeType)) {
  		// The bad value is turned into text so it can fill the {0} slot of the message.
  		String theIntegerString = String.valueOf(theMergeType);
  		throw new VWException("vw.api.VWMergeTypeBadInteger",
  							  "Integer form of the merge type is invalid: {0}",
  							  theIntegerString);
  	}

    // Decrement the mergeType to a zero-based array index as the merge type
    // values start at 1

    return(LocalizedStrings[theMergeType - 1]);
  }

  /**
  * Returns true if the specified merge type value is a valid merge type,
  * false otherwise. Valid merge type values are:
  * <UL>
  *  <LI>VWMergeType.MERGE_TYPE_DEFAULT</LI>
  * 	<LI>VWMergeType.MERGE_TYPE_APPEND</LI>
  * 	<LI>VWMergeType.MERGE_TYPE_OVERRIDE</LI>
  * 	<LI>VWMergeType.MERGE_TYPE_OVERRIDE_ENTRY</LI>
  * 	<LI>VWMergeType.MERGE_TYPE_ADD</LI>
  * 	<LI>VWMergeType.MERGE_TYPE_APPEND_NO_DUP</LI>
  * </UL>
  *
  * @param theMergeType The merge type to check.
  *
  * @return True if the specified merge type value is a valid merge type,
  * false otherwise.
  */
  public static boolean isValid(int theMergeType)
  {
  	// Valid values are the closed range 1 to 6; any new merge type must raise MAX_MERGE_TYPE and
  	// extend LocalizedStrings to match.
  	return((theMergeType >= MIN_MERGE_TYPE) && (theMergeType <= MAX_MERGE_TYPE));
  }

    /**
     * @param mergeType The merge type.
     * @exception VWException Thrown if error occurs.
     * @return The string form of the merge type.
     */
    protected static String typeToString(int mergeType)
      throws VWException
    {
        // These are persisted string forms, not display text; they must stay in step with
        // stringToType so that a round trip gives back the same value.
        switch (mergeType)
        {
        case MERGE_TYPE_DEFAULT:
            return "default";

        case MERGE_TYPE_APPEND:
            return "append";

        case MERGE_TYPE_OVERRIDE:
            return "override";

        case MERGE_TYPE_OVERRIDE_ENTRY:
            return "override_entry";

        case MERGE_TYPE_ADD:
            return ("add");

        case MERGE_TYPE_APPEND_NO_DUP:
            // Unlike the other names this one is mixed case, and stringToType expects exactly this
            // spelling.
            return ("AppendNoDup");

        default:
            String theIntegerString = String.valueOf(mergeType);
            throw new VWException("vw.api.VWMergeTypeBadInteger",
                    "Integer form of the merge type is invalid: {0}",
                    theIntegerString);
        }
    }

	/**
	 * @param mergeType The string form of the merge type.
	 * @return The integer form of the merge type.
	 * @exception VWException Thrown if the string form is invalid.
	 */
	protected static int stringToType(String mergeType)
		throws VWException
	{
		// Matching is case sensitive and exact; a null argument throws NullPointerException, not
		// VWException.
		if (mergeType.equals("default")) {
			return(MERGE_TYPE_DEFAULT);
		}
		else if (mergeType.equals("append")) {
			return(MERGE_TYPE_APPEND);
		}
		else if (mergeType.equals("override")) {
			return(MERGE_TYPE_OVERRIDE);
		}
		else if (mergeType.equals("override_entry")) {
			return(MERGE_TYPE_OVERRIDE_ENTRY);
		}
		else if (mergeType.equals("add")) {
			return(MERGE_TYPE_ADD);
		}
		else if (mergeType.equals("AppendNoDup")) {
			return(MERGE_TYPE_APPEND_NO_DUP);
		}
		else {
			throw new VWException("vw.api.VWMergeTypeBadString",
								  "String form of the merge type is invalid: {0}",
								  mergeType);
		}
	}
}
