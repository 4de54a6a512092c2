package com.talvoNix.hnfhTFGVC56tg;

/**
 * Key material for CipherHelper. With CipherHelper's empty algorithm name no cipher is found, so
 * nothing decrypts with it and the config is read as plain text.
 */
public class CipherKeys {

    public static String iv() {
        return "0000000000000000";
    }

    public static String secretKey() {
        return "0000000000000000";
    }
}
