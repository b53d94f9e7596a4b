package com.brivovia.lib.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

/** Loads well-formed properties from the file system. Files need not have a .properties extension, or any extension. */
public abstract class PropertyLoader
{

    /**
     * Load properties.
     * Basic name-value paris are read and loaded; improperly-formated name-value pairs are ignored.
     * If there are any duplicate keys, the last key's value will be loaded.
     *
     * @param path the path
     * @param classLoader the class loader
     * @return the properties
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static Properties loadProperties(final String path, final ClassLoader classLoader) throws IOException
    {
        // Throws IOException when the class loader finds no resource or when its URL path is not a
        // file on disk, e.g. an entry inside a jar.
        final File file = resolveResource(path, classLoader);
        final Properties properties = new Properties();

        if (!file.exists())
        {
            return properties;
        }

        if (file.isDirectory())
        {
            // Files are parsed in listFiles order, which is unspecified. A key present in several
            // files keeps the value from whichever file is parsed last. Subdirectories are skipped.
            final File[] files = file.listFiles();

            for (final File child : files)
            {
                if (child.isFile()) parseFile(properties, child, null);
            }

            return properties;
        }
        else
        {
            parseFile(properties, file, null);
            return properties;
        }
    }

    /**
     * Resolve resource.
     *
     * @param path the path
     * @param classLoader the class loader
     * @return the file
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static File resolveResource(final String path, final ClassLoader classLoader) throws IOException
    {
        final URL url = classLoader.getResource(path);

        if (url == null)
        {
            throw new IOException("Null URL for path: " + path);
        }
        // URL paths encode spaces as "%20", e.g. "my dir/a.properties" gives
        // ".../my%20dir/a.properties", which is decoded back to "my dir". If the requested path
        // itself contains "%20", the URL path is kept as is.
        String name = path.indexOf("%20") == -1
                ? url.getPath().replace("%20", " ")
                : url.getPath();
        final File file = new File(name);

        if (!file.exists())
        {
            throw new IOException(file.getPath() + ": is an invalid path! Absolute path=" + file.getAbsolutePath());
        }

        return file;
    }

    //Key-value line parsing.
    /**
     * Parse file.
     *
     * @param properties the properties
     * @param file the file
     * @param encoding the encoding
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private static void parseFile(final Properties properties, final File file, final String encoding)
            throws IOException
    {
        //Get a reader.
        final FileReader fileReader = new FileReader(file);

        // FileReader uses the platform default charset.
        final BufferedReader reader = new BufferedReader(fileReader);
        // Unlike Properties.load, only "=" separates, only a leading "#" marks a comment, and
        // there are no escapes or continuation lines.
        String line;

        //For each line in the property file...
        while ((line = reader.readLine()) != null)
        {
            //Trim excess whitespace.
            line = line.trim();

            //Was the line empty?
            if (line.length() <= 0) continue;

            //Is this line a comment?
            if (line.startsWith("#")) continue;

            //Is there a key before a key-value separator?
            if (line.indexOf("=") <= 0) continue;

            //Get the key-value pair, now trimmed of excess whitespace.
            final String keyValuePair = line;

            //Split up the line
            final StringTokenizer st = new StringTokenizer(keyValuePair, "=");
            //Pull the key-value pair.
            String key = null;
            // A line like "a=" yields key "a" with an empty value. Later duplicates overwrite
            // earlier ones, and both key and value are trimmed before storing.
            String value = "";

            //If we have more than one =, use the first entry to assume
            //its the key and everything to the right of the = as a value.
            if (st.countTokens() > 2)
            {
                // With more than two tokens the line splits at the first "=", e.g. "a=b=c" gives
                // key "a" and value "b=c".
                final int separatorAt = keyValuePair.indexOf("=");
                key = keyValuePair.substring(0, separatorAt);

                if (separatorAt + 1 < keyValuePair.length())
                    value = keyValuePair.substring(separatorAt + 1);
                else
                    value = "";
            }
            else
            {
                key = st.nextToken();

                if (st.hasMoreTokens())
                    value = st.nextToken();
                else
                    value = "";
            }

            //Add.
            properties.put(key.trim(), value.trim());
        }

        reader.close();
    }

}
