package filenet.vw.api;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A step processor: the application that shows a step (or a launch step) to the user, with its locations
 * for each web application, its window size and its application name.
 */
public class VWStepProcessorInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private int processorType;
    private String name;
    private int appType;
    /** The processor's location (URL or path) for each web application id. */
    private Hashtable locations;
    private int width;
    private int height;
    private String application;
    /** The web application of the system and of the isolated region, which choose the location. */
    private int defaultWebAppId;
    private int isolatedRegionWebAppId;
    /**
     * Transient: a deserialized copy has no session until setSession is called again.
     */
    private transient VWSession session;

    protected VWStepProcessorInfo(int id, int processorType, String name, int appType, Hashtable locations,
        int width, int height, String application)
    {
        this.id = id;
        this.processorType = processorType;
        this.name = name;
        this.appType = appType;
        // The table is kept as given, not copied, so later changes to it show here and through
        // getLocations.
        this.locations = locations;
        this.width = width;
        this.height = height;
        this.application = application;
    }

    /**
     * @return the step processor's id
     */
    public int getId()
    {
        return id;
    }

    /**
     * @return the kind of step processor: 1 launch, 2 step, 3 tracker
     */
    public int getProcessorType()
    {
        return processorType;
    }

    /**
     * @return the processor's location (URL or path) for each web application id
     */
    public Hashtable getLocations()
    {
        return locations;
    }

    /**
     * @return the step processor's name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Only recorded here; the constructor leaves both web application ids at 0 until their setters
     * are called.
     */
    protected void setDefaultWebAppId(int webAppId)
    {
        defaultWebAppId = webAppId;
    }

    protected void setIsolatedRegionWebAppId(int webAppId)
    {
        isolatedRegionWebAppId = webAppId;
    }

    /**
     * The session is not serialized, so it must be set again after deserialization.
     */
    protected void setSession(VWSession session)
    {
        this.session = session;
    }
}
