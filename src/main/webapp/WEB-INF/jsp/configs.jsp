<html><head><title>Configurations</title></head>
<body>
<%@ include file="header.jspf" %>
<c:set var="h" value="${fn:escapeXml(host.address)}"/>
<h1>Configurations on <c:out value="${host.address}"/></h1>
<table border="1">
<tr><th>Name</th><th>Created</th><th>Running</th><th></th><th></th></tr>
<c:forEach items="${host.configs}" var="cf">
 <tr><td><c:out value="${cf.name}"/></td><td>${cf.created}</td><td>${cf.running}</td>
 <td><a href="${ctx}/raidConfig.do?action=connect&amp;host=${h}&amp;type=${cf.id}">Open</a></td>
 <td><a href="${ctx}/raidConfig.do?action=delete&amp;host=${h}&amp;type=${cf.id}" onclick="return confirm('Delete this configuration?')">Delete</a></td></tr>
</c:forEach>
</table>
<c:if test="${empty host.configs}"><p>No configuration yet.</p></c:if>
<form action="${ctx}/raidConfig.do" method="post">
 <input type="hidden" name="action" value="add"/><input type="hidden" name="host" value="${h}"/>
 <p>New configuration, name: <input type="text" name="type" maxlength="20"/> <input type="submit" value="Add"/></p>
</form>
<form action="${ctx}/raidConfig.do" method="post">
 <input type="hidden" name="action" value="import"/><input type="hidden" name="host" value="${h}"/>
 <p>Import from the host, metadata: <input type="text" name="id"/> name: <input type="text" name="type" maxlength="20"/>
 <input type="submit" value="Import"/></p>
</form>
<p><a href="${ctx}/explore.do?host=${h}">Files</a> | <a href="${ctx}/home.do">Hosts</a></p>
</body></html>
