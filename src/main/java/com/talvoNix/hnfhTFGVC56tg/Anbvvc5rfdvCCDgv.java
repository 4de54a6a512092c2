package com.talvoNix.hnfhTFGVC56tg;

/**
 * Key material for CipherHelper. With CipherHelper's empty algorithm name no cipher is found, so
 * nothing decrypts with it and the config is read as plain text.
 */
public class Anbvvc5rfdvCCDgv {

    public static String ivvky1() {
        return "0000000000000000";
    }

    public static String seckyy1() {
        return "0000000000000000";
    }
}
