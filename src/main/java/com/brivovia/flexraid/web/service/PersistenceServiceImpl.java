/*
 * Implements storage through a container-injected JPA EntityManager, with every public method
 * running inside a Spring transaction. Lookups use the identifier JPA reads from the passed bean,
 * so callers hand in a bean with only its id set. find(bean, level) then lets the found entity
 * load its lazy parts before the transaction ends. setup seeds the admin user and calls
 * updateSetup, which adds only the missing engines, global task and properties.
 */
package com.brivovia.flexraid.web.service;

import com.brivovia.flexraid.web.domain.User;
import com.brivovia.flexraid.web.domain.config.FSProperty;
import com.brivovia.flexraid.web.domain.config.FSTask;
import com.brivovia.flexraid.web.domain.config.FSTaskProperty;
import com.brivovia.flexraid.web.domain.config.FSTaskPropertyValue;
import com.brivovia.flexraid.web.domain.file.FSConfig;
import com.brivovia.flexraid.web.domain.file.FSEngine;
import com.brivovia.flexraid.web.lang.Constants;
import com.brivovia.flexraid.web.util.FSPropertyComparator;
import com.brivovia.lib.util.logging.LogFactory;

import java.lang.reflect.Method;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.hibernate.proxy.HibernateProxyHelper;
import org.springframework.transaction.annotation.Transactional;

/**
 * JPA implementation of PersistenceService; Spring runs each method in a transaction.
 */
@Transactional
public class PersistenceServiceImpl implements PersistenceService {
    private static final Log logger = LogFactory.getLog(PersistenceServiceImpl.class);

    /**
     * The seeded engines: id, name, short name, max units, min tolerance, tolerance.
     */
    private static final Object[][] ENGINES = {
            {10, "Single parity", "T1", -1, 1, 1},
            {20, "Dual parity", "T2", -1, 1, 2},
            {30, "Single parity, eight units", "T1S", 8, 1, 1}};

    @PersistenceContext
    private EntityManager em;

    @SuppressWarnings("unchecked")
    public <T> T find(T bean) {
        // Reads the id without a query. An unset id returns null without touching the database,
        // and the proxy helper gives the real entity class, so a lazy proxy is looked up as its
        // entity type.
        Object id = em.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(bean);
        return id == null ? null : (T) em.find(HibernateProxyHelper.getClassWithoutInitializingProxy(bean), id);
    }

    public <T> T find(T bean, int level) {
        T found = find(bean);
        if (found != null) {
            try {
                // getMethod finds a public load(int), declared or inherited as with
                // FSElement.load. Calling it here, inside the transaction, lets lazy associations
                // still be fetched, and a failure inside load is wrapped and rethrown.
                Method load = found.getClass().getMethod("load", int.class);
                load.invoke(found, level);
            } catch (NoSuchMethodException e) {
                // nothing to load below this bean
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }

    public void save(Object bean) {
        em.persist(bean);
    }

    public void update(Object bean) {
        // merge copies the state onto a managed instance and returns it. That copy is dropped, so
        // the passed bean itself stays detached.
        em.merge(bean);
    }

    public void delete(Object bean) {
        // remove accepts only a managed instance, so the stored one is fetched first. A bean with
        // no id or no row is ignored.
        Object found = find(bean);
        if (found != null) {
            em.remove(found);
        }
    }

    public List getAllEmails() {
        return em.createQuery("select e from Email e order by e.id").getResultList();
    }

    public List getAllEngines() {
        return em.createQuery("select e from FSEngine e order by e.id").getResultList();
    }

    public List getAllHosts() {
        return em.createQuery("select h from FSHost h order by h.address").getResultList();
    }

    public void setupGlobalPropertyValues(FSConfig config) {
        // Reloaded by id so the values refer to an instance managed here. Each call persists one
        // value per global property without looking at the values the config already has.
        FSConfig stored = em.find(FSConfig.class, config.getId());
        List<FSTaskProperty> properties = em.createQuery("select tp from FSTaskProperty tp where tp.task.name = :task order by tp.id", FSTaskProperty.class)
                .setParameter("task", "global").getResultList();
        for (FSTaskProperty property : properties) {
            FSTaskPropertyValue value = new FSTaskPropertyValue();
            value.setConfig(stored);
            value.setTaskProperty(property);
            em.persist(value);
        }
    }

    public boolean isSetup() {
        return em.find(User.class, Constants.ADMIN) != null;
    }

    /**
     * Seeds the user admin, whose first password is admin, and the rest of updateSetup.
     */
    public void setup() {
        User admin = new User();
        admin.setId(Constants.ADMIN);
        admin.setPassword(User.hash(Constants.ADMIN));
        em.persist(admin);
        // Runs in the admin insert's transaction, so a runtime failure while seeding the rest also
        // rolls back the admin.
        updateSetup();
    }

    /**
     * Adds the engines, the task "global" and one required property of it for each name of
     * task-properties.properties, whichever are missing.
     */
    public void updateSetup() {
        for (Object[] e : ENGINES) {
            // The boxed Integer is narrowed to Short to match FSEngine's key type. For example,
            // the row {30, ..., 8, 1, 1} becomes id 30, maxUnits 8L and tolerances 1, and a -1
            // becomes maxUnits -1L.
            if (em.find(FSEngine.class, ((Integer) e[0]).shortValue()) == null) {
                FSEngine engine = new FSEngine();
                engine.setId(((Integer) e[0]).shortValue());
                engine.setName((String) e[1]);
                engine.setShortName((String) e[2]);
                engine.setReady(true);
                engine.setMaxUnits(((Integer) e[3]).longValue());
                engine.setMinTolerance(((Integer) e[4]).shortValue());
                engine.setTolerance(((Integer) e[5]).shortValue());
                em.persist(engine);
            }
        }
        FSTask global = findByName(FSTask.class, "global");
        if (global == null) {
            global = new FSTask();
            global.setName("global");
            em.persist(global);
        }
        for (Object listed : FSPropertyComparator.getInstance().getNames()) {
            String name = (String) listed;
            FSProperty property = findByName(FSProperty.class, name);
            // A property that already exists is skipped entirely, so no task link is added for it,
            // even if it has none.
            if (property == null) {
                property = new FSProperty();
                property.setName(name);
                em.persist(property);
                FSTaskProperty taskProperty = new FSTaskProperty();
                taskProperty.setTask(global);
                taskProperty.setProperty(property);
                taskProperty.setRequirement(FSTaskProperty.REQUIREMENT.REQUIRED);
                em.persist(taskProperty);
                logger.info("Added the property " + name);
            }
        }
    }

    private <T> T findByName(Class<T> type, String name) {
        // The JPQL entity name is the simple class name, JPA's default. getResultList avoids the
        // exception getSingleResult throws when nothing matches.
        List<T> found = em.createQuery("select x from " + type.getSimpleName() + " x where x.name = :name", type)
                .setParameter("name", name).getResultList();
        return found.isEmpty() ? null : found.get(0);
    }
}
