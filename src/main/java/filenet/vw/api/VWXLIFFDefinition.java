package filenet.vw.api;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLocale;
import filenet.vw.base.XMLHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * XLIFF definition for a single locale: a map of authored names to translated names.
 */
public final class VWXLIFFDefinition extends VWMLABase implements Serializable, Cloneable
{
	// Fields
	/**
	 * Serial version UID for this class
	 */
	private static final long			serialVersionUID					= 119305L;
    
    /**
     * Preamble used when creating XML.
     */
    private static final String         XML_PREAMBLE                        = "<?xml version='1.0' encoding='UTF-8'?>\n";

    /**
     * Preamble used when creating XLIFF XML.
     */
    private static final String         XLIFF_PREAMBLE                      = "<xliff version='1.1'\n"
                                                                                    + "\t xmlns='urn:oasis:names:tc:xliff:document:1.1'\n"
                                                                                    + "\t xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'\n"
                                                                                    + "\t xsi:schemaLocation='urn:oasis:names:tc:xliff:document:1.1 http://www.oasis-open.org/committees/xliff/documents/xliff-core-1.1.xsd'>\n";



	/**
	 * The name of the locale that this XLIFFDefinition instance represents.
	 */
    private String                      m_localeName                        = null;

	/**
	 * If this flag is set to true, then something has been changed in this
	 * object that should cause an update to the server.
	 */
    private boolean                     m_bHasChanged                       = false;
    
    /**
     * Map of authored names to translated names.
     */
    private Hashtable<String /* authoredName */, String /* translatedName */>                 m_fromAuthoredToTranslatedMap       = null;
   
	/**
	 * The owning XLIFF list.
	 */
    private transient VWXLIFFList       m_xliffList							= null;

	/**------------------------------------------------------------------------------------------------
	 * Constructor.
	 * @param localeName    The name of the locale for this class instance in language[_country[_variant]]) 
	 * format, for example en_US.
	 * @param fromAuthoredToTranslatedMap The Hashtable containing the XLIFF authored/translated values.
	 */
	protected VWXLIFFDefinition (final String localeName, final Hashtable fromAuthoredToTranslatedMap)
	{   
        m_localeName = localeName;
        
        // Verify that the locale name is valid by trying to create a Locale
        // object. If it is not valid, an exception will be thrown.
        getLocale();
        
        // The given map is kept as is, not copied, so later edits through setValue or removeValue
        // also change the caller's Hashtable. A null map is allowed, and
        // getAuthoredToTranslatedMap replaces it with an empty one on first use.
        setAuthoredToTranslatedMap(fromAuthoredToTranslatedMap);
	}

    /**
     * Get the locale name for this XLIFF definition.
     * @return The locale name in language[_country[_variant]]) format, for example en_US.
     * @throws VWException thrown in the event of an error.
     */
    public String getLocaleName() throws VWException
    {
        return m_localeName; 
    } 
    
    /**
     * Get the Locale object associated with the name for this XLIFF definition.
     * @return The Locale object.
     * @throws VWException thrown in the event of an error.
     */
    public Locale getLocale() throws VWException
    {
        // Parsed again on every call, since only the name string is stored.
        return VWLocale.parseLocale(m_localeName); 
    } 

    /**------------------------------------------------------------------------------------------------
	 * Get the associated session and add the translatable strings found in the system
     * configuration and in all work classes to the local map.
	 * @throws VWException thrown in the event of an error.
	 */
	public void refetch() throws VWException
	{
		VWSession vwSession = getSession();
		if (vwSession == null)
		{
			// Without a session nothing can be fetched, so the method fails at once instead of
			// leaving the map half filled.
			throw new VWException(	"vw.api.VWXLIFFDefinitionNullSession", 
                                    "The session is null."	);
		}

		VWSystemConfiguration sysConfig = vwSession.fetchSystemConfiguration();
		// Strings from the system configuration go in first, then one pass is made for each work
		// class. Because addName never overwrites an existing key, translations already in the map
		// survive a refetch.
		retrieveStringsFromSystemConfiguration(sysConfig);
		
		// A null array means there are no work classes to scan; it is not treated as an error.
		String[] workClassNames = vwSession.fetchWorkClassNames(true);
		
		if (workClassNames != null)
		{
			for (int i=0; i<workClassNames.length; i++)
			{
				retrieveStringsFromWorkClass(vwSession, workClassNames[i]);
			}
		}
	}

