/*
 * Reversibly encrypts a salted password with AES under a key taken from a Base64 field, running
 * the cipher twice with Base64 text between the rounds. decryptPassword undoes both rounds and
 * strips the salt. The two methods share only the key and the round count, so a value made before
 * either changes no longer decrypts.
 */
package com.lanravo.util;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Rounds of encryption, and of decryption. Both methods must use the same count.
     */
    private static final int SALTING_ITERATION = 2;
    private final String secretKey = "/RoFFQG8YcuQb5Syfs+1gD==";

    public String decryptPassword(String password, String salt) throws NoSuchPaddingException, NoSuchAlgorithmException, CertificateException, InvalidKeyException, UnrecoverableEntryException,
            IOException, KeyStoreException, NoSuchProviderException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {


        // The decoded bytes become the raw AES key, so their length sets the AES key size.
        byte[] key = Base64.decode(secretKey, Base64.DEFAULT);



        // Generate AES key
        SecretKey aesKey = new SecretKeySpec(key, "AES");

        // Init Cipher WITHOUT Random IV
        Cipher pkCipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        // No IV is passed because ECB needs none. One cipher serves every round, since doFinal
        // returns it to its initialized state.
        pkCipher.init(Cipher.DECRYPT_MODE, aesKey);

        int n = SALTING_ITERATION;
        // Each round Base64-decodes the current text and decrypts it. Round one yields the Base64
        // text that round two expects, in the reverse order of encryptPassword.
        for (int i = 0; i < n; ++i) {
            // Decrypt data (AES)
            byte[] byteBuffer = pkCipher.doFinal(Base64.decode(password.getBytes(), Base64.DEFAULT));

            // Convert Decrypted Byte array to string
            String decrpytedString = new String(byteBuffer);
            password = decrpytedString;
        }
        // Drops the first salt.length() characters. For example, salt "ab" and decrypted text
        // "absecret" give "secret".
        return password.substring(salt.length());
    }

    public String encryptPassword(String password, String salt) throws NoSuchPaddingException, NoSuchAlgorithmException, CertificateException, InvalidKeyException, UnrecoverableEntryException, IOException,
            KeyStoreException, NoSuchProviderException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        byte[] key = Base64.decode(secretKey, Base64.DEFAULT);

        // Generate AES key
        SecretKey aesKey = new SecretKeySpec(key, "AES");

        // Init Cipher WITHOUT Random IV
        Cipher pkCipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        // getBytes here and new String in decryptPassword use the platform default charset, so
        // both sides need the same one.
        pkCipher.init(Cipher.ENCRYPT_MODE, aesKey);

        // Prepend the salt to the password
        String passwordString = salt + password;

        int n = SALTING_ITERATION;
        // Perform encryption (AES)
        for (int i = 0; i < n; ++i) {
            byte[] byteBuffer = passwordString.getBytes();
            byte[] encryptedByteBuffer = pkCipher.doFinal(byteBuffer);
            // Base64.DEFAULT adds line breaks, which the next round encrypts as part of the text.
            // Decoding on the way back skips them.
            passwordString = Base64.encodeToString(encryptedByteBuffer, Base64.DEFAULT);
        }
        return passwordString;

    }
}
