package com.brivovia.flexraid.web.service;

import com.brivovia.flexraid.web.domain.file.FSConfig;

import java.util.List;

/**
 * Stores and loads the entities. Beans are found by the id set on them.
 */
public interface PersistenceService {

    /**
     * Returns the stored bean with the id of the given one, or null.
     */
    <T> T find(T bean);

    /**
     * As find, then calls the bean's load(level) while the data is at hand, so its lists are
     * filled to that depth.
     */
    <T> T find(T bean, int level);

    void save(Object bean);

    /**
     * Stores the bean's state, inserting it if it is not stored yet.
     */
    void update(Object bean);

    /**
     * Deletes the stored bean with the id of the given one, with its cascades.
     */
    void delete(Object bean);

    List getAllEmails();

    List getAllEngines();

    List getAllHosts();

    /**
     * Gives the config one empty value for each property of the task "global".
     */
    void setupGlobalPropertyValues(FSConfig config);

    /**
     * True once setup has seeded the data.
     */
    boolean isSetup();

    void setup();

    /**
     * Adds whatever of the seed data is missing.
     */
    void updateSetup();
}
