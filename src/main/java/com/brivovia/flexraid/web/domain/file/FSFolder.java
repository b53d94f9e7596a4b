/*
 * Models a folder node in a tree of file-system elements, persisted as an FSElement subtype under
 * discriminator value "N". Each folder owns child folders and files, both ordered by name and
 * linked back through their parent field. The add and remove methods keep both sides in step: they
 * set or clear the child's parent and add the child to, or remove it from, this folder's list.
 */
package com.brivovia.flexraid.web.domain.file;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

@Entity
@DiscriminatorValue("N")
public class FSFolder extends FSElement {
    /**
     * Both flags start true on a new instance and change only through their setters.
     */
    private boolean allSame = true;
    private boolean directory = true;

    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "parent")
    @OrderBy("name ASC")
    private List<FSFolder> folders;
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "parent")
    @OrderBy("name ASC")
    private List<FSFile> files;

    public boolean isAllSame() {
        return allSame;
    }

    public void setAllSame(boolean isSame) {
        this.allSame = isSame;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean isDir) {
        this.directory = isDir;
    }

    public List<FSFolder> getFolders() {
        if (folders == null)
            return null;
        return Collections.unmodifiableList(folders);
    }

    public List<FSFile> getFiles() {
        if (files == null)
            return null;
        return Collections.unmodifiableList(files);
    }

    /**
     * Adds a folder to this object, detaching it from its current parent if it has another one.
     *
     * @param o Folder to add. Must not be null.
     */
    public void addMoveFSFolder(FSFolder o) {
        if (o == null) {
            throw new IllegalArgumentException("Attempt to add null element!");
        }

        // An element already under this folder is left alone, which prevents a duplicate entry.
        // Otherwise it is first removed from its old parent. This must happen before setParent,
        // because removeFSFolder checks that the element's parent is that old folder.
        if (o.getParent() != null) {
            if (o.getParent().equals(this)) {
                return;
            }
            o.getParent().removeFSFolder(o);
        }

        o.setParent(this);

        // The list is created on the first add if it was never set.
        if (folders == null) {
            folders = new ArrayList<>();
        }

        folders.add(o);
    }

    /**
     * Applies the same move rules as addMoveFSFolder to files, detaching through the current
     * parent's removeFSFile.
     */
    public void addMoveFSFile(FSFile o) {
        if (o == null) {
            throw new IllegalArgumentException("Attempt to add null element!");
        }

        if (o.getParent() != null) {
            if (o.getParent().equals(this)) {
                return;
            }
            o.getParent().removeFSFile(o);
        }

        o.setParent(this);

        if (files == null) {
            files = new ArrayList<>();
        }

        files.add(o);
    }

    public void removeFSFolder(FSFolder o) {
        if (o == null) {
            throw new IllegalArgumentException("Attempt to remove null element!");
        }

        // Only a direct child of this folder can be removed; anything else throws
        // IllegalArgumentException.
        if (o.getParent() == null || !o.getParent().equals(this)) {
            throw new IllegalArgumentException("Element not associated with this instance!");
        }

        o.setParent(null);
        folders.remove(o);
    }

    public void removeFSFile(FSFile o) {
        if (o == null) {
            throw new IllegalArgumentException("Attempt to remove null element!");
        }

        if (o.getParent() == null || !o.getParent().equals(this)) {
            throw new IllegalArgumentException("Element not associated with this instance!");
        }

        o.setParent(null);
        files.remove(o);
    }

}
