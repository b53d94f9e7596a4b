<html><head><title>Task console</title></head>
<body>
<%@ include file="header.jspf" %>
<c:set var="h" value="${fn:escapeXml(config.host.address)}"/>
<c:set var="cid">${config.id}</c:set>
<c:set var="q" value="host=${h}&amp;id=${cid}"/>
<h1>Tasks of <c:out value="${config.name}"/> on <c:out value="${config.host.address}"/></h1>
<p><a href="${ctx}/raidConfig.do?action=connect&amp;host=${h}&amp;type=${cid}">Configuration editor</a>
| <a href="${ctx}/raidConfigRun.do?${q}">Refresh</a>
| <a href="${ctx}/raidConfigSchedule.do?${q}">Schedules</a></p>
<c:if test="${config.running}">
 <p>Running: <c:out value="${config.runningTaskName}"/>
 | <a href="${ctx}/executeCommand.do?${q}&amp;type=pause">Pause</a>
 | <a href="${ctx}/executeCommand.do?${q}&amp;type=resume">Resume</a>
 | <a href="${ctx}/executeCommand.do?${q}&amp;type=abort">Abort</a></p>
 <iframe src="${ctx}/taskStatus.do?${q}" width="400" height="60"></iframe>
</c:if>
<h2>Start a task</h2>
<p><c:forEach items="create,rsynch,fast-expansion,validate,quick-validate,verify" var="t">
 <a href="${ctx}/executeTask.do?${q}&amp;type=${t}">${t}</a> |</c:forEach></p>
<form action="${ctx}/executeTask.do" method="post" onsubmit="this.dest.name = 'restoreMap[\'' + this.path.value + '\']'">
 <input type="hidden" name="host" value="${h}"/><input type="hidden" name="id" value="${cid}"/><input type="hidden" name="type" value="restore"/>
 <p>Restore path <input type="text" id="path"/> to <input type="text" id="dest"/> (empty: in place)
 <input type="submit" value="restore"/></p>
</form>
<h2>Settings</h2>
<form action="${ctx}/saveConfigProp.do" method="post">
 <input type="hidden" name="id" value="${cid}"/>
 <table border="1"><c:forEach items="${globalValues}" var="gv"><c:set var="pn" value="${fn:escapeXml(gv.taskProperty.property.name)}"/>
  <tr><td><label for="p_${pn}">${pn}</label></td><td><input type="text" id="p_${pn}" name="${pn}" value="${fn:escapeXml(gv.value)}"/></td></tr></c:forEach>
 </table><p><input type="submit" value="Save"/></p>
</form>
</body></html>