    /**------------------------------------------------------------------------------------------------
     * Get all the authored keys/names in the current XLIFF definition.
     * @return A list of all of the authored key/names currently in the map.
     * @throws VWException thrown if an error occurs.
     */
    public String[] getAuthoredNames () throws VWException
    {
        String[] authoredNames = null;
        
        Hashtable<String, String> authoredMap = getAuthoredToTranslatedMap();
        if (authoredMap != null)
        {
            ArrayList<String> nameList = new ArrayList<String>();
            Set<String> keySet = authoredMap.keySet();
            
            Iterator setIterator = keySet.iterator();
            while (setIterator.hasNext())
            {
                String key = (String) setIterator.next(); 
                // Skips null and empty keys so they never appear in the result.
                if ( (key == null) || key.isEmpty() )
                {
                    continue;
                }
                
                nameList.add(key);
            }
            
            if (nameList.size() > 0)
            {
                // Returns null instead of an empty array when the map has no usable keys, so
                // callers must check for null.
                authoredNames = nameList.toArray(new String[nameList.size()]);
            }
        }
        
        return authoredNames;
   }

    /**------------------------------------------------------------------------------------------------
     * Get the translated name for the specified authored name/key.
     * @param authoredName The authored name/key.
	 * @return A string representing translated name. If null, the translated name has not been set.
     * @throws VWException thrown if the authored name is empty.
     */
    public String getValue (String authoredName) throws VWException
    {
   		// If no key is given, then throw an exception.
   		if ( (authoredName == null) || authoredName.isEmpty() )
   		{
   			throw new VWException("vw.api.VWXLIFFDefinitionEmptyAuthoredName", "The \"authoredName\" parameter value cannot be null or empty.");
   		}
   		
        String value = null;
        
        // Get the value map.
        Hashtable<String, String> authoredMap = getAuthoredToTranslatedMap();
        
        // If the map is valid, then try to return the value.
        if ( (authoredMap != null) && authoredMap.containsKey(authoredName) )
        {
           // A null result means either that the key is absent or that the map is empty;
           // containsKey alone cannot tell a caller which.
           value = authoredMap.get(authoredName);
        }
        
        return value;
	}

    /**------------------------------------------------------------------------------------------------
	 * Set the translated name for this authored name.
	 * @param authoredName The authored key/name for the pair.
	 * @param translatedName The translated name.
	 * @throws VWException thrown in the event of an error.
	 */
	public void setValue (String authoredName, String translatedName) throws VWException
	{
   		// If no key is given, then throw an exception.
   		if ( (authoredName == null) || authoredName.isEmpty() )
   		{
   			throw new VWException("vw.api.VWXLIFFDefinitionEmptyAuthoredName", "The \"authoredName\" parameter value cannot be null or empty.");
   		}

   		// If no translated is given, then throw an exception.
   		if ( (translatedName == null) || translatedName.isEmpty() )
   		{
   			throw new VWException("vw.api.VWXLIFFDefinitionEmptyTranslatedName", "The \"translatedName\" parameter value cannot be null or empty.");
   		}
   		
        // Get the value map.
        Hashtable<String, String> authoredMap = getAuthoredToTranslatedMap();
        
        // If the map is valid, then store the value.
        if ( authoredMap != null )
        {
            // Replaces any existing translation for the key, and marks both this definition and
            // its owning list as changed.
            authoredMap.put(authoredName, translatedName);
            setHasChanged(true);
        }
    }

    /**------------------------------------------------------------------------------------------------
     * Remove the specified authored name/key. If the key does not exist, this method has no effect.
     * @param authoredName The authored name/key to remove.
     * @throws VWException thrown in the event of an error.
     */
    public void removeValue (String authoredName) throws VWException
    {
   		// If no key is given, then throw an exception.
   		if ( (authoredName == null) || authoredName.isEmpty()  )
   		{
   			throw new VWException("vw.api.VWXLIFFDefinitionEmptyAuthoredName", "The \"authoredName\" parameter value cannot be null or empty.");
   		}
   		
        Hashtable<String, String> authoredMap = getAuthoredToTranslatedMap();
        
        // If the map is valid, then try remove the value.
        if ( (authoredMap != null) && authoredMap.containsKey(authoredName) )
        {
            // The changed flag is set only when a key was actually removed, so removing a name
            // that is not there does not trigger a server update.
            authoredMap.remove(authoredName);
            setHasChanged(true);
        }
    }
    
