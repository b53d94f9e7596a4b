/*
 * Servlet that registers tag rewriters, table formatters and a scheduler table event handler with
 * the library's shared registries during init. It then creates the Quartz tables in the JNDI
 * default data source if they are missing, starts the default Quartz scheduler, and launches a
 * daemon GCCollector thread. The volatile exit flag is the only state shared with that thread.
 * destroy shuts the scheduler down and then sets the flag, so the collector stops after its
 * current sleep. Any exception in init is logged and rethrown as ServletException.
 */
package com.brivovia.flexraid.web.init;

import com.brivovia.flexraid.web.util.RestructureConfigTagExecute;
import com.brivovia.flexraid.web.util.ScheduleTableEventHandler;
import com.brivovia.flexraid.web.util.SchedulerStatusFormatter;
import com.brivovia.flexraid.web.util.TokenizerFormatter;
import com.brivovia.lib.tag.table.aware.ArgsAwareHelper;
import com.brivovia.lib.tag.table.event.TableEventHelper;
import com.brivovia.lib.tag.table.format.FormatterHelper;
import com.brivovia.lib.util.logging.LogFactory;
import com.brivovia.lib.util.html.generic.GenericTagConfig;
import com.brivovia.lib.util.html.generic.impl.CSSJSRewrite;
import com.brivovia.lib.util.html.generic.impl.Counter;
import com.brivovia.lib.util.html.generic.impl.ExtensionRewrite;
import com.brivovia.lib.util.html.generic.impl.SimpleRewrite;
import com.brivovia.lib.util.html.generic.impl.Tokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

public class Initializer extends HttpServlet implements Servlet {
    private static final long serialVersionUID = 1L;
    private final Log logger = LogFactory.getLog(Initializer.class);

    volatile boolean exit = false;

    public void init(ServletConfig config) throws ServletException {
        // This sits outside the try, so the class loader is set even if a later registration
        // fails.
        ArgsAwareHelper.classloader = this.getClass().getClassLoader();

        try {
            ClassLoader loader = Initializer.class.getClassLoader();
            GenericTagConfig.registerDefault(new SimpleRewrite(true, false));
            // The bulk simple rewrites and the css_js and action rewriters are given property-file
            // paths together with this class loader.
            GenericTagConfig.bulkSimpleRewriteRegister("../props/simple-rw.properties", loader);
            GenericTagConfig.register("css_js", new CSSJSRewrite("../props/css_js.properties", loader));
            // The yui and dojo prefixes come from the context path; for example, a context path of
            // /app gives /app/UI and /app/Dojo.
            GenericTagConfig.register("yui", new SimpleRewrite(config.getServletContext().getContextPath() + "/UI", false));
            GenericTagConfig.register("dojo", new SimpleRewrite(config.getServletContext().getContextPath() + "/Dojo", false));
            GenericTagConfig.register("action", new ExtensionRewrite("../props/ext.properties", loader));
            GenericTagConfig.register("tokenizer", new Tokenizer());
            GenericTagConfig.register("counter", new Counter());
            GenericTagConfig.register("img", new SimpleRewrite(true, false));
            GenericTagConfig.register("restructure", new RestructureConfigTagExecute());
            FormatterHelper.register("token", TokenizerFormatter.class);
            FormatterHelper.register("status", SchedulerStatusFormatter.class);


            // Added straight into the public builtIns map under the key scheduler, since no
            // register method is used for it.
            TableEventHelper.builtIns.put("scheduler", ScheduleTableEventHandler.class);


            // Runs before the scheduler is started, so the Quartz tables already exist when it
            // starts.
            setupQuartz();

            StdSchedulerFactory.getDefaultScheduler().start();

            // background thread that periodically triggers garbage collection until the servlet is destroyed
            Thread gc = new Thread(new GCCollector(this));
            // As a daemon, this thread does not keep the JVM alive at shutdown.
            gc.setDaemon(true);
            gc.start();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // If anything above throws, the GC thread is never started, and the container sees the
            // init as failed.
            throw new ServletException(e);
        }
    }

    public void destroy() {
        try {

            // Shutdown errors are only logged. The finally still sets exit, so the GC loop stops
            // and super.destroy always runs.
            StdSchedulerFactory.getDefaultScheduler().shutdown();
        } catch (SchedulerException e) {
            logger.error(e.getMessage(), e);
        } finally {
            exit = true;
        }
        super.destroy();
    }

    // creates the Quartz tables from the bundled schema file when they do not exist yet
    private void setupQuartz() throws NamingException, SQLException, IOException {
        // A NamingException from this lookup propagates to init and fails startup.
        InitialContext initialContext = new InitialContext();
        Connection c = ((DataSource) initialContext.lookup(
                "java:comp/env/jdbc/DefaultDataSource"))
                .getConnection();
        try {
            // With auto-commit off, all creates and inserts are committed together at the end. If
            // anything throws first, commit is skipped and the connection is closed.
            c.setAutoCommit(false);
            DatabaseMetaData mdt = c.getMetaData();

            // Lists tables across all catalogs and schemas. Names are lowercased, so
            // QRTZ_JOB_DETAILS matches the lowercase check below.
            ResultSet rst = mdt.getTables(null, null, null, new String[]{"TABLE"});
            HashMap<String, String> map = new HashMap<String, String>();
            String tableName;
            while (rst.next()) {
                tableName = rst.getString("TABLE_NAME").toLowerCase();
                map.put(tableName, tableName);
            }
            rst.close();


            // Only qrtz_job_details is checked. If it exists, the whole schema is taken as present
            // and nothing is executed.
            if (map.get("qrtz_job_details") == null) {
                BufferedReader br;
                String line;

                Statement s = c.createStatement();

                URL u = Initializer.class.getClassLoader().getResource("scheduler.schema.properties");
                // Only %20 escapes are undone; for example, /my%20dir/s.properties becomes /my
                // dir/s.properties. The resource must therefore be a plain file on disk that
                // FileReader can open.
                File f = new File(u.getPath().replace("%20", " "));
                br = new BufferedReader(new FileReader(f));
                try {
                    // A line starting with create opens a buffer, and following lines are joined
                    // with spaces. A line starting with ); appends ) and executes the buffer. For
                    // example, "create table t (", "id int", ");" becomes "create table t ( id int
                    // )". Other lines outside a create block are ignored.
                    StringBuffer buffer = null;
                    boolean createMode = false;
                    while ((line = br.readLine()) != null) {
                        if (line.startsWith("create")) {
                            createMode = true;
                            buffer = new StringBuffer();
                            buffer.append(line).append(' ');
                        } else if (line.startsWith(");")) {
                            createMode = false;
                            buffer.append(')');
                            if (logger.isTraceEnabled())
                                logger.trace(buffer.toString());
                            s.execute(buffer.toString());
                        } else if (createMode) {
                            buffer.append(line).append(' ');
                        } else if (line.startsWith("insert")) {
                            // Every semicolon becomes a space, so "insert into t values (1);" runs
                            // as "insert into t values (1) ".
                            String toExecute = line.replace(';', ' ');
                            if (logger.isTraceEnabled())
                                logger.trace(toExecute);
                            s.execute(toExecute);

                        }
                    }
                } finally {
                    br.close();
                }

                // Commits only after the whole schema file has been read and executed. The
                // statement is closed after the commit.
                c.commit();

                s.close();
            } else {
                logger.trace("Scheduler tables already created! skipping...");
            }
        } finally {
            c.close();
        }

    }
}
