/*
 * Creates Quartz cron schedules that run RAIDJob for a stored configuration on a host, and lists
 * every trigger the shared scheduler holds. Request values arrive through the setters. addSchedule
 * looks up the configuration and reuses or builds a job keyed by name and host:configId. It then
 * turns the 'every' choice, or the seven raw cron fields, into a cron expression, bounds it with
 * dates where setDateRange runs, and registers the trigger. Results go into messages and errors,
 * which are exposed to the page together with the configuration.
 */
package com.brivovia.flexraid.web.action;

import com.brivovia.flexraid.web.domain.file.FSConfig;
import com.brivovia.flexraid.web.scheduler.RAIDJob;
import com.brivovia.lib.util.logging.LogFactory;

import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

public class QuartzSchedulerActions extends BaseAction {
	
	private static final Log logger = LogFactory.getLog(QuartzSchedulerActions.class);
	
	private static Map map = new HashMap();
	
	static {
		// Keys are lowercase TYPE names, so an 'every' value such as "Week" or "week" resolves to
		// WEEK; the map is filled once when the class loads.
		for (TYPE e : TYPE.values()) {
			map.put(e.name().toLowerCase(), e);
		}
	}
		
	/**
	 * Fixed schedule choices: a single run, a repeat by day, week, month or year, or a weekly run
	 * on a named weekday.
	 */
	enum TYPE {
		ONCE, DAY, WEEK, MONTH, YEAR, MON, TUE, WED, THU, FRI, SAT, SUN
	}
	
	/**
	 * One scheduler is shared by all instances and requests. If it cannot be obtained, the error
	 * is logged and it stays null.
	 */
	private static Scheduler sched = null;
	static {
		try {
			sched = StdSchedulerFactory.getDefaultScheduler();
		} catch (SchedulerException ex) {
			logger.error(ex.getMessage(), ex);
		}
	}
	
	private String name;
	private String configId;
	private String host;
	
	private String seconds;
	private String minutes;
	private String hours;
	private String dmonths;
	private String months;
	private String dweeks;
	private String years;
	
	private String every;
	
	private String atHour;
	private String atMinute;
	private String atSecond;
	
	private String onDay;
	private String onMonth;
	private String onYear;
	
	// Date range		
	private String startingDay;
	private String startingMonth;
	private String startingYear;
	private String endingDay;
	private String endingMonth;
	private String endingYear;
	
	private List messages =  new ArrayList();
	private List errors =  new ArrayList();
	
	/**
	 * Trigger bounds, set only by setDateRange. They stay null when it is not called, as for ONCE,
	 * which then uses the unbounded CronTrigger constructor.
	 */
	private Date startDate;
	private Date endDate;
	