    /**------------------------------------------------------------------------------------------------
     * Write out this object as XML to the specified file.
     * @param sourceLocale The language locale.
     * @param filePath The path of the file to write to.
     * @throws VWException thrown in the event of error.
     */
	public void writeToFile (Locale sourceLocale, String filePath) throws VWException
	{
	    OutputStream outStream	= null;
	    Writer out		= null;

	    try
	    {
	        // Opening the stream creates or truncates the file at filePath before any XML is
	        // built, so a failure inside toXML can leave an empty file behind.
	        outStream = new FileOutputStream(filePath);

	        // Define the string buffer for creating the XML and append the
	        // first line as the XML preamble.
	        StringBuilder theBuffer = new StringBuilder(XML_PREAMBLE);
	        
	        // Export the map to XML.
	        toXML(sourceLocale, theBuffer, null);
	        
	        // Write as UTF-8 so the output matches the encoding declared in the preamble.
	        out = new OutputStreamWriter(outStream, "UTF8");
	        // Any IOException from opening, writing or flushing is wrapped in a VWException with
	        // the original as its cause. The file may already have been created or left partly
	        // written at that point.
	        out.write(theBuffer.toString());
	        out.flush();
	    }
	    catch (IOException ex)
	    {
	        VWException newEx = new VWException("filenet.vw.api.VWXLIFFDefinition.ErrorWritingToFile", "Exception writing XML to file.");
	        newEx.setCause(ex);
	        
	        throw newEx;
	    }
	    finally
	    {
	        // The raw stream is closed before the writer wrapping it, and a failure on either
	        // close is ignored, so an IOException raised by a close never reaches the caller.
	        if ( outStream != null )
	        {
	            try { outStream.close(); } catch ( Exception ex ) { }
	        }

	        if ( out != null )
	        {
	            try { out.close(); } catch ( Exception ex ) { }
	        }
	    }
	}

    /**------------------------------------------------------------------------------------------------
     * Generate the XML needed to represent the map (authored to translation pairs) as an 
     * XLIFF file in the current instance.
     * @param sourceLocale The language locale.
     * @return A string representing a complete XLIFF file serialized from the object.
     * @throws VWException thrown in the event of error.
     */
    public String toString (Locale sourceLocale) throws VWException
    {
        // Define the string buffer for creating the XML.
        StringBuilder theBuffer = new StringBuilder(XML_PREAMBLE);
        
        // Export the map to XML.
        toXML(sourceLocale, theBuffer, null);

        // Returns the whole document, including the XML preamble, not just the XLIFF element.
        return theBuffer.toString();
    }

    /**------------------------------------------------------------------------------------------------
     * Returns the authored/translated name map, creating it if needed.
     * @return The m_authoredToTranslatedMap.
     */
    protected Hashtable getAuthoredToTranslatedMap()
    {
    	// Created lazily, so this getter never returns null; the null checks in the callers always
    	// pass.
    	if (m_fromAuthoredToTranslatedMap == null)
		{
    		m_fromAuthoredToTranslatedMap = new Hashtable<String, String>();
		}

		return m_fromAuthoredToTranslatedMap;
    }

    /**------------------------------------------------------------------------------------------------
     * Sets the authored/translated name map.
     * @param m_fromAuthoredToTranslated The m_authoredToTranslatedMap to set.
     */
    protected void setAuthoredToTranslatedMap (Hashtable m_fromAuthoredToTranslated)
    {
        // Stores the reference directly and does not set the changed flag.
        m_fromAuthoredToTranslatedMap = m_fromAuthoredToTranslated;
    } 
    
    /**------------------------------------------------------------------------------------------------
	 * Get the "hasChanged" flag. If this flag is set to true, then something has been changed in this
	 * object that should cause an update to the server.
	 * @return True if this object has been changed.
	 * @throws VWException thrown in the event of an error.
	 */
	protected boolean getHasChanged() throws VWException
	{
		return m_bHasChanged;
	}

