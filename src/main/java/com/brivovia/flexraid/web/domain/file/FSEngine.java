package com.brivovia.flexraid.web.domain.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * A RAID engine a config can run on, with the unit and parity limits it accepts. A maxUnits of -1
 * means no limit.
 */
@Entity
public class FSEngine {
    /**
     * Assigned ids, seeded at setup; 10 is the engine a new config gets.
     */
    @Id
    private Short id;

    @Column(length = 50, nullable = false)
    private String name;

    @Column(length = 20, nullable = false)
    private String shortName;

    private boolean ready;

    private Long maxUnits;

    private Short minTolerance;

    private Short tolerance;

    /**
     * Marks the engine of the config being shown; never stored.
     */
    @Transient
    private boolean selected;

    public FSEngine() {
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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public Long getMaxUnits() {
        return maxUnits;
    }

    public void setMaxUnits(Long maxUnits) {
        this.maxUnits = maxUnits;
    }

    public Short getMinTolerance() {
        return minTolerance;
    }

    public void setMinTolerance(Short minTolerance) {
        this.minTolerance = minTolerance;
    }

    public Short getTolerance() {
        return tolerance;
    }

    public void setTolerance(Short tolerance) {
        this.tolerance = tolerance;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
