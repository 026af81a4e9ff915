package filenet.vw.base;

import java.security.GeneralSecurityException;

import filenet.vw.api.VWException;
import filenet.vw.base.util.Base64;

/**
 * A logon token that carries a user's credentials, the content server URI and the connection point:
 * "credentials,ceURI,connectionPoint", where the credentials are the AES token of the user name and
 * password and the other two are Base64 text.
 */
public class VWTokenHelper
{
    private final String name;
    private final String pw;

    private VWTokenHelper(String name, String pw)
    {
        this.name = name;
        this.pw = pw;
    }

    /**
     * @return the token for the user, password, content server URI and connection point
     */
    public static String GetToken(String user, String pw, String ceUri, String cpName)
    {
        try {
            VWConvertAES aes = new VWConvertAES();
            aes.setUseDefault();
            // A null user or password is sent as empty. The last two fields are Base64, so they
            // never contain a ','.
            return aes.getEString(user == null ? "" : user, pw == null ? "" : pw) + "," + encode(ceUri) + "," + encode(cpName);
        } catch (GeneralSecurityException e) {
            // Cipher set-up failures reach the caller as VWException.
            throw new VWException(e);
        }
    }

    /**
     * @return the credentials in the token
     * @throws IllegalArgumentException when the string is not a token
     */
    public static VWTokenHelper GetToken(String token) throws GeneralSecurityException
    {
        // The limit of -1 keeps empty trailing fields, so "x,," still has three parts.
        String[] parts = token.split(",", -1);
        VWAuthItem item = null;
        // Only a three-part string is decrypted. The URI and connection point are not read back.
        if (parts.length == 3) {
            VWConvertAES aes = new VWConvertAES();
            aes.setUseDefault();
            item = aes.getDString(parts[0]);
        }
        // A wrong part count, bad Base64, or the wrong key all end here as the same error.
        if (item == null)
            throw new IllegalArgumentException("Not a logon token.");
        return new VWTokenHelper(item.getName(), item.getPassword());
    }

    private static String encode(String s)
    {
        // Null is treated as empty, which gives empty Base64 text.
        return Base64.encode((s == null ? "" : s).getBytes(StringUtils.CHARSET_UTF8));
    }

    /**
     * @return the user name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the password
     */
    public String getPw()
    {
        return pw;
    }
}