    /**------------------------------------------------------------------------------------------------
	 * Set the "hasChanged" flag. If this flag is set to true, then something has been changed in this
	 * object that should cause an update to the server.
	 * @param theNewValue The new value for the hasChanged property. true means that something was changed
     * that caused the object to be out of synch with the server and it should therefore be synced.
	 * @throws VWException thrown in the event of an error.
	 */
	protected void setHasChanged (boolean theNewValue) throws VWException
	{
		m_bHasChanged = theNewValue;
		
		// Propagate the change up to the owning VWXLIFFList instance.
		if (m_xliffList != null)
		{
			// Both true and false are passed up to the owning list, so clearing this flag also
			// clears the list's flag, even if other definitions in the list still hold changes.
			m_xliffList.setHasChanged(theNewValue);
		}
	}

    /**------------------------------------------------------------------------------------------------
	 * Builds the XLIFF XML that represents the authored-to-translated name map.
	 * @param sourceLocale The source language locale.
	 * @param theBuffer The string buffer for creating the XML.
     * @param baseIndent The indent to apply to the base XML element.
	 * @throws VWException thrown in the event of an error.
	 */
	protected void toXML (Locale sourceLocale, StringBuilder theBuffer, String baseIndent) throws VWException
	{
		// Runs before the null check on theBuffer, so the owning list must be set through
		// updateReferences before this method is called, or it fails with a NullPointerException;
		// the value it returns is not used.
		m_xliffList.getLocaleNameString(sourceLocale);
		
		if (theBuffer == null)
		{
			throw new VWException("vw.api.VWXLIFFDefinitionNullBuffer", "The \"theBuffer\" parameter value cannot be null.");
		}	
		
		if (baseIndent == null)
		{
			baseIndent = "";
		}
		// Each nesting level adds one tab to baseIndent. For example, with baseIndent of "\t",
		// file is written at two tabs and source and target at five.
		final String INDENT_0 = baseIndent + "\t";
		final String INDENT_1 = INDENT_0  + "\t";
		final String INDENT_2 = INDENT_1  + "\t";
		final String INDENT_3 = INDENT_2  + "\t";

        theBuffer.append(baseIndent + XLIFF_PREAMBLE);
        
        // The source is written as the language code only, while the target is the full locale
        // name; for example, English as the source with en_US as the target gives
        // source-language='en' and target-language='en_US'.
        theBuffer.append(INDENT_0 + "<" + "file" + " " + "source-language" + "='" + sourceLocale.getLanguage() + "' "
						+ "target-language" + "='" + m_localeName + "' " + "datatype" + "='plaintext' " + "original" + "=''>\n");

		theBuffer.append(INDENT_1 + "<" + "body" + ">\n");
		
		int nCount = 0;
		
		// Append the authored-to-translated name mappings.
		Hashtable authoredNamesMap = getAuthoredToTranslatedMap();
		if (authoredNamesMap != null)
		{
			// Append the pairs to the map in the XML.
            Set entrySet       = authoredNamesMap.entrySet();
            Iterator setIterator = entrySet.iterator();
            while (setIterator.hasNext())
            {
            	@SuppressWarnings("unchecked")
            	Map.Entry<String, String> entry = (Map.Entry) setIterator.next();
      
				// Keys and values are escaped before they are placed into element text. Entries
				// whose escaped key is null or empty are left out, and the ids stay consecutive
				// because nCount is only increased for the entries that are written.
				String safeKey = XMLHelper.toXMLString(entry.getKey());
				if ( (safeKey == null) || safeKey.isEmpty() )
				{
					continue;
				}
				String safeValue = XMLHelper.toXMLString(entry.getValue());
                
                // The pre-increment makes trans-unit ids start at 1 and follow the Hashtable's
                // iteration order, which is not fixed, so the ids for a given name can differ from
                // one export to the next.
                theBuffer.append(INDENT_2 + "<" + "trans-unit" + " id='" + ++nCount + "'>\n");

                // Append safe key and value in the XML.
				theBuffer.append(INDENT_3 + "<" + "source" + ">" + safeKey + "</" + "source" + ">\n");
				theBuffer.append(INDENT_3 + "<" + "target" + ">" + safeValue + "</" + "target" + ">\n");
                
				theBuffer.append(INDENT_2 + "</" + "trans-unit" + ">\n");
            }
		}
        
		theBuffer.append(INDENT_1 + "</" + "body" + ">\n");
		theBuffer.append(INDENT_0 + "</" + "file" + ">\n");
        theBuffer.append(baseIndent + "</" + "xliff" + ">\n");
	}
	
