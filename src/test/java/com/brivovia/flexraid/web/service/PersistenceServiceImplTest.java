/*
 * Starts the application's Spring context twice on the same H2 file. The checks are that a saved
 * host survives the restart, that the seeded engines are not inserted again (still 3), and that
 * the seeded user's stored password differs from the plain sign-in value yet still checks. start
 * binds the data source in JNDI before building the context. It hands the context back through a
 * one-element array so the test can close it.
 */
package com.brivovia.flexraid.web.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivovia.flexraid.web.domain.User;
import com.brivovia.flexraid.web.domain.file.FSHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class PersistenceServiceImplTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts the application's Spring context on a database file, as Tomcat does on its start.
     */
    private PersistenceService start(ConfigurableApplicationContext[] context) throws Exception {
        // emptyActivatedContextBuilder installs an in-memory JNDI for the XML's data source
        // lookup. NON_KEYWORDS=VALUE lets H2 accept VALUE as an identifier.
        SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/jdbc/DefaultDataSource",
                new DriverManagerDataSource("jdbc:h2:" + folder.getRoot() + "/raid;NON_KEYWORDS=VALUE", "sa", ""));
        context[0] = new FileSystemXmlApplicationContext("src/main/webapp/WEB-INF/applicationContext.xml");
        return context[0].getBean(PersistenceService.class);
    }

    @Test
    public void dataOutlivesARestartAndTheSeedIsNotRepeated() throws Exception {
        // A single slot, filled by start and read to close each context.
        ConfigurableApplicationContext[] context = new ConfigurableApplicationContext[1];
        FSHost host = new FSHost();
        host.setAddress("kept");
        start(context).update(host);
        // The first context is closed before the second starts, so the second reads only what the
        // file kept.
        context[0].close();

        PersistenceService service = start(context);
        assertNotNull(service.find(host));
        // A count of 3 after the second start shows the seed ran once.
        assertEquals(3, service.getAllEngines().size());
        User admin = new User();
        admin.setId("admin");
        assertNotEquals("admin", service.find(admin).getPassword());
        assertTrue(service.find(admin).checkPassword("admin"));
        context[0].close();
    }
}
