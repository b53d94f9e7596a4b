<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<html><head><title>Schedules</title></head>
<body>
<%@ include file="header.jspf" %>
<h1>Schedules of <c:out value="${config.name}"/></h1>
<p><a href="${ctx}/raidConfig.do?action=connect&amp;host=${fn:escapeXml(config.host.address)}&amp;type=${config.id}">Back to the configuration</a></p>
<%-- Defaults: the day after today (a start in the past makes Quartz fire a missed trigger at once) to 31/12/2099. --%>
<jsp:useBean id="now" class="java.util.Date"/>
<jsp:useBean id="start" class="java.util.Date"/>
<jsp:setProperty name="start" property="time" value="${now.time + 86400000}"/>
<fmt:formatDate value="${now}" pattern="d" var="nowD"/><fmt:formatDate value="${now}" pattern="M" var="nowM"/><fmt:formatDate value="${now}" pattern="yyyy" var="nowY"/>
<fmt:formatDate value="${start}" pattern="d" var="startD"/><fmt:formatDate value="${start}" pattern="M" var="startM"/><fmt:formatDate value="${start}" pattern="yyyy" var="startY"/>
<h2>Add a schedule</h2>
<form action="${ctx}/addSchedule.do" method="post" onsubmit="if (this.every.value == '') this.every.disabled = true;">
    <input type="hidden" name="configId" value="${config.id}"/>
    <input type="hidden" name="host" value="${fn:escapeXml(config.host.address)}"/>
    <p>Task <select name="name">
        <c:forEach items="create,rsynch,fast-expansion,validate,quick-validate,verify" var="t"><option value="${t}"><c:out value="${t}"/></option></c:forEach>
    </select></p>
    <p>Every <select name="every">
        <option value="">(custom: cron fields below)</option>
        <c:forEach items="1 min,5 min,15 min,30 min,1 hour,2 hour,6 hour,12 hour,once,day,week,month,year,mon,tue,wed,thu,fri,sat,sun" var="e">
            <option value="${e}"<c:if test="${e == 'day'}"> selected="selected"</c:if>><c:out value="${e}"/></option>
        </c:forEach>
    </select></p>
    <p>At (hour : minute : second)
        <input type="text" name="atHour" value="2" size="2"/> :
        <input type="text" name="atMinute" value="0" size="2"/> :
        <input type="text" name="atSecond" value="0" size="2"/>
        (once, day, week, month, year, mon..sun)</p>
    <p>Once, on (day / month / year)
        <input type="text" name="onDay" value="${nowD}" size="2"/> /
        <input type="text" name="onMonth" value="${nowM}" size="2"/> /
        <input type="text" name="onYear" value="${nowY}" size="4"/></p>
    <p>Starting (day / month / year)
        <input type="text" name="startingDay" value="${startD}" size="2"/> /
        <input type="text" name="startingMonth" value="${startM}" size="2"/> /
        <input type="text" name="startingYear" value="${startY}" size="4"/>
        (week uses this date's weekday, month its day, year its day and month)</p>
    <p>Ending (day / month / year)
        <input type="text" name="endingDay" value="31" size="2"/> /
        <input type="text" name="endingMonth" value="12" size="2"/> /
        <input type="text" name="endingYear" value="2099" size="4"/></p>
    <p>Custom cron (when Every is custom):
        seconds <input type="text" name="seconds" value="0" size="4"/>
        minutes <input type="text" name="minutes" value="0" size="4"/>
        hours <input type="text" name="hours" value="2" size="4"/>
        days of month <input type="text" name="dmonths" value="*" size="4"/>
        months <input type="text" name="months" value="*" size="4"/>
        days of week <input type="text" name="dweeks" value="?" size="4"/>
        years <input type="text" name="years" value="*" size="4"/></p>
    <p><input type="submit" value="Add"/></p>
</form>
<h2>Scheduled tasks</h2>
<iframe src="${ctx}/scheduleTable.do?component=table&amp;refresh=true" width="100%" height="300" frameborder="0"></iframe>
</body></html>
