package com.security.crypto;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the app's text cipher library, which can't be had: it hands on to AESCrypt
 * (com.scottyab:aescrypt), which has the same contract. encrypt returns Base64 text, and decrypt
 * takes it back with the same password.
 */
public final class TextCipher {

    private TextCipher() {
    }

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        return AESCrypt.encrypt(password, message);
    }

    public static String decrypt(String password, String base64EncodedCipherText) throws GeneralSecurityException {
        return AESCrypt.decrypt(password, base64EncodedCipherText);
    }
}
