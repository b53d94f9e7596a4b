package com.brivovia.flexraid.web.util;

import com.brivovia.flexraid.web.domain.file.FSElement;
import com.brivovia.flexraid.web.domain.file.FSFile;
import com.brivovia.flexraid.web.domain.file.FSFolder;

/**
 * Helper class that builds folder trees from pipe-delimited listing lines.
 */
public class Helper
{
    /**
     * Constructs the host folder.
     * 
     * @param root the root
     * 
     * @return the fS folder
     * 
     * @throws Exception if a line describes a file
     */
    public static final FSFolder constructHostFolder(FSFolder root, String[] lines)
    {
        try
        {
            for (String line : lines)
            {
                // The fields are is-file|is-directory|hidden|name|path. split drops trailing empty
                // fields, so a line with an empty path, like "false|true|false|x|", has four parts
                // and index 4 throws.
                String[] args = line.split("\\|");
                // Stops at the first file line; folders already added stay in root.
                if ("true".equals(args[0])) throw new Exception("Invalid configuration! - Host cannot contain files!");

                FSFolder current = new FSFolder();
                root.addMoveFSFolder(current);
                current.setDirectory("true".equals(args[1]));
                current.setName(args[3]);
                current.setPath(args[4]);
                // A blank name falls back to the path.
                if (current.getName().trim().length() == 0) current.setName(args[4]);
            }
        } catch (Throwable e)
        {
            // Rethrows the original exception unwrapped, even though the method declares no throws
            // clause.
            sneakyThrow(e);
        }
        return root;
    }

    /**
     * Construct.
     * 
     * @param root  the root
     * 
     * @return the fS folder
     */
    public static final FSFolder construct(FSFolder root, String[] lines)
    {
        for (String line : lines)
        {
            String[] args = line.split("\\|");

            FSElement current = null;
            if ("true".equals(args[0]))
            {
                current = new FSFile();
                root.addMoveFSFile((FSFile) current);
                ((FSFile) current).setFileType(getFileType(args[3]));
            } else
            {
                current = new FSFolder();
                root.addMoveFSFolder((FSFolder) current);
                ((FSFolder) current).setDirectory("true".equals(args[1]));
            }

            current.setHidden("true".equals(args[2]));
            current.setName(args[3]);
            current.setPath(args[4]);
        }
        return root;
    }

    /**
     * Gets the file type.
     * 
     * @param fileName  the file name
     * 
     * @return the file type
     */
    public static final String getFileType(String fileName)
    {
        String fileType = "";
        int extIndex = -1;
        // Keeps the dot and lowercases: "Photo.JPG" gives ".jpg", "a.tar.gz" gives ".gz", and a
        // name without a dot gives "".
        if ((extIndex = fileName.lastIndexOf('.')) != -1) fileType = fileName.substring(extIndex).toLowerCase();
        return fileType;
    }

    /**
     * Sneaky throw.
     * 
     * @param <T> the generic type
     * @param e the e
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T
    {
        throw (T) e;
    }
}
