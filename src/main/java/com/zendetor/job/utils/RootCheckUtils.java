package com.zendetor.job.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Detects a rooted device by looking for a su binary in the Android system paths.
 */
public class RootCheckUtils {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"
    };

    /**
     * True when a su binary exists in one of the usual Android paths.
     */
    public static boolean checkRootPathSU() {
        // Only existence is checked, and a file there counts even if it cannot run. The loop stops
        // at the first hit.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the device's own "/system/xbin/which su" prints a path. The host PATH is never
     * searched; any failure (no such binary, no output, an exception) counts as not rooted.
     */
    public static boolean checkRootWhichSU() {
        File which = new File("/system/xbin/which");
        if (!which.exists()) {
            return false;
        }
        Process process = null;
        try {
            // The command is an argument array, so no shell is started to parse it.
            process = Runtime.getRuntime().exec(new String[]{which.getPath(), "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first output line is read. readLine blocks until which prints a line or
            // closes its output.
            String line = in.readLine();
            in.close();
            return line != null && !line.trim().isEmpty();
        } catch (Throwable t) {
            return false;
        } finally {
            // Ends the child process on every path, including returns and exceptions.
            if (process != null) {
                process.destroy();
            }
        }
    }
}
