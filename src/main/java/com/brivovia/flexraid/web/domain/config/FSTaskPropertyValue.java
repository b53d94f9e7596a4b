/*
 * Stores one string value of at most 100 characters for one FSTaskProperty within one FSConfig.
 * The config link is lazy and holds the foreign key behind FSConfig's values list. The task
 * property is fetched eagerly, and FSConfig.getTaskValues reads the task name through it.
 */
package com.brivovia.flexraid.web.domain.config;

import com.brivovia.flexraid.web.domain.file.FSConfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.TableGenerator;
import javax.persistence.Transient;

@Entity
public class FSTaskPropertyValue {
    @Transient
    public static final int LEVEL = 1;

    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "FS_TASK_PROP_VALUE_ID_GEN", pkColumnValue = "FS_TASK_PROP_VALUE_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "FS_TASK_PROP_VALUE_ID_GEN")
    private Short id;

    /**
     * This side holds the join column, and FSConfig maps its values list with mappedBy "config".
     * Setting this field is therefore what decides, in the database, which config a value belongs
     * to.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn
    private FSConfig config;

    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @JoinColumn
    private FSTaskProperty taskProperty;

    @Column(length = 100)
    private String value;

    public FSTaskPropertyValue() {
    }

    public Short getId() {
        return id;
    }

    public void setId(Short id) {
        this.id = id;
    }

    public FSConfig getConfig() {
        return config;
    }

    public void setConfig(FSConfig config) {
        this.config = config;
    }

    public FSTaskProperty getTaskProperty() {
        return taskProperty;
    }

    public void setTaskProperty(FSTaskProperty taskProperty) {
        this.taskProperty = taskProperty;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Ignores level and only reads its own id, so loading never descends into config or
     * taskProperty from here.
     */
    public void load(int level) {
        getId();
    }
}
