/*
 * Represents a host identified by an address string of at most 50 characters. It owns its
 * configurations as an id-ordered, cascading, lazily fetched list. load(level) passes the level on
 * to each configuration when the level is above 0.
 */
package com.brivovia.flexraid.web.domain.file;

import java.util.Collections;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Transient;

@Entity
public class FSHost {
    @Transient
    public static final int LEVEL = 0;

    /**
     * The address is the primary key and has no generator, so it must be set before the entity is
     * persisted.
     */
    @Id
    @Column(length = 50, nullable = false)
    private String address;

    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "host")
    @OrderBy("id ASC")
    private List<FSConfig> configs;

    public FSHost() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<FSConfig> getConfigs() {
        if (configs == null)
            return null;
        return Collections.unmodifiableList(configs);
    }

    /**
     * At level 1 the configs are reached, but FSConfig.load does nothing until level 2.
     */
    public void load(int level) {
        if (level > LEVEL) {
            if (getConfigs() != null) {
                for (FSConfig conf : configs) {
                    conf.load(level);
                }
            }
        }
    }
}
