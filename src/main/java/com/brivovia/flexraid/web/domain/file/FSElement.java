package com.brivovia.flexraid.web.domain.file;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.TableGenerator;
import javax.persistence.Transient;

import org.hibernate.annotations.DiscriminatorOptions;

/**
 * Root of the folder (N) and file (F) rows, kept in one table. The discriminator is forced so
 * that a list of folders never holds files and the reverse.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "KIND", length = 1)
@DiscriminatorOptions(force = true)
public abstract class FSElement implements FSLockable {
    @Transient
    public static final int LEVEL = 3;

    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "FS_ELEMENT_ID_GEN", pkColumnValue = "FS_ELEMENT_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "FS_ELEMENT_ID_GEN")
    private Integer id;

    @Column(length = 255)
    private String name;

    @Column(length = 1024)
    private String path;

    private boolean hidden;

    private boolean locked;

    /**
     * The unit the element belongs to; null for the elements of a listing that is not stored.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn
    private FSRisk risk;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn
    private FSFolder parent;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public FSRisk getRisk() {
        return risk;
    }

    public void setRisk(FSRisk risk) {
        this.risk = risk;
    }

    public FSFolder getParent() {
        return parent;
    }

    public void setParent(FSFolder parent) {
        this.parent = parent;
    }

    /**
     * Above level 2 the unit is read, so the element knows its unit outside the transaction.
     */
    public void load(int level) {
        if (level > FSRisk.LEVEL && risk != null) {
            risk.getConfig();
        }
    }
}
