package filenet.vw.base;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import filenet.vw.base.util.Base64;

/**
 * Encrypts a user name and password pair into one credential token with AES (CBC, a random IV in front of
 * the cipher text, Base64 text), and decrypts it back.
 */
public class VWConvertAES
{
    /**
     * Both directions must use this same transformation. PKCS5 padding accepts plain text of any
     * length.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * This is the AES block size. The IV fills the first 16 bytes of every decoded token.
     */
    private static final int IV_LENGTH = 16;

    /**
     * Every instance starts on the default key, so setUseDefault only selects it again.
     */
    private SecretKeySpec key = defaultKey();

    /** The built-in key shared by the client and the server. */
    private static SecretKeySpec defaultKey()
    {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest("VWConvertAES.default".getBytes(StringUtils.CHARSET_UTF8));
            // Keeps the first 16 digest bytes, which gives a 128-bit AES key.
            return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Selects the built-in default key.
     */
    public void setUseDefault()
    {
        key = defaultKey();
    }

    /**
     * @return the encrypted token for the name and password
     */
    public String getEString(String name, String password) throws GeneralSecurityException
    {
        // Each half is Base64-encoded so that a ':' in the name or password cannot split the pair.
        // For example, the name "a:b" becomes "YTpi". Empty parts encode to empty text.
        String plain = Base64.encode(name.getBytes(StringUtils.CHARSET_UTF8)) + ":"
            + Base64.encode(password.getBytes(StringUtils.CHARSET_UTF8));
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on each call makes equal pairs give different tokens.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StringUtils.CHARSET_UTF8));
        // The token is 16 IV bytes followed by the cipher text. For example, a 20-byte plain text
        // pads to 32 bytes, giving a 48-byte token of 64 Base64 characters.
        byte[] token = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, token, IV_LENGTH, encrypted.length);
        return Base64.encode(token);
    }

    /**
     * @return the name and password in the token, or null if the token is not valid
     */
    public VWAuthItem getDString(String token) throws GeneralSecurityException
    {
        byte[] data;
        try {
            // Text that is not Base64 gives null rather than an exception.
            data = Base64.decode(token);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // The data must hold more than the IV. Lengths that are not whole blocks fail in doFinal
        // and also give null.
        if (data.length <= IV_LENGTH)
            return null;
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is read back from the first 16 bytes of the token.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
        String plain;
        try {
            plain = new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StringUtils.CHARSET_UTF8);
        } catch (GeneralSecurityException e) {
            // A wrong key or damaged cipher text shows up here, usually as a padding error.
            return null;
        }
        // The first ':' splits the pair. Base64 text never contains one, so the split is
        // unambiguous.
        int i = plain.indexOf(':');
        if (i == -1)
            return null;
        try {
            // If either half is not Base64, the whole token counts as invalid.
            return new VWAuthItem(new String(Base64.decode(plain.substring(0, i)), StringUtils.CHARSET_UTF8),
                                  new String(Base64.decode(plain.substring(i + 1)), StringUtils.CHARSET_UTF8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
