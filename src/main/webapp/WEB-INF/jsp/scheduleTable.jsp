<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="table" uri="/WEB-INF/tld/table.tld" %>
<%@ taglib prefix="paging" uri="/WEB-INF/tld/paging.tld" %>
<html><head><title>Scheduled tasks</title>
<script type="text/javascript">
// Called by the links SchedulerStatusFormatter writes: changeSchedule('1', triggerName, triggerGroup, 'pause'|'resume'|'cancel').
// The first argument is a constant the formatter always passes; it is not used here.
function changeSchedule(table, name, group, action) {
    if (action == 'cancel' && !confirm('Cancel this schedule?')) return;
    location = '${pageContext.request.contextPath}/scheduleTable.do?component=table&' + action + '=true&name='
        + encodeURIComponent(name) + '&group=' + encodeURIComponent(group);
}
</script>
</head>
<body>
<%-- "table" = List of Quartz triggers; one row per trigger, columns are the trigger's bean properties.
     Group is "host:configId:task", job group "host:configId", full name "group.name". --%>
<table:tableConfig name="table" eventHandlerImpl="scheduler" sortable="false"
        tableAttributes="border='1' cellpadding='3'" tableEmptyData="false" emptyDataMsg="No scheduled task.">
    <paging:config countPerPage="100" link="/scheduleTable.do?component=table" addContextPath="true"/>
    <table:columnConfig name="group" title="Task" sortable="false" formatterImpl="token(:2)"/>
    <table:columnConfig name="jobGroup" title="Host" sortable="false" formatterImpl="token(:0)"/>
    <table:columnConfig name="description" title="Configuration" sortable="false"/>
    <table:columnConfig name="cronExpression" title="Cron" sortable="false"/>
    <table:columnConfig name="nextFireTime" title="Next run" sortable="false" formatterImpl="date(dd/MM/yyyy HH:mm:ss)"/>
    <table:columnConfig name="fullName" title="Status" sortable="false" formatterImpl="status"/>
    <table:columnConfig displayByDefault="false" sortable="false"/>
</table:tableConfig>
<table:table/>
<p><a href="${pageContext.request.contextPath}/scheduleTable.do?component=table&amp;refresh=true">Refresh</a></p>
</body></html>
