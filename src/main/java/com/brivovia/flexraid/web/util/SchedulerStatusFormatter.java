/*
 * Renders a table cell for one scheduled trigger as either action links or a state label. The cell
 * value's text is split at its last dot into a trigger group and a trigger name. That trigger's
 * state is then looked up in the Quartz default scheduler, which the class shares. Normal and
 * paused triggers get links that call the page's changeSchedule function, and the other known
 * states get fixed text.
 */
package com.brivovia.flexraid.web.util;

import com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean;
import com.brivovia.lib.tag.table.format.Formatter;
import com.brivovia.lib.util.logging.LogFactory;

import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The Class SchedulerStatusFormatter.
 */
public class SchedulerStatusFormatter implements Formatter
{
    /** The logger. */
    private static final Log logger  = LogFactory.getLog(SchedulerStatusFormatter.class);
    /** The sched. */
    private static Scheduler sched   = null;
    /** The args. */
    private String           args    = null;

    /**
     * The scheduler is fetched once when the class loads; a failure is logged and leaves sched
     * null.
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
     * com.brivovia.lib.tag.table.format.Formatter#formatCell(com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean,
     * javax.servlet.jsp.PageContext, java.lang.Object, boolean, boolean)
     */
    @Override
    public String formatCell(TableConfigBean config, PageContext pageContext, Object obj, boolean odd, boolean exported)
    {
        String fullTaskGroupName = obj.toString();
        String taskGroupName = "";
        String taskName = "";

        // For "backup.daily.run" pos is 12, so taskName is "run" and taskGroupName is
        // "backup.daily"; every dot before the last stays in the group.
        int pos = fullTaskGroupName.lastIndexOf('.');
        taskName = fullTaskGroupName.substring(pos + 1);
        taskGroupName = fullTaskGroupName.substring(0, pos);

        // If the lookup throws, state keeps STATE_NONE and the cell shows the not-found message.
        int state = Trigger.STATE_NONE;
        try
        {
            // getTriggerState takes the trigger name first and the group second.
            state = sched.getTriggerState(taskName, taskGroupName);
        } catch (SchedulerException e)
        {
            logger.error(e.getMessage(), e);
        }
        // A normal trigger offers Pause and a paused one offers Resume, both beside Cancel. The
        // action word in each link is the same flag ScheduleTableEventHandler reads from the request.
        switch (state)
        {
            case Trigger.STATE_NORMAL:
                // Cancel comes first and the toggle second, joined by a spaced bar; each onclick
                // returns false so the "#" link does not navigate.
                return new StringBuffer("<a href='#' onclick=\"javascript:changeSchedule('1','").append(taskName).append("','").append(
                        taskGroupName).append("','cancel');return false;\">Cancel</a>").append("&nbsp;|&nbsp;").append(
                        "<a href='#' onclick=\"javascript:changeSchedule('1','").append(taskName).append("','").append(taskGroupName).append(
                        "','pause');return false;\">Pause</a>").toString();
            case Trigger.STATE_PAUSED:
                return new StringBuffer("<a href='#' onclick=\"javascript:changeSchedule('1','").append(taskName).append("','").append(
                        taskGroupName).append("','cancel');return false;\">Cancel</a>").append("&nbsp;|&nbsp;").append(
                        "<a href='#' onclick=\"javascript:changeSchedule('1','").append(taskName).append("','").append(taskGroupName).append(
                        "','resume');return false;\">Resume</a>").toString();
            // Completed, errored and blocked triggers show their constant name as plain text with
            // no links.
            case Trigger.STATE_COMPLETE:
                return "STATE_COMPLETE";
            case Trigger.STATE_ERROR:
                return "STATE_ERROR";
            case Trigger.STATE_BLOCKED:
                return "STATE_BLOCKED";
            case Trigger.STATE_NONE:
                return "Error: STATE not found!";
        }

        // A state value outside these six cases makes the cell null.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.brivovia.lib.tag.table.format.Formatter#formatHeaderCell(com.brivovia.lib.tag.table.TableConfigTag.TableConfigBean,
     * javax.servlet.jsp.PageContext, java.lang.String, boolean)
     */
    @Override
    public String formatHeaderCell(TableConfigBean config, PageContext pageContext, String obj, boolean exported)
    {
        // Header text passes through unchanged.
        return obj;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brivovia.lib.tag.table.format.Formatter#setArgs(java.lang.String)
     */
    @Override
    public void setArgs(String args)
    {
        this.args = args;
    }

}
