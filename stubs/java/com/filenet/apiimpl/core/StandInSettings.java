/*
 * Stand-in for the content server's client API (outside code that no registry serves): only the members
 * this project calls.
 * Reads the stand-in's settings files: the directory (users with their passwords, and groups) and the
 * global configuration (connection points, object stores). The JVM settings "filenet.standin.directory"
 * and "filenet.standin.gcd" name the files; by default they are stubs/directory.properties and
 * stubs/gcd.properties. The files are read on each call, so a change is seen at once.
 */
package com.filenet.apiimpl.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class StandInSettings
{
    public static Properties directory()
    {
        return load(System.getProperty("filenet.standin.directory", "stubs/directory.properties"));
    }

    public static Properties gcd()
    {
        return load(System.getProperty("filenet.standin.gcd", "stubs/gcd.properties"));
    }

    private static Properties load(String file)
    {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the settings file " + file, e);
        }
        return p;
    }
}
