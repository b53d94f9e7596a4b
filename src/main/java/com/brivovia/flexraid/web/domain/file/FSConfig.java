/*
 * Represents a named configuration that belongs to one host and one engine. It owns its risks,
 * task property values and undo folders as id-ordered child lists, and all persistence operations
 * cascade to them. Status flags record whether it was created, whether creation failed and which
 * task, if any, is running. The child lists are exposed only as read-only views or filtered
 * copies, and load(level) walks the children when a depth above 1 is requested.
 */
package com.brivovia.flexraid.web.domain.file;

import com.brivovia.flexraid.web.domain.config.FSTaskPropertyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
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
public class FSConfig {
    @Transient
    public static final int LEVEL = 1;

    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "FS_CONFIG_ID_GEN", pkColumnValue = "FS_CONFIG_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "FS_CONFIG_ID_GEN")
    private Short id;
    @Column(length = 20, nullable = false)
    private String name;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn
    private FSHost host;
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn
    private FSEngine engine;

    /**
     * Each child entity holds the foreign key (mappedBy "config"). CascadeType.ALL means that
     * persisting, merging or removing this config applies the same operation to every element of
     * the list.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "config")
    @OrderBy("id ASC")
    private List<FSRisk> risks;
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "config")
    @OrderBy("id ASC")
    private List<FSTaskPropertyValue> values;
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "config")
    @OrderBy("id ASC")
    private List<FSUndoFolder> undoFolders;

    private boolean created;
    private boolean failedCreate;
    private boolean running;
    @Column(length = 20, nullable = true)
    private String runningTaskName;

    public FSConfig() {
    }

    public Short getId() {
        return id;
    }

    public void setId(Short id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FSHost getHost() {
        return host;
    }

    public void setHost(FSHost host) {
        this.host = host;
    }

    public FSEngine getEngine() {
        return engine;
    }

    public void setEngine(FSEngine engine) {
        this.engine = engine;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isFailedCreate() {
        return failedCreate;
    }

    public void setFailedCreate(boolean failedCreate) {
        this.failedCreate = failedCreate;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getRunningTaskName() {
        return runningTaskName;
    }

    public void setRunningTaskName(String runningTaskName) {
        this.runningTaskName = runningTaskName;
    }

    /**
     * Returns null when the list was never set, so callers must check for null. Otherwise it
     * returns a view that rejects changes but reflects later changes to the underlying list.
     */
    public List<FSRisk> getRisks() {
        if (risks == null)
            return null;
        return Collections.unmodifiableList(risks);
    }

    public List<FSUndoFolder> getUndoFolders() {
        if (undoFolders == null)
            return null;
        return Collections.unmodifiableList(undoFolders);
    }

    public List<FSTaskPropertyValue> getValues() {
        if (values == null)
            return null;
        return Collections.unmodifiableList(values);
    }

    public List<FSTaskPropertyValue> getGlobalTaskValues() {
        return getTaskValues("global");
    }

    /**
     * Reads the values field directly, so unlike getValues it throws NullPointerException when
     * values is null. It keeps each value whose task property's task has exactly this name. For
     * example, with values tied to tasks global, create and global, getTaskValues("global")
     * returns the first and third, in id order. The result is a new list that the caller may
     * modify.
     */
    public List<FSTaskPropertyValue> getTaskValues(String taskName) {
        List<FSTaskPropertyValue> l = new ArrayList<>();
        for (FSTaskPropertyValue value : values) {
            if (taskName.equals(value.getTaskProperty().getTask().getName())) {
                l.add(value);
            }
        }
        return l;
    }

    /**
     * For level 2 or more, passes the same level to every member of each non-null child list.
     * FSRisk only descends further above 2, and FSTaskPropertyValue ignores the level. So load(2)
     * touches risks and values but not the risks' folders or files, while load(3) reaches those
     * too.
     */
    public void load(int level) {
        if (level > LEVEL) {
            if (risks != null) {
                for (FSRisk risk : risks) {
                    risk.load(level);
                }
            }
            if (values != null) {
                for (FSTaskPropertyValue value : values) {
                    value.load(level);
                }
            }
            if (undoFolders != null) {
                for (FSUndoFolder undoFolder : undoFolders) {
                    undoFolder.load(level);
                }
            }
        }
    }

    /**
     * Counts the risks flagged as parity; for example, three risks with parity true, false, true
     * give 2. Throws NullPointerException when risks is null.
     */
    public int getPPUCount() {
        int c = 0;
        for (FSRisk risk : risks) {
            if (risk.isParity()) {
                c++;
            }
        }
        return c;
    }

}
