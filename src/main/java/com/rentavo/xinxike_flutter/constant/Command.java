/*
 * Builds 7z extract commands that overwrite existing files (-aoa), optionally passing a password.
 */
package com.rentavo.xinxike_flutter.constant;

public class Command {
    public static String getExtractCmd(String srcFile, String outFile,String tokenCode) {
        return String.format("7z x '%s' '-o%s' -aoa '-p%s'",escape(srcFile), escape(outFile),escape(tokenCode));
    }


    public static String getExtractCmd(String srcFile, String outFile) {
        return String.format("7z x '%s' '-o%s' -aoa",escape(srcFile), escape(outFile));
    }

    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        // Closes the quote, adds an escaped quote and reopens it, so a'b becomes a'\''b inside the
        // single-quoted argument.
        return value.replace("'", "'\\''");
    }
}
