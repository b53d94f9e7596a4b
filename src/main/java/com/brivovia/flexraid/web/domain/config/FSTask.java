/*
 * Maps a task name to a row with a generated Short id. PersistenceServiceImpl finds or creates the
 * task named global and links properties to it.
 */
package com.brivovia.flexraid.web.domain.config;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.TableGenerator;

/**
 * A task whose properties a config holds values for; "global" holds the ones every task sends.
 */
@Entity
public class FSTask {
    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "FS_TASK_ID_GEN", pkColumnValue = "FS_TASK_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "FS_TASK_ID_GEN")
    private Short id;

    /**
     * At most 20 characters and unique, so findByName returns at most one task and a duplicate
     * insert fails at flush.
     */
    @Column(length = 20, nullable = false, unique = true)
    private String name;

    public FSTask() {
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
}
