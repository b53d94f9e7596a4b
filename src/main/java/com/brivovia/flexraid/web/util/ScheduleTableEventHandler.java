/*
 * Handles requests from the schedule table by refreshing its rows or by pausing, resuming or
 * cancelling one Quartz trigger, then passes the table to the base handler. Request values are
 * read as parameters or attributes through TableHelper. At most one action runs per request,
 * tested in the order refresh, pause, resume, cancel. Each action that changes the table rebuilds
 * its rows from QuartzSchedulerActions, and one scheduler, looked up once, serves all calls.
 */
package com.brivovia.flexraid.web.util;

import com.brivovia.flexraid.web.action.QuartzSchedulerActions;
import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.element.Table;
import com.brivovia.lib.tag.table.event.NoOpTableEventHandler;
import com.brivovia.lib.tag.table.util.TableHelper;
import com.brivovia.lib.util.logging.LogFactory;

import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

public class ScheduleTableEventHandler extends NoOpTableEventHandler
{
    private static final Log logger = LogFactory.getLog(ScheduleTableEventHandler.class);

    private static Scheduler sched  = null;

    /**
     * If the default scheduler cannot be obtained, the error is only logged and sched stays null.
     */
    static
    {
        try
        {
            sched = StdSchedulerFactory.getDefaultScheduler();
        } catch (SchedulerException e)
        {
            logger.error(e.getMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.brivovia.lib.tag.table.event.NoOpTableEventHandler#handleTable(javax.servlet.jsp.PageContext,
     * com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean,
     * com.brivovia.lib.tag.table.element.Table)
     */
    @Override
    public Table handleTable(PageContext pageContext, TableConfigBean config, Table table)
    {
        String component = TableHelper.getParameterOrAttribute(pageContext.getRequest(), "component");
        // Any other component value, null included, returns the table as given and skips the base
        // handler.
        if (!"table".equals(component))
        {
            logger.trace(component + " request... returning existing...");
            return table;
        }

        String refresh = TableHelper.getParameterOrAttribute(pageContext.getRequest(), "refresh");
        if ("true".equals(refresh))
        {
            QuartzSchedulerActions action = new QuartzSchedulerActions();
            Table t = TableHelper.getTable(action.getScheduleTableData());

            // An existing table keeps its columns and takes only the new rows; a null table, or
            // one with no display columns, is replaced by the fresh one.
            if (table != null && !table.getDisplayColumns().isEmpty()) table.setData(t.getData());
            else
                table = t;
        } else if ("true".equals(TableHelper.getParameterOrAttribute(pageContext.getRequest(), "pause")))
        {
            String name = TableHelper.getParameterOrAttribute(pageContext.getRequest(), "name");
            String group = TableHelper.getParameterOrAttribute(pageContext.getRequest(), "group");
            try
            {
                logger.trace(new StringBuffer("Pausing ").append(group).append(" - ").append(name));
                // Trigger name and group come straight from the request, and the resume and cancel
                // branches use the same pair.
                sched.pauseTrigger(name, group);
                table = reload(table);
            } catch (SchedulerException e)
            {
                // On failure the table is not reloaded, so the request goes on with the old rows.
                logger.error(e.getMessage(), e);
            }
        } else if ("true".equals(TableHelper.getParameterOrAttribute(pageContext.getRequest(), "resume")))
        {
            String name = TableHelper.getParameterOrAttribute(pageContext.getRequest(), "name");
            String group = TableHelper.getParameterOrAttribute(pageContext.getRequest(), "group");
            try
            {
                logger.trace(new StringBuffer("Resume ").append(group).append(" - ").append(name));
                sched.resumeTrigger(name, group);
                table = reload(table);
            } catch (SchedulerException e)
            {
                logger.error(e.getMessage(), e);
            }
        } else if ("true".equals(TableHelper.getParameterOrAttribute(pageContext.getRequest(), "cancel")))
        {
            String name = TableHelper.getParameterOrAttribute(pageContext.getRequest(), "name");
            String group = TableHelper.getParameterOrAttribute(pageContext.getRequest(), "group");
            try
            {
                logger.trace(new StringBuffer("Cancelling ").append(group).append(" - ").append(name));
                // unscheduleJob takes the trigger's name and group and removes that trigger from
                // the scheduler.
                sched.unscheduleJob(name, group);
                table = reload(table);
            } catch (SchedulerException e)
            {
                logger.error(e.getMessage(), e);
            }
        }

        // Every path except the non-table component ends here, so the base handler sees the
        // updated table.
        return super.handleTable(pageContext, config, table);
    }

    // Gives the table the fresh rows, or the fresh table when there is none yet.
    private static Table reload(Table table)
    {
        // Unlike the refresh branch, any non-null table is kept and given the new rows, even when
        // it has no display columns.
        Table t = TableHelper.getTable(new QuartzSchedulerActions().getScheduleTableData());
        if (table != null) table.setData(t.getData());
        else
            table = t;
        return table;
    }
}
