/*
 * Turns a string into Base64 text through a password-based cipher set up from the fixed
 * passphrase, salt and iteration count, and turns such text back again. Both directions go through
 * cipher, which builds a fresh key and Cipher on every call, so no state is shared and calls may
 * come in any order.
 */
package kiwis.dataexchange.ui;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Encrypts the data store's password for its XML and decrypts it again: a password-based cipher
 * whose output is kept as Base64 text.
 */
public class KiwisDataExchangeUIFactory
{
    private static final String ALGORITHM = "PBEWithMD5AndDES";
    private static final char[] PASSPHRASE = "kiwis-datastore".toCharArray();
    private static final byte[] SALT = {(byte) 0x4b, (byte) 0x69, (byte) 0x57, (byte) 0x49, (byte) 0x53, (byte) 0x2d, (byte) 0x64, (byte) 0x73};
    private static final int ITERATIONS = 20;

    public static String encrypt(String property) throws GeneralSecurityException, UnsupportedEncodingException
    {
        // The text is taken as UTF-8 bytes, so any character survives the round trip; a null
        // property throws NullPointerException.
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(property.getBytes("UTF-8")));
    }

    public static String decrypt(String property) throws GeneralSecurityException, IOException
    {
        // Text that is not Base64 throws IllegalArgumentException; Base64 that encrypt did not
        // produce fails in doFinal with a GeneralSecurityException.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(property)), "UTF-8");
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException
    {
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(PASSPHRASE));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key, new PBEParameterSpec(SALT, ITERATIONS));
        return cipher;
    }
}
