/*
 * Represents a unit within one FSConfig that can be flagged as parity and as locked. It owns
 * folders and files ordered by name, with cascading persistence. Its LEVEL of 2 means load
 * forwards to those children only when a level of 3 or more is requested.
 */
package com.brivovia.flexraid.web.domain.file;

import java.util.Collections;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.TableGenerator;
import javax.persistence.Transient;

@Entity
public class FSRisk {
    @Transient
    public static final int LEVEL = 2;

    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "FS_RISK_ID_GEN", pkColumnValue = "FS_RISK_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "FS_RISK_ID_GEN")
    private Short id;

    /**
     * FSConfig.getPPUCount counts the risks whose parity flag is true.
     */
    private boolean parity;
    private boolean locked;

    /**
     * This side holds the foreign key behind FSConfig's risks list, which maps it with mappedBy
     * "config".
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn
    private FSConfig config;

    /**
     * Each folder holds the foreign key through its risk field. CascadeType.ALL applies persist,
     * merge and remove on this risk to every folder in the list.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "risk")
    @OrderBy("name ASC")
    private List<FSFolder> folders;

    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "risk")
    @OrderBy("name ASC")
    private List<FSFile> files;

    public FSConfig getConfig() {
        return config;
    }

    public void setConfig(FSConfig config) {
        this.config = config;
    }

    public Short getId() {
        return id;
    }

    public void setId(Short id) {
        this.id = id;
    }

    public boolean isParity() {
        return parity;
    }

    public void setParity(boolean parity) {
        this.parity = parity;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns null when the list was never set; otherwise returns a view that cannot be modified
     * through it.
     */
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
     * For level 3 or more, calls load with the same level on every folder and file. At level 2 or
     * below nothing is touched.
     */
    public void load(int level) {
        if (level > LEVEL) {
            if (folders != null) {
                for (FSFolder folder : folders) {
                    folder.load(level);
                }
            }
            if (files != null) {
                for (FSFile file : files) {
                    file.load(level);
                }
            }
        }
    }
}
