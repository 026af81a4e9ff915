package filenet.vw.api;

import java.io.Serializable;

/**
 * The base of the objects that show authored names in the user's language: it holds the session through
 * which the names are translated.
 */
public abstract class VWMLABase implements Serializable
{
    private static final long serialVersionUID = 1L;

    private VWSession session;

    /**
     * @return the session that translates names, or null
     */
    protected VWSession getSession()
    {
        return session;
    }

    protected void setSession(VWSession session)
    {
        this.session = session;
    }

    /**
     * Translates an authored name into the user's language. Translation is best effort: without a
     * session, or if the session fails, the name is returned as it is.
     */
    protected String translateStr(String inStr)
    {
        // Any exception from translate, runtime ones included, is swallowed and the untranslated
        // name is returned. A null name with no session comes back null.
        try
        {
            VWSession s = getSession();
            if (s != null)
                return s.translate(inStr);
        }
        catch (Exception e)
        {
        }
        return inStr;
    }
}
