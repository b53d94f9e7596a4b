/*
 * Maps a property name to its own row with a generated Short id. updateSetup in
 * PersistenceServiceImpl creates one per listed name and finds it again by that name.
 */
package com.brivovia.flexraid.web.domain.config;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.TableGenerator;

/**
 * A property a task sends to the host as a name=value line.
 */
@Entity
public class FSProperty {
    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "FS_PROPERTY_ID_GEN", pkColumnValue = "FS_PROPERTY_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "FS_PROPERTY_ID_GEN")
    private Short id;

    /**
     * Unique, so a second row with the same name fails at flush, and lookups by name find at most
     * one row.
     */
    @Column(length = 50, nullable = false, unique = true)
    private String name;

    public FSProperty() {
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
