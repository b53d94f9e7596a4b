/*
 * Keeps text in memory instead of on disk: addContent writes through a BufferedWriter that wraps a
 * CharArrayWriter, and getContent or getBuffer reads what has collected there. Path, file name and
 * the created flag are only stored for callers.
 */
package com.brivovia.lib.common.beans;

import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.IOException;

/**
 * Represent file which content is store in a buffer
 *
 */
public class FileBean {
    private CharArrayWriter buffer;
    private BufferedWriter  writer;
    private String path;
    private String fileName;
    private boolean created;

    public FileBean() {
        super();
        buffer = new CharArrayWriter();
        writer = new BufferedWriter(buffer);
    }

    public String getContent() {
        return buffer.toString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addContent(String content, boolean carriageReturn) {
        try {
            writer.write(content);
            if(carriageReturn)
                writer.newLine();
            // Flushing moves the BufferedWriter's pending characters into the buffer; without it
            // getContent could miss recently added text.
            writer.flush();
        } catch(IOException e) {
            // write errors are ignored
        }
    }

    public CharArrayWriter getBuffer() {
        return buffer;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }
}
