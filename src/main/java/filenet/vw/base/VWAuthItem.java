package filenet.vw.base;

/**
 * A user name and password pair, as decoded from a credential token.
 */
public class VWAuthItem
{
    private final String name;
    private final String password;

    /**
     * Holds the values as given; neither is checked for null or emptiness.
     */
    public VWAuthItem(String name, String password)
    {
        this.name = name;
        this.password = password;
    }

    public String getName()
    {
        return name;
    }

    public String getPassword()
    {
        return password;
    }
}
