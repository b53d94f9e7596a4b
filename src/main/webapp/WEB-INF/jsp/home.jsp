<html><head><title>Hosts</title></head>
<body>
<%@ include file="header.jspf" %>
<h1>Hosts</h1>
<table border="1">
<c:forEach items="${empty hosts ? null : fn:split(hosts, '=')}" var="h">
    <tr><td><c:out value="${h}"/></td>
        <td><a href="${ctx}/raidConfig.do?action=connect&amp;host=${fn:escapeXml(h)}">Configurations</a></td>
        <td><a href="${ctx}/explore.do?host=${fn:escapeXml(h)}">Files</a></td>
        <td><a href="${ctx}/removeHost.do?host=${fn:escapeXml(h)}">Remove</a></td></tr>
</c:forEach>
</table>
<form action="${ctx}/explore.do" method="get">
    <p>Add a host by exploring it: <input type="text" name="host"/> <input type="submit" value="Explore"/></p>
</form>
</body></html>
