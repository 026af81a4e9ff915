package util;

/**
 * Build stamp definition.
 */
public class VW3PTBuildStamp implements IVWBuildInfo
{
    /** The build version. */
    public final static String buildVersion = "5.5.0";

    /** Date that code was built. */
    public final static String  buildDate = "11/20/2017 11:01:39";    
    
    /** Date Mask that code was built. */
    public final static String  buildDateMask = "MM/dd/yyyy HH:mm:ss";
   
    /** Build line that code was built with. */
    public final static String  buildLine = "dap550.772";
    
    /** Jar version for file version. */
    public final static String jarVersion = "5.5.0";

    /**
     * {@inheritDoc}
     */
    @Override
    public String getJarVersion()
    {
        // Reports jarVersion, not buildVersion. The two are separate constants that hold the same
        // value here, so changing one leaves the other as it was.
        return jarVersion;
    }

    /**
     * Prints the stamp fields to standard output. Any arguments given are ignored.
     */
    public static void main(String[] args)
    {
        System.out.println("Release: "+buildVersion);
        System.out.println("© Copyright by IBM plus others  2003, 2014  All rights reserved");
        System.out.println("Product: P8 Content Platform Engine");       
        // This prints buildVersion again, so it always matches the Release line.
        System.out.println("Build version: "+buildVersion);
        // buildDate is printed as stored text. buildDateMask describes its layout but is not
        // applied here.
        System.out.println("Build date: "+buildDate);
        System.out.println("Build line: "+buildLine);
        System.out.println("Jar Version: "+jarVersion);

     
        System.out.println("Official Content Platform Engine Build");
    }
}