	/**----------------------------------------------------------------------------------------------------------------
	 * Update references for this definition: set the owning list and, if it is not null, take over its session.
     * @param xliffList The owning definition list.
	 */
	protected void updateReferences (VWXLIFFList xliffList)
	{
		m_xliffList = xliffList;
		
		if (xliffList != null)
		{
			// The session is taken over only when a list is given; passing null clears the owner
			// but keeps the current session.
			super.setSession(xliffList.getSession());
		}
	}

    /**------------------------------------------------------------------------------------------------
	 * Add a unique name to an existing definition list.
	 * @param newName is the name to be added to the list.
	 */
	private void addName (String newName) 
	{
		// If the string is empty or null, then skip it. 
		if ( (newName == null) || newName.isEmpty() )
		{
			return;
		}

		// Get the cached map. If it does not contain the new name, then add it.
		Hashtable authoredNamesMap = getAuthoredToTranslatedMap();
		
		// A new name first maps to itself, and an existing translation is never overwritten. The
		// changed flag is set only when a key is actually added.
		if ( !authoredNamesMap.containsKey(newName) )
		{
			authoredNamesMap.put(newName, newName);
			setHasChanged(true);
		}
	}

    /**------------------------------------------------------------------------------------------------
	 * Retrieve the string values from the system configuration and add them to the existing XLIFF list.
	 * @param sysConfig the latest system configuration from the API.
	 */
	private void retrieveStringsFromSystemConfiguration (VWSystemConfiguration sysConfig) 
	{
		// Any exception is logged and swallowed, so a failure partway through keeps the names
		// added so far and refetch goes on to the work classes.
		try
		{

			VWLogDefinition[] logDefs = sysConfig.getLogDefinitions();
			if (logDefs != null)
			{
				// Get the optional log fields defined for all logs.
				VWExposedFieldDefinition[] systemFields = VWLogDefinition.optionalSystemFields();
				if (systemFields != null)
				{
					for (int j=0; j<systemFields.length; j++)
					{
						addName(systemFields[j].getName());
					}
				}

				for (int i=0; i<logDefs.length; i++)
				{
					addName(logDefs[i].getName());
					if (logDefs[i].getDescription() != null)
					{
						addName(logDefs[i].getDescription());
					}

					VWExposedFieldDefinition[] exposedFields = logDefs[i].getFields();
					if (exposedFields != null)
					{
						for (int j=0; j<exposedFields.length; j++)
						{
							addName(exposedFields[j].getName());
						}
					}

					VWIndexDefinition[] indexDefs = logDefs[i].getIndexes();
					if (indexDefs != null)
					{
						for (int j=0; j<indexDefs.length; j++)
						{
							addName(indexDefs[j].getName());
						}
					}
				}
			}

			VWQueueDefinition[] queueDefs = sysConfig.getQueueDefinitions();
			if (queueDefs != null)
			{
				// These fixed names are added whenever the configuration returns a queue array,
				// even an empty one.
				addName("Conductor");
				addName("WSRequest");
				addName("WSRequest(0)");
				
				// Get the optional queue fields defined for all queues.
				VWExposedFieldDefinition[] systemFields = VWQueueDefinition.optionalSystemFields();
				if (systemFields != null)
				{
					for (int j=0; j<systemFields.length; j++)
					{
						addName(systemFields[j].getName());
					}
				}

				for (int i=0; i<queueDefs.length; i++)
				{
					
					addName(queueDefs[i].getName());
					// Queues of type 2 also get an extra name with the suffix "(0)" added.
					if(queueDefs[i].getQueueType() == 2)
					{
						addName(queueDefs[i].getName()+"(0)");	
					}
					
					if (queueDefs[i].getDescription() != null)
					{
						addName(queueDefs[i].getDescription());
					}

					VWExposedFieldDefinition[] exposedFields = queueDefs[i].getFields();
					if (exposedFields != null)
					{
						for (int j=0; j<exposedFields.length; j++)
						{
							addName(exposedFields[j].getName());
						}
					}

					VWIndexDefinition[] indexDefs = queueDefs[i].getIndexes();
					if (indexDefs != null)
					{
						for (int j=0; j<indexDefs.length; j++)
						{
							addName(indexDefs[j].getName());
						}
					}

					// Now, add the operations for this queue.
					VWOperationDefinition[] operationDefs = queueDefs[i].getOperations();
					if (operationDefs != null)
					{
						for (int j=0; j<operationDefs.length; j++)
						{
							addName(operationDefs[j].getName());
							if (operationDefs[j].getDescription() != null)
							{
								addName(operationDefs[j].getDescription());
							}

							VWParameterDefinition[] parmDefs = operationDefs[j].getParameterDefinitions();
							if (parmDefs != null)
							{
								for (int k=0; k<parmDefs.length; k++)
								{
									addName(parmDefs[k].getName());
									if (parmDefs[k].getDescription() != null)
									{
										addName(parmDefs[k].getDescription());
									}
								}
							}
						}
					}

					// Now, get the workbaskets.
					VWWorkBasketDefinition[] workBasketDefs = queueDefs[i].getWorkBasketDefinitions();
					if (workBasketDefs != null)
					{
						for (int j=0; j<workBasketDefs.length; j++)
						{
							addName(workBasketDefs[j].getName());
							if (workBasketDefs[j].getDescription() != null)
							{
								addName(workBasketDefs[j].getDescription());
							}

							VWWorkBasketColumnDefinition[] colDefs = workBasketDefs[j].getWorkBasketColumnDefinitions();
							if (colDefs != null)
							{
								for (int k=0; k<colDefs.length; k++)
								{
									addName(colDefs[k].getName());
									if (colDefs[k].getPrompt() != null)
									{
										addName(colDefs[k].getPrompt());
									}
								}
							}

							VWWorkBasketFilterDefinition[] fltDefs = workBasketDefs[j].getWorkBasketFilterDefinitions();
							if (fltDefs != null)
							{
								for (int k=0; k<fltDefs.length; k++)
								{
									addName(fltDefs[k].getName());
									if (fltDefs[k].getPrompt() != null)
									{
										addName(fltDefs[k].getPrompt());
									}
									if (fltDefs[k].getDescription() != null)
									{
										addName(fltDefs[k].getDescription());
									}
								}
							}
						}
					}
				}
			}

			VWRosterDefinition[] rosterDefs = sysConfig.getRosterDefinitions();
			if (rosterDefs != null)
			{
				// Get the optional roster fields defined for all rosters.
				VWExposedFieldDefinition[] systemFields = VWRosterDefinition.optionalSystemFields();
				if (systemFields != null)
				{
					for (int j=0; j<systemFields.length; j++)
					{
						addName(systemFields[j].getName());
					}
				}

				for (int i=0; i<rosterDefs.length; i++)
				{
					
					addName(rosterDefs[i].getName());
					if (rosterDefs[i].getDescription() != null)
					{
						addName(rosterDefs[i].getDescription());
					}

					VWExposedFieldDefinition[] exposedFields = rosterDefs[i].getFields();
					if (exposedFields != null)
					{
						for (int j=0; j<exposedFields.length; j++)
						{
							addName(exposedFields[j].getName());
						}
					}

					VWIndexDefinition[] indexDefs = rosterDefs[i].getIndexes();
					if (indexDefs != null)
					{
						for (int j=0; j<indexDefs.length; j++)
						{
							addName(indexDefs[j].getName());
						}
					}
				}
			}

			VWStepProcessorInfoDefinition[] stepProcInfoDefs = sysConfig.getStepProcessorInfoDefinitions();
			if (stepProcInfoDefs != null)
			{
				for (int i=0; i<stepProcInfoDefs.length; i++)
				{
					addName(stepProcInfoDefs[i].getName());
				}
			}

			VWApplicationSpaceDefinition[] appSpaceDefs = sysConfig.getApplicationSpaceDefinitions();
			if (appSpaceDefs != null)
			{
				for (int i=0; i<appSpaceDefs.length; i++)
				{
					addName(appSpaceDefs[i].getName());
					if (appSpaceDefs[i].getDescription() != null)
					{
						addName(appSpaceDefs[i].getDescription());
					}

					VWRoleDefinition[] roleDefs = appSpaceDefs[i].getRoleDefinitions();
					if (roleDefs != null)
					{
						for (int j=0; j<roleDefs.length; j++)
						{
							addName(roleDefs[j].getName());
							if (roleDefs[j].getDescription() != null)
							{
								addName(roleDefs[j].getDescription());
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


    /**------------------------------------------------------------------------------------------------
	 * Retrieve the string values from the workflow classes and add them to the existing XLIFF list.
	 * @param vwSession the session used to fetch the workflow information.
	 * @param workClassName the name of the work class.
	 */
	private void retrieveStringsFromWorkClass (VWSession vwSession, String workClassName) 
	{
		// Errors are logged and swallowed, so one failing work class does not stop refetch from
		// scanning the others.
		try
		{
			VWWorkflowSignature wfSignature = vwSession.fetchWorkflowSignature(workClassName);
			if (wfSignature != null)
			{
				// Add the name of the class as a translatable value.
				addName(wfSignature.getName());

				// Get the field definition used as the subject string for the work class.
				VWFieldDefinition subjectFieldDef = wfSignature.findField("F_Subject");
				if (subjectFieldDef != null)
				{
					Object value = subjectFieldDef.getValue();
					if (value != null)
					{
						// The cast will throw ClassCastException for a non-String subject value;
						// the catch at the end of this method logs it, and names gathered so far
						// for this work class are kept.
						String subject = (String)value;
						// Assumes a subject literal is wrapped in double quotes at both ends and
						// strips one character from each side; for example "\"Claim\"" becomes
						// "Claim". A one-character value of just a quote becomes an empty string,
						// which addName then skips.
						if ( (value != null) && (subject.length() > 0) && (subject.charAt(0) == '"') )
						{
							subject = subject.substring(1, Math.max(1, subject.length() - 1));
						}
						addName(subject);
					}
				}

				// Add the description to the list, if it exists.
				if (wfSignature.getDescription() != null)
				{
					addName(wfSignature.getDescription());
				}

				VWFieldDefinition[] fieldDefs = wfSignature.getFieldDefinitions();
				if (fieldDefs != null)
				{
					// Add each of the field names to the list of descriptions.
					for (int i=0; i<fieldDefs.length; i++)
					{
						addName(fieldDefs[i].getName());
					}
				}

				// Add the field name used as the
				// work status field in the workflow.
				addName("F_WsStatus");
			}
			
			// Add the default Tracker step translation string.
			addName("Tracker Step");

			// Fetch the workflow definition.
			VWWorkflowDefinition wfDef = vwSession.fetchWorkflowDefinition(-1, workClassName, true);
			if (wfDef != null)
			{
				// Fetch the maps one by one.
				VWMapDefinition[] mapDefs = wfDef.getMaps();
				if (mapDefs != null)
				{
					for (int i=0; i<mapDefs.length; i++)
					{
						addName(mapDefs[i].getName());
						if (mapDefs[i].getDescription() != null)
						{
							addName(mapDefs[i].getDescription());
						}

						// Get the steps for the map.
						VWMapNode[] mapNodes = mapDefs[i].getSteps();
						if (mapNodes != null)
						{
							for (int j=0; j<mapNodes.length; j++)
							{
								// Get the name and description into the list of descriptions.
								if (mapNodes[j].getName() != null)
								{
									addName(mapNodes[j].getName());
								}
								if (mapNodes[j].getDescription() != null)
								{
									addName(mapNodes[j].getDescription());
								}

								if (mapNodes[j] instanceof VWCompoundStepDefinition)
								{
									VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition)mapNodes[j];

									VWInstructionDefinition[] instructionDefs = stepDef.getInstructions();
									if (instructionDefs != null)
									{
										for (int k=0; k<instructionDefs.length; k++)
										{
											if (instructionDefs[k] instanceof VWInvokeInstruction)
											{
												VWInvokeInstruction invokeInstr = (VWInvokeInstruction)instructionDefs[k];

												// Fetch the fault names.
												VWFaultDefinition[] faultDefs = invokeInstr.getFaults();
												if (faultDefs != null)
												{
													for (int x=0; x<faultDefs.length; x++)
													{
														addName(faultDefs[x].getName());
													}
												}

												// Fetch the parameter names.
												VWWebServiceParameterDefinition[] wsParamDefs = invokeInstr.getInComingParameterDefinitions();
												if (wsParamDefs != null)
												{
													for (int x=0; x<wsParamDefs.length; x++)
													{
														addName(wsParamDefs[x].getName());
													}
												}

												wsParamDefs = invokeInstr.getOutGoingParameterDefinitions();
												if (wsParamDefs != null)
												{
													for (int x=0; x<wsParamDefs.length; x++)
													{
														addName(wsParamDefs[x].getName());
													}
												}
											}
											else if (instructionDefs[k] instanceof VWReceiveInstruction)
											{
												VWReceiveInstruction receiveInstr = (VWReceiveInstruction)instructionDefs[k];
												VWWebServiceParameterDefinition[] wsParamDefs = receiveInstr.getParameterDefinitions();
												if (wsParamDefs != null)
												{
													for (int x=0; x<wsParamDefs.length; x++)
													{
														addName(wsParamDefs[x].getName());
													}
												}
											}
											else if (instructionDefs[k] instanceof VWReplyInstruction)
											{
												VWReplyInstruction replyInstr = (VWReplyInstruction)instructionDefs[k];
												VWWebServiceParameterDefinition[] wsParamDefs = replyInstr.getParameterDefinitions();
												if (wsParamDefs != null)
												{
													for (int x=0; x<wsParamDefs.length; x++)
													{
														addName(wsParamDefs[x].getName());
													}
												}
											}
											else if (instructionDefs[k] instanceof VWRollbackInstruction)
											{
												VWRollbackInstruction rollbackInstr = (VWRollbackInstruction)instructionDefs[k];
											}
											else if (instructionDefs[k] instanceof VWSimpleInstruction)
											{
												VWSimpleInstruction simpleInstr = (VWSimpleInstruction)instructionDefs[k];
											}
											else if (instructionDefs[k] instanceof VWWFEInstruction)
											{
												VWWFEInstruction wfeInstr = (VWWFEInstruction)instructionDefs[k];
											}
										}
									}
								}
								else if (mapNodes[j] instanceof VWStepDefinition)
								{
									VWStepDefinition stepDef = (VWStepDefinition)mapNodes[j];

									VWParameterDefinition[] paramDefs = stepDef.getParameterDefinitions();
									if (paramDefs != null)
									{
										for (int k=0; k<paramDefs.length; k++)
										{
											addName(paramDefs[k].getName());
											if (paramDefs[k].getDescription() != null)
											{
												addName(paramDefs[k].getDescription());
											}
										}
									}

									String[] responses = stepDef.getResponses();
									if (responses != null)
									{
										// Get the responses for this step.
										for (int k=0; k<responses.length; k++)
										{
											addName(responses[k]);
										}
									}
								}

								// Get all possible routes.
								VWRouteDefinition[] routeDefs = mapNodes[j].getNextRoutes();
								if (routeDefs != null)
								{
									for (int k=0; k<routeDefs.length; k++)
									{
										if (routeDefs[k].getName() != null)
										{
											addName(routeDefs[k].getName());
										}
									}
								}
							}
						}
					}
				}

				VWMilestoneDefinition[] milestoneDefs = wfDef.getMilestones();
				if (milestoneDefs != null)
				{
					for(int i=0;i<milestoneDefs.length;i++)
					{
						addName(milestoneDefs[i].getName());
					}
				}

				VWPartnerLinkDefinition[] pLinkDefs = wfDef.getPartnerLinks();
				if (pLinkDefs != null)
				{
					for(int i=0;i<pLinkDefs.length;i++)
					{
						addName(pLinkDefs[i].getName());
						if(pLinkDefs[i].getMyPortType()!=null)
						{
							// Builds a derived field name: a link named Foo gives
							// "F_MyEndPointRefFoo" here and "F_EndPointRefFoo" below.
							StringBuilder sb2=new StringBuilder("F_MyEndPointRef");
							sb2.append(pLinkDefs[i].getName());
							addName(sb2.toString());
						}
						if(pLinkDefs[i].getPartnerEndPoint()!=null)
						{
							StringBuilder sb2=new StringBuilder("F_EndPointRef");
							sb2.append(pLinkDefs[i].getName());
							addName(sb2.toString());
						}
					}
				}
				
				VWRuleSetDefinition[] ruleSetDefs = wfDef.getRuleSets();
				if(ruleSetDefs!=null)
				{
					for(int i=0;i<ruleSetDefs.length;i++)
					{
						addName(ruleSetDefs[i].getName());
					}
				}
				
				VWSchema[] schemas = wfDef.getSchemas();
				if(schemas != null)
				{
					for(int i=0;i<schemas.length;i++)
					{
						addName(schemas[i].getName());
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
