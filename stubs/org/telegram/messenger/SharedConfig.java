// Stand-in for the client framework's shared config: the app passcode, kept as a SHA-256 hash ("" when none is set).
package org.telegram.messenger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SharedConfig {

    public static String passcodeHash = "";

    public static String hashPasscode(String passcode) {
        try {
            StringBuilder hex = new StringBuilder();
            // Hashes the passcode alone; the client framework's SharedConfig salts it before
            // hashing.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(passcode.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean checkPasscode(String passcode) {
        return passcodeHash.length() != 0 && passcodeHash.equals(hashPasscode(passcode));
    }
}
