package filenet.vw.server.rpc;

import java.io.IOException;
import java.security.GeneralSecurityException;

import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertAES;

/**
 * Impersonation names, used inside the server only: "II" followed by the AES token of the user's
 * short name, so that only the server can make one.
 */
public class SecuredUtils
{
    /**
     * getImp rejects names without this prefix before any decryption.
     */
    private static final String PREFIX = "II";

    /**
     * @return the impersonation name of the user
     */
    public static String setImp(String shortName) throws GeneralSecurityException
    {
        VWConvertAES aes = new VWConvertAES();
        // setImp and getImp both use the default setting; otherwise a name made here would not
        // decode.
        aes.setUseDefault();
        return PREFIX + aes.getEString(shortName, "");
    }

    /**
     * @return the user's short name in the impersonation name
     * @throws IOException when the name is not a valid impersonation name
     */
    public static String getImp(String impName) throws IOException
    {
        VWAuthItem item = null;
        // A null name, or one without the prefix, skips decryption and fails below.
        if (impName != null && impName.startsWith(PREFIX)) {
            try {
                VWConvertAES aes = new VWConvertAES();
                aes.setUseDefault();
                item = aes.getDString(impName.substring(PREFIX.length()));
            } catch (GeneralSecurityException e) {
                // Crypto failures come out as IOException, the same type thrown for a name that is
                // not an impersonation name.
                throw new IOException(e);
            }
        }
        // Also covers a decryption that returns no item.
        if (item == null)
            throw new IOException("Not an impersonation name: " + impName);
        return item.getName();
    }
}
