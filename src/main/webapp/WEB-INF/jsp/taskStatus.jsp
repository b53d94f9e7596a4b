<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html><head><title>Task status</title>
<c:if test="${status ne 'NONE'}"><meta http-equiv="refresh" content="5"/></c:if></head>
<body>
<c:choose>
<c:when test="${status eq 'NONE'}"><p>No task running.
 <a target="_top" href="${pageContext.request.contextPath}/raidConfigRun.do?id=${fn:escapeXml(param.id)}&amp;host=${fn:escapeXml(param.host)}">Reload the console</a></p></c:when>
<c:otherwise><p>Progress: <c:out value="${empty status ? 'starting...' : status}"/></p></c:otherwise>
</c:choose>
</body></html>
