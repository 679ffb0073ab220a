/*
 * Returns false when any given string is null or empty, and true otherwise, including when no
 * strings are given.
 */
package it.fgs.stickmanworldlostcolors.network;

public class InputValidator {

    static boolean validate(String... strings) {
        for (String s : strings) {
            if (s == null || "".equals(s)) {
                return false;
            }
        }
        return true;
    }
}
