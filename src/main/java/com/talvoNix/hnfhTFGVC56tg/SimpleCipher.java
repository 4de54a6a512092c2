package com.talvoNix.hnfhTFGVC56tg;

/** Another name for CipherHelper. */
public class SimpleCipher extends CipherHelper {
}
