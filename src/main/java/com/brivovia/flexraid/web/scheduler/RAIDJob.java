/*
 * Quartz job that copies configId, host, name and url from its job data into a new RAIDActions and
 * runs executeTaskOrCommand with the url. Because it is a StatefulJob, Quartz does not run the
 * same job concurrently.
 */
package com.brivovia.flexraid.web.scheduler;

import com.brivovia.flexraid.web.action.RAIDActions;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.StatefulJob;

public class RAIDJob implements StatefulJob {
    public void execute(JobExecutionContext context) {
        JobDataMap data = context.getJobDetail().getJobDataMap();


        RAIDActions actions = new RAIDActions();
        actions.setId(data.getString("configId"));
        actions.setHost(data.getString("host"));
        // The name entry is used as the type.
        actions.setType(data.getString("name"));
        actions.executeTaskOrCommand(data.getString("url"));


    }
}
