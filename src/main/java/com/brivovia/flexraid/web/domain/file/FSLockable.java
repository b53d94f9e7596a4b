/*
 * Declares a locked flag that implementing types can set and read.
 */
package com.brivovia.flexraid.web.domain.file;

public interface FSLockable {
    public void setLocked(boolean lock);

    public boolean isLocked();
}
