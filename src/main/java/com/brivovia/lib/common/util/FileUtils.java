package com.brivovia.lib.common.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** File utilities. */
public abstract class FileUtils
{

    /**
     * Read a text file.
     *
     * @param file the file
     * @return the string
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static final String readFile(final File file) throws IOException
    {
        // Line endings become the platform separator, and the last line always ends with one even
        // if the file did not. An empty file gives "". FileReader uses the platform default
        // charset.
        final CharArrayWriter writer = new CharArrayWriter();

        final BufferedWriter bufferedWriter = new BufferedWriter(writer);

        final BufferedReader reader = new BufferedReader(new FileReader(file));
        String line;

        try
        {
            while ((line = reader.readLine()) != null)
            {
                bufferedWriter.write(line);
                bufferedWriter.newLine();
            }//while.
        }
        finally
        {
            reader.close();
        }

        bufferedWriter.flush();
        writer.flush();

        final String content = writer.toString();

        bufferedWriter.close();
        writer.close();

        return content;
    }

    /**
     * Delete a file from the file system.
     *
     * @param file - the file to delete
     */
    public static final void deleteFile(final File file)
    {
        // A missing file is a no-op.
        if (!file.exists()) return;

        boolean result = file.delete();

        if (!result)
        {
            // A garbage collection gives unreachable streams still holding the file a chance to be
            // collected before the retry.
            System.gc();
            result = file.delete();
        }

        if (!result)
        {
            // Deletion is then deferred to normal JVM exit. The caller cannot tell whether the
            // file is already gone.
            file.deleteOnExit();
        }
    }

}
