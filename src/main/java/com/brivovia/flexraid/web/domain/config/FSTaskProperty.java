/*
 * Links one FSTask to one FSProperty with a REQUIREMENT level, stored as a JPA entity row. Both
 * links are mandatory and fetched eagerly. load(level) reads their ids only when asked for level 2
 * or deeper.
 */
package com.brivovia.flexraid.web.domain.config;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.TableGenerator;
import javax.persistence.Transient;

@Entity
public class FSTaskProperty {
    @Transient
    public static final int LEVEL = 1;
    @Transient
    public static final int LEVEL2 = 2;

    public static enum REQUIREMENT {
        REQUIRED, OPTIONAL, IGNORED
    }

    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "FS_TASK_PROP_ID_GEN", pkColumnValue = "FS_TASK_PROP_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "FS_TASK_PROP_ID_GEN")
    private Short id;

    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @JoinColumn
    private FSTask task;

    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @JoinColumn
    private FSProperty property;

    /**
     * The requirement is stored by ordinal, so REQUIRED is 0, OPTIONAL 1 and IGNORED 2. Inserting
     * or reordering enum constants would change the meaning of rows already stored.
     */
    @Enumerated(EnumType.ORDINAL)
    private REQUIREMENT requirement;

    public FSTaskProperty() {
    }

    public Short getId() {
        return id;
    }

    public void setId(Short id) {
        this.id = id;
    }

    public FSTask getTask() {
        return task;
    }

    public void setTask(FSTask task) {
        this.task = task;
    }

    public FSProperty getProperty() {
        return property;
    }

    public void setProperty(FSProperty property) {
        this.property = property;
    }

    public REQUIREMENT getRequirement() {
        return requirement;
    }

    public void setRequirement(REQUIREMENT requirement) {
        this.requirement = requirement;
    }

    /**
     * With level 1 nothing happens. With level 2 or more the ids of task and property are read,
     * which throws NullPointerException if either link is unset.
     */
    public void load(int level) {
        if (level > LEVEL) {
            task.getId();
            property.getId();
        }
    }
}
