/*
 * Bean initializer that, once the persistence service is injected, updates an existing setup or
 * performs a first-time setup. Exceptions, including a missing service, are logged and not
 * rethrown.
 */
package com.brivovia.flexraid.web.init;

import com.brivovia.flexraid.web.service.PersistenceService;
import com.brivovia.lib.util.logging.LogFactory;

import org.apache.commons.logging.Log;

public class SpringInitializer {
    private static Log logger = LogFactory.getLog(SpringInitializer.class);
    private PersistenceService persistenceService;

    public void setPersistenceService(PersistenceService persistenceService) {
        this.persistenceService = persistenceService;
    }

    public void init() {
        try {
            if (persistenceService.isSetup()) {
                persistenceService.updateSetup();
            } else {
                persistenceService.setup();
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }


    }
}
