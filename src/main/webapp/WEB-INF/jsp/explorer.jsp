<html><head><title>Explorer</title></head>
<body>
<%@ include file="header.jspf" %>
<h1>Files on <c:out value="${param.host}"/></h1>
<p>Folder: <c:out value="${empty param.path ? '(roots)' : param.path}"/>
<c:url var="u" value="/explore.do"><c:param name="host" value="${param.host}"/>
 <c:if test="${not empty param.riskId}"><c:param name="riskId" value="${param.riskId}"/></c:if>
 <c:if test="${not empty param.configId}"><c:param name="configId" value="${param.configId}"/></c:if></c:url>
| <a href="${fn:escapeXml(u)}">Roots</a> | <a href="${ctx}/home.do">Back to hosts</a>
<c:if test="${not empty param.path and not empty param.riskId}">
 <c:url var="u" value="/raidConfigUoR.do"><c:param name="action" value="add"/><c:param name="id" value="${param.riskId}"/><c:param name="type" value="true"/><c:param name="path" value="${param.path}"/></c:url>
 | <a href="${fn:escapeXml(u)}">add this folder</a></c:if></p>
<c:choose>
<c:when test="${not empty error}"><p style="color:red"><c:out value="${error}"/></p></c:when>
<c:when test="${empty elements}"><p style="color:red">No host given.</p></c:when>
<c:otherwise>
<table border="1">
<c:forEach items="${elements.folders}" var="f">
 <c:url var="u" value="/explore.do"><c:param name="host" value="${param.host}"/><c:param name="path" value="${f.path}"/>
  <c:if test="${not empty param.riskId}"><c:param name="riskId" value="${param.riskId}"/></c:if>
  <c:if test="${not empty param.configId}"><c:param name="configId" value="${param.configId}"/></c:if></c:url>
 <tr><td>[dir]</td><td><a href="${fn:escapeXml(u)}"><c:out value="${f.name}"/></a><c:if test="${f.hidden}"> (hidden)</c:if></td>
 <td><c:if test="${not empty param.riskId}">
  <c:url var="u" value="/raidConfigUoR.do"><c:param name="action" value="add"/><c:param name="id" value="${param.riskId}"/><c:param name="type" value="true"/><c:param name="path" value="${f.path}"/></c:url>
  <a href="${fn:escapeXml(u)}">add folder</a></c:if>
 <c:if test="${not empty param.configId}">
  <c:url var="u" value="/raidConfigUoR.do"><c:param name="action" value="add-undo"/><c:param name="id" value="${param.configId}"/><c:param name="type" value="true"/><c:param name="path" value="${f.path}"/></c:url>
  <a href="${fn:escapeXml(u)}">add undo folder</a></c:if></td></tr>
</c:forEach>
<c:forEach items="${elements.files}" var="f">
 <tr><td>file</td><td><c:out value="${f.name}"/><c:if test="${f.hidden}"> (hidden)</c:if></td>
 <td><c:if test="${not empty param.riskId}">
  <c:url var="u" value="/raidConfigUoR.do"><c:param name="action" value="add"/><c:param name="id" value="${param.riskId}"/><c:param name="type" value="false"/><c:param name="path" value="${f.path}"/></c:url>
  <a href="${fn:escapeXml(u)}">add file</a></c:if></td></tr>
</c:forEach>
</table>
<c:if test="${empty elements.folders and empty elements.files}"><p>(empty)</p></c:if>
</c:otherwise>
</c:choose>
</body></html>
