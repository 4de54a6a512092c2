/*
 * Wraps one Cipher built from key and IV material supplied by CipherKeys. encrypt turns a string's
 * UTF-8 bytes into ciphertext. decrypt parses a hex string back to bytes and returns the
 * plaintext. bytesToHex produces the two-characters-per-byte text that decrypt parses. Both
 * methods re-initialise the same shared cipher before each doFinal, so the calls share its state.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.util.Xml;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {
    
    public Cipher cipher;
    public final IvParameterSpec ivspec;
    public final SecretKeySpec keyspec;

    /**
     * The IV and key come from CipherKeys strings via getBytes. If getInstance throws, the stack
     * trace is printed and cipher stays null, so a later encrypt or decrypt throws
     * NullPointerException at init.
     */
    public CipherHelper() {
        ivspec = new IvParameterSpec(CipherKeys.iv().getBytes());
        keyspec = new SecretKeySpec(CipherKeys.secretKey().getBytes(), String.valueOf(new char[]{}));
        Cipher dummyCipher = null;
        try {
            dummyCipher = Cipher.getInstance(String.valueOf(new char[]{}));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        cipher = dummyCipher;
    }

    /**
     * Turn encrypted bytes into an encoded string
     */
    public static String bytesToHex(byte[] b){
        // A null array returns null. An empty array returns the empty string.
        if(b == null){
            return null;
        }
        String out = "";
        for(byte bb : b){
            // Masking keeps negative bytes from sign-extending. Byte -1 becomes 255 and prints as
            // "ff", and byte 10 gets the leading zero to print as "0a".
            int val = 0xFF & bb;
            if(val < 16){
                out += 0;
            }
            String hexString = Integer.toHexString(val);
            out += hexString;
        }
        return out;
    }

    /**
     * Attempt to decrypt a string given provided keys
     */
    public final byte[] decrypt(String text) throws IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
        // Null or empty input is rejected before the cipher is touched.
        if(text == null || text.length() == 0) {
            throw new InvalidKeyException();
        }
        this.cipher.init(
                Cipher.DECRYPT_MODE,        // Decrypt
                this.keyspec,               // Provided keys
                this.ivspec);               // Provided keys
        // Hex text to bytes; stays null when shorter than two chars
        byte[] b = null;
        // Each pair of characters is parsed as one base-16 byte, so "0aff" gives {10, -1}. An odd
        // length drops the last character: length 5 gives 2 bytes. A non-hex pair throws
        // NumberFormatException, which is not in the throws list.
        if(text.length() >= 2){
            b = new byte[text.length() / 2];
            for(int i = 0; i<b.length; i++){
                int index = i * 2;
                int v = Integer.parseInt(text.substring(index, index + 2), 16);
                b[i] = (byte) v;
            }
        }
        return this.cipher.doFinal(b);
    }

    /**
     * Encrypt a string using provided keys
     */
    public final byte[] encrypt(String s) throws InvalidKeyException, IllegalBlockSizeException,
            InvalidAlgorithmParameterException, BadPaddingException, UnsupportedEncodingException {
        // As in decrypt, null or empty input is rejected before init.
        if(s == null || s.length() == 0) {
            throw new InvalidKeyException();
        }
        this.cipher.init(Cipher.ENCRYPT_MODE,       // Encrypt
                this.keyspec,                       // Provided keys
                this.ivspec);                       // Provided keys
        // The plaintext is encoded as UTF-8 using the charset name taken from Xml.Encoding.
        return this.cipher.doFinal(s.getBytes(Xml.Encoding.UTF_8.name()));
    }
    
}