	public String addSchedule() {
		logger.trace("host:" + host + " - name:" + name + " - configId:" + configId);
		
		FSConfig bean = new FSConfig();
		// configId must be a number that fits in a Short. This parse and the lookup run before the
		// try, so their failures are not added to errors.
		bean.setId(new Short(configId));
		
		bean = persistenceService.find(bean, 1);
		
		try {
			// Base address of this web app, built from the local host address, the server port and
			// the context path; the job gets it through its data map.
			String url = new StringBuffer("http://").append(InetAddress.getLocalHost().getHostAddress())
															.append(':').append(req.getServerPort())
															.append(req.getContextPath()).toString();
			String configName = bean.getName();
			
			// Create Trigger
			String triggerName = new StringBuilder().append(System.currentTimeMillis()).toString();
			String jobName = name;
			// Jobs are grouped by host and configuration, and triggers also by job name. For
			// example, host "nas", configId "3" and name "sync" give groups "nas:3" and
			// "nas:3:sync". The trigger name is the current time in milliseconds, so each call
			// adds a new trigger.
			String jobGroup = new StringBuilder().append(host).append(":").append(configId).toString();
			String triggerGroup = new StringBuilder().append(jobGroup).append(":").append(name).toString();
			
			// Job exist ==> skip job creation
			JobDetail jobDetail = null;
	        try {
	        	// Any exception from the lookup is treated as no existing job.
	        	jobDetail = sched.getJobDetail(jobName, jobGroup);
	        } catch (Exception ex) { }
			
			if (jobDetail == null) {
				// The job data carries everything RAIDJob receives. In Quartz the three false
				// flags make the job non-volatile, non-durable and not requesting recovery.
				jobDetail = new JobDetail(jobName, jobGroup, RAIDJob.class, false, false, false);
		        jobDetail.getJobDataMap().put("name", name);
		        jobDetail.getJobDataMap().put("host", host);
		        jobDetail.getJobDataMap().put("configId", configId);
		        jobDetail.getJobDataMap().put("configName", configName);
		        jobDetail.getJobDataMap().put("url", url);
			} else {
				// An existing job is kept as it is. Clearing jobDetail makes the trigger attach to
				// that job alone, so the job data gathered here is not applied.
				jobDetail = null;
			}
			
			StringBuffer buffer = new StringBuffer();
			Trigger trigger = null;
			
			if (every != null) {
				// Interval choices look like "<n> min" or "<n> hour", and the text before the
				// first space becomes the step. For example, "15 min" yields "0 0/15 * * * ? *",
				// which fires at second 0 of every 15th minute.
				if (every.endsWith("min")) {
					setDateRange();
					
					String val = every.split(" ")[0];
					
					buffer.append(0)
						.append(' ').append("0/" + val)
						.append(' ').append('*')
						.append(' ').append('*')
						.append(' ').append('*')
						.append(' ').append('?')
						.append(' ').append('*');
				} else if (every.endsWith("hour")) {
					setDateRange();
					
					String val = every.split(" ")[0];
					
					// For example, "2 hour" yields "0 0 0/2 * * ? *": second 0 and minute 0 of
					// every second hour counted from midnight.
					buffer.append(0)
						.append(' ').append(0)
						.append(' ').append("0/" + val)
						.append(' ').append('*')
						.append(' ').append('*')
						.append(' ').append('?')
						.append(' ').append('*');
				} else {
					// Any other value must be a TYPE name in any letter case; an unknown one
					// throws and is reported in errors.
					TYPE type = (TYPE) map.get(every.toLowerCase());
					if (type == null) {
						throw new Exception("The 'every' parameter is invalid!");
					}
					switch(type) {
					// Runs once at the given time on onDay, onMonth and onYear. No date range is
					// set, so the unbounded trigger is used.
					case ONCE: // Just once
						// Field order is seconds, minutes, hours, day of month, month, day of
						// week, year. Quartz needs '?' in one of the two day fields when the other
						// is given.
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append(onDay)
							.append(' ').append(onMonth)
							.append(' ').append('?')
							.append(' ').append(onYear);
						break;
						
					case DAY: // Daily
						setDateRange();
						
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append('*')
							.append(' ').append('*')
							.append(' ').append('?')
							.append(' ').append('*');
						break;
						
					case WEEK: // Weekly
						setDateRange();
						
						// The weekday of the start date picks the weekly day. Calendar numbers
						// Sunday as 1 through Saturday as 7, as Quartz does, so a start date on a
						// Wednesday gives 4. Calendar months start at zero, hence the -1.
						GregorianCalendar calendar = new GregorianCalendar(new Integer(startingYear).intValue(), 
																				new Integer(startingMonth).intValue() -1, 
																				new Integer(startingDay).intValue());
						
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append('?')
							.append(' ').append('*')
							.append(' ').append(calendar.get(Calendar.DAY_OF_WEEK))
							.append(' ').append('*');
						break;
						
					case MONTH: // Monthly
						setDateRange();
						
						// Repeats on the start date's day of month, e.g. startingDay "15" gives "s
						// m h 15 * ? *".
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append(startingDay)
							.append(' ').append('*')
							.append(' ').append('?')
							.append(' ').append('*');
						break;
						
					case YEAR: // Yearly
						setDateRange();
						
						// Uses both the start day and the start month, so it recurs on that date
						// each year.
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append(startingDay)
							.append(' ').append(startingMonth)
							.append(' ').append('?')
							.append(' ').append('*');
						break;
						
					case MON:
						setDateRange();
						
						// Named weekdays use Quartz numbering, 1 for Sunday through 7 for
						// Saturday, so MON is 2 and SUN below is 1.
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append('?')
							.append(' ').append('*')
							.append(' ').append('2')
							.append(' ').append('*');
						break;
						
					case TUE:
						setDateRange();
						
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append('?')
							.append(' ').append('*')
							.append(' ').append('3')
							.append(' ').append('*');
						break;
						
					case WED:
						setDateRange();
						
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append('?')
							.append(' ').append('*')
							.append(' ').append('4')
							.append(' ').append('*');
						break;
						
					case THU:
						setDateRange();
						
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append('?')
							.append(' ').append('*')
							.append(' ').append('5')
							.append(' ').append('*');
						break;
						
					case FRI:
						setDateRange();
						
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append('?')
							.append(' ').append('*')
							.append(' ').append('6')
							.append(' ').append('*');
						break;
						
					case SAT:
						setDateRange();
						
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append('?')
							.append(' ').append('*')
							.append(' ').append('7')
							.append(' ').append('*');
						break;
						
					case SUN:
						setDateRange();
						
						buffer.append(atSecond)
							.append(' ').append(atMinute)
							.append(' ').append(atHour)
							.append(' ').append('?')
							.append(' ').append('*')
							.append(' ').append('1')
							.append(' ').append('*');
						break;
						
					default:
						throw new Exception("The 'every' parameter is invalid!");
					}
				}
			} else {
				setDateRange();
				
				// Without 'every', the seven cron fields are used as entered, each trimmed, with a
				// missing field as empty. If Quartz cannot parse the expression, the CronTrigger
				// constructor throws and the catch below reports it.
				buffer.append(seconds != null ? seconds.trim() : "")
						.append(' ').append(minutes != null ? minutes.trim() : "")
						.append(' ').append(hours != null ? hours.trim() : "")
						.append(' ').append(dmonths != null ? dmonths.trim() : "")
						.append(' ').append(months != null ? months.trim() : "")
						.append(' ').append(dweeks != null ? dweeks.trim() : "")
						.append(' ').append(years != null ? years.trim() : "");
			}
			
			if (logger.isTraceEnabled()) {
				logger.trace(buffer.toString());
			}
			
			// setDateRange either sets both dates or throws before a trigger is built, so here
			// either both are null or the bounded constructor is used.
			if (startDate == null && endDate == null) {
				trigger = new CronTrigger(triggerName, triggerGroup, jobName, jobGroup, buffer.toString().trim());
			} else {
				trigger = new CronTrigger(triggerName, triggerGroup, jobName, jobGroup, startDate, endDate, buffer.toString().trim());
			}
			trigger.setDescription(configName);
			// Non-volatile, so a persistent job store keeps the trigger across scheduler restarts.
			trigger.setVolatility(false);
	        
	        // A trigger alone is scheduled for an existing job, and the job together with its
	        // trigger for a new one.
	        if (jobDetail == null) {
	        	sched.scheduleJob(trigger);
	        } else {
	        	sched.scheduleJob(jobDetail, trigger);
	        }
			
			messages.add(new StringBuilder().append(name).append(" job added!").toString());
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			errors.add(ex.getMessage());
		}
		
        req.setAttribute("messages", messages);
        req.setAttribute("errors", errors);
        req.setAttribute("config", bean);
        
		return "success";
	}
	
