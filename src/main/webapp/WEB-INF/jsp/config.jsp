<html><head><title>Configuration</title></head>
<body>
<%@ include file="header.jspf" %>
<%@ taglib prefix="g" uri="/WEB-INF/tld/generic.tld" %>
<c:set var="h" value="${fn:escapeXml(config.host.address)}"/>
<c:set var="cid">${config.id}</c:set>
<c:set var="rc" value="${ctx}/raidConfig.do?host=${h}&amp;type=${cid}&amp;action="/>
<h1>Configuration <c:out value="${config.name}"/> on <c:out value="${config.host.address}"/></h1>
<p>Created: ${config.created} | Running: ${config.running}<c:if test="${config.running}"> (<c:out value="${config.runningTaskName}"/>)</c:if>
| <a href="${ctx}/raidConfigRun.do?id=${cid}&amp;host=${h}">Task console</a>
| <a href="${ctx}/raidConfigSchedule.do?id=${cid}&amp;host=${h}">Schedules</a>
| <a href="${ctx}/raidConfig.do?action=connect&amp;host=${h}">All configurations</a></p>
<form action="${ctx}/changeEngine.do" method="post"><p>Engine:
 <input type="hidden" name="type" value="${cid}"/>
 <select name="id"><c:forEach items="${engines}" var="en">
  <option value="${en.id}"${en.selected ? ' selected="selected"' : ''}><c:out value="${en.name}"/></option></c:forEach></select>
 <input type="submit" value="Change engine"/></p></form>
<c:set var="pending" value=","/>
<g:tag implKey="restructure" param="${cid}" name="restructures">
<h2>Pending restructure (sent with the next rsynch)</h2>
<table border="1"><tr><th>Action</th><th>Path</th><th>New path</th><th></th></tr>
<c:forEach items="${restructures}" var="rb"><c:set var="pending" value="${pending}${rb.elementId},"/>
 <tr><td><c:out value="${rb.action}"/></td><td><c:out value="${rb.path}"/></td><td><c:out value="${rb.newPath}"/></td>
 <td><a href="${rc}restructure-cancel&amp;id=${fn:escapeXml(rb.elementId)}">cancel</a></td></tr>
</c:forEach></table>
</g:tag>
<h2>Units</h2>
<p><a href="${rc}addData">Add DRU</a> | <a href="${rc}removeData">Remove DRU</a>
| <a href="${rc}addParity">Add PPU</a> | <a href="${rc}removeParity">Remove PPU</a></p>
<c:set var="nd" value="${0}"/><c:set var="np" value="${0}"/>
<c:forEach items="${config.risks}" var="r">
 <c:choose><c:when test="${r.parity}"><c:set var="np" value="${np + 1}"/><c:set var="label" value="PPU ${np}"/></c:when>
 <c:otherwise><c:set var="nd" value="${nd + 1}"/><c:set var="label" value="DRU ${nd}"/></c:otherwise></c:choose>
 <h3>${label}<c:if test="${r.locked}"> (locked)</c:if></h3>
 <table border="1"><tr><th></th><th>Path</th><th>Locked</th><th></th><th>Restructure</th></tr>
 <c:forEach items="${[r.folders, r.files]}" var="lst" varStatus="ls"><c:forEach items="${lst}" var="el"><c:set var="key" value=",${el.id},"/>
  <tr><td>${ls.first ? 'folder' : 'file'}</td><td><c:out value="${el.path}"/></td><td>${el.locked}</td>
  <td><a href="${ctx}/raidConfigUoR.do?action=delete&amp;type=${ls.first}&amp;id=${el.id}">delete</a></td>
  <td><c:choose><c:when test="${fn:contains(pending, key)}">marked: <a href="${rc}restructure-cancel&amp;id=${el.id}">cancel</a></c:when>
  <c:otherwise><form action="${ctx}/raidConfig.do" method="post" style="display:inline">
   <input type="hidden" name="action" value="restructure-rename"/><input type="hidden" name="host" value="${h}"/>
   <input type="hidden" name="type" value="${cid}"/><input type="hidden" name="id" value="${el.id}"/>
   <input type="text" name="path" value="${fn:escapeXml(el.path)}"/> <input type="submit" value="Rename"/></form>
   <a href="${rc}restructure-remove&amp;id=${el.id}">remove</a></c:otherwise></c:choose></td></tr>
 </c:forEach></c:forEach>
 </table>
 <form action="${ctx}/raidConfigUoR.do" method="post"><p>
  <a href="${ctx}/explore.do?host=${h}&amp;path=%2F&amp;riskId=${r.id}">add folder/file</a> or path:
  <input type="hidden" name="action" value="add"/><input type="hidden" name="id" value="${r.id}"/>
  <select name="type"><option value="true">folder</option><c:if test="${not r.parity}"><option value="false">file</option></c:if></select>
  <input type="text" name="path"/> <input type="submit" value="Add"/></p></form>
</c:forEach>
<h2>Undo folders</h2>
<ul><c:forEach items="${config.undoFolders}" var="u">
 <li><c:out value="${u.path}"/> <a href="${ctx}/raidConfigUoR.do?action=delete-undo&amp;id=${u.id}">delete</a></li></c:forEach></ul>
<form action="${ctx}/raidConfigUoR.do" method="post"><p>
 <input type="hidden" name="action" value="add-undo"/><input type="hidden" name="id" value="${cid}"/><input type="hidden" name="type" value="true"/>
 Undo folder: <input type="text" name="path"/> <input type="submit" value="Add"/>
 or <a href="${ctx}/explore.do?host=${h}&amp;path=%2F&amp;configId=${cid}">pick one</a></p></form>
</body></html>
