package filenet.vw.base;

import java.security.GeneralSecurityException;

/**
 * Opens a credential capsule: a user name and password encrypted with AES under the built-in key, in
 * the token form of VWConvertAES (whose getEString makes one).
 */
public class VWCapsuleAES
{
    /**
     * @return the name and password in the capsule, or null when it is not a valid capsule
     */
    public VWAuthItem decrypt(String capsule)
    {
        // Each call makes its own converter, so calls share no key state.
        VWConvertAES aes = new VWConvertAES();
        aes.setUseDefault();
        try
        {
            return aes.getDString(capsule);
        }
        catch (GeneralSecurityException e)
        {
            // Cipher set-up failures also end as null, so callers see one outcome for every bad
            // capsule.
            return null;
        }
    }
}
