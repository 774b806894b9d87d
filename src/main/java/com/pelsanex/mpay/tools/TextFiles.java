/*
 * Reads a whole file into a string with the given charset.
 */
package com.pelsanex.mpay.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class TextFiles {

    public static String readText(File file, String charset)
            throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), charset));
            StringBuilder sb = new StringBuilder();

            char[] buffer = new char[4096];
            int readNum;
            // Reads 4096-char chunks until read returns -1; an existing but empty file gives "".
            while ((readNum = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, readNum);
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // A failure to close becomes an unchecked RuntimeException, which replaces the
                    // normal return or the read's IOException.
                    throw new RuntimeException(e);
                }
            }

        }
    }
}
