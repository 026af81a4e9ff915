package filenet.vw.server.rpc;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.sasl.RealmCallback;

/**
 * Answers the JAAS login callbacks with a given user name, password and realm.
 */
public class UserPasswordCallbackHandler implements CallbackHandler
{
    private final String user;
    private final char[] pw;
    private final String realm;

    /**
     * @param realm the realm to answer a realm callback with, or null to leave its default
     */
    public UserPasswordCallbackHandler(String user, char[] pw, String realm)
    {
        this.user = user;
        // The array is kept, not copied; clearing it afterwards also clears what later password
        // callbacks receive.
        this.pw = pw;
        this.realm = realm;
    }

    /**
     * When no realm was given, the realm callback gets its own default text.
     */
    public void handle(Callback[] callbacks) throws UnsupportedCallbackException
    {
        // Callbacks are answered in order. An unknown type throws UnsupportedCallbackException
        // after the earlier ones were already set.
        for (Callback cb : callbacks) {
            if (cb instanceof NameCallback)
                ((NameCallback) cb).setName(user);
            else if (cb instanceof PasswordCallback)
                ((PasswordCallback) cb).setPassword(pw);
            else if (cb instanceof RealmCallback)
                ((RealmCallback) cb).setText(realm != null ? realm : ((RealmCallback) cb).getDefaultText());
            else
                throw new UnsupportedCallbackException(cb);
        }
    }
}
