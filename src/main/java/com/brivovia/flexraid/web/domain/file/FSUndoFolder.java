package com.brivovia.flexraid.web.domain.file;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.TableGenerator;

/**
 * An undo folder of a config, sent to the host as the URU unit.
 */
@Entity
public class FSUndoFolder {
    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "FS_UNDO_FOLDER_ID_GEN", pkColumnValue = "FS_UNDO_FOLDER_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "FS_UNDO_FOLDER_ID_GEN")
    private Integer id;

    @Column(length = 1024, nullable = false)
    private String path;

    /**
     * Owning side of FSConfig.undoFolders.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn
    private FSConfig config;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FSConfig getConfig() {
        return config;
    }

    public void setConfig(FSConfig config) {
        this.config = config;
    }

    /**
     * Any level reads the config, so it can be reached once the transaction is over.
     */
    public void load(int level) {
        config.getId();
    }
}
