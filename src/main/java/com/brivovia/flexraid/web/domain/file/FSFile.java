package com.brivovia.flexraid.web.domain.file;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * File row with discriminator F in the FSElement hierarchy.
 */
@Entity
@DiscriminatorValue("F")
public class FSFile extends FSElement {
    /**
     * The lowercased extension with its dot, as Helper.getFileType gives it.
     */
    @Column(length = 20)
    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