	/**
	 * Joins each date's three parts as day/month/year and parses them at midnight in the default
	 * time zone. A missing or non-numeric part makes this throw, and addSchedule reports it as an
	 * error. The default lenient parser rolls an out-of-range day over into the next month.
	 */
	private void setDateRange() throws ParseException {		
		startDate = new SimpleDateFormat("dd/MM/yyyy").parse(new StringBuffer(startingDay).append('/').append(startingMonth).append('/').append(startingYear).toString());
		endDate = new SimpleDateFormat("dd/MM/yyyy").parse(new StringBuffer(endingDay).append('/').append(endingMonth).append('/').append(endingYear).toString());
	}
	
	/**
	 * Exposes every current trigger to the page as the "table" attribute.
	 */
	public String scheduleTable() {
		req.setAttribute("table", getScheduleTableData());
        
		return "success";
	}

	/**
	 * Walks each trigger group and each trigger name in it and collects the triggers. On a
	 * scheduler error it logs and returns what it has gathered so far, which may be empty.
	 */
	public List getScheduleTableData() {
		List result = new ArrayList();
		
		try {
			String[] groups = sched.getTriggerGroupNames();
			String[] names = null;
			
			for (String group : groups) {
				names = sched.getTriggerNames(group);
				
				for (String name : names) {
					result.add(sched.getTrigger(name, group));
				}
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
		
		return result;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setConfigId(String configId) {
		this.configId = configId;
	}
	
	public void setHost(String host) {
		this.host = host;
	}

	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}

	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public void setDmonths(String dmonths) {
		this.dmonths = dmonths;
	}

	public void setMonths(String months) {
		this.months = months;
	}

	public void setDweeks(String dweeks) {
		this.dweeks = dweeks;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public void setEvery(String every) {
		this.every = every;
	}
	
	public void setAtHour(String atHour) {
		this.atHour = atHour;
	}

	public void setAtMinute(String atMinute) {
		this.atMinute = atMinute;
	}

	public void setAtSecond(String atSecond) {
		this.atSecond = atSecond;
	}

	public void setOnDay(String onDay) {
		this.onDay = onDay;
	}

	public void setOnMonth(String onMonth) {
		this.onMonth = onMonth;
	}

	public void setOnYear(String onYear) {
		this.onYear = onYear;
	}

	public void setStartingDay(String startingDay) {
		this.startingDay = startingDay;
	}

	public void setStartingMonth(String startingMonth) {
		this.startingMonth = startingMonth;
	}

	public void setStartingYear(String startingYear) {
		this.startingYear = startingYear;
	}

	public void setEndingDay(String endingDay) {
		this.endingDay = endingDay;
	}

	public void setEndingMonth(String endingMonth) {
		this.endingMonth = endingMonth;
	}

	public void setEndingYear(String endingYear) {
		this.endingYear = endingYear;
	}
}
