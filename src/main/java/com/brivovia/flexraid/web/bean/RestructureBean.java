/*
 * Carries one pending change as plain serializable properties: the config and element it concerns,
 * the host, the current path, a new path for a rename and the element's kind. isRemove and
 * isRename read the operation from the action text by exact, case-sensitive match.
 */
package com.brivovia.flexraid.web.bean;

import java.io.Serializable;

/**
 * A pending rename or remove of one stored element of a config, kept in the session until an
 * rsynch sends it to the host.
 */
public class RestructureBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public static enum TYPE {
        PARITY_FILE, PARITY_FOLDER, DATA_FILE, DATA_FOLDER
    }

    private String action;
    private String configId;
    private String elementId;
    private String host;
    private String path;
    private String newPath;
    /**
     * Enum values are serialized by name, so reordering the constants does not disturb a
     * serialized bean.
     */
    private TYPE type;

    public String getAction() {
        return action;
    }

    /**
     * "rename" or "remove".
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The constant-first equals keeps a null action from throwing. A null, "Remove" or any other
     * text makes both isRemove and isRename false.
     */
    public boolean isRemove() {
        return "remove".equals(action);
    }

    public boolean isRename() {
        return "rename".equals(action);
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNewPath() {
        return newPath;
    }

    public void setNewPath(String newPath) {
        this.newPath = newPath;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }
}
