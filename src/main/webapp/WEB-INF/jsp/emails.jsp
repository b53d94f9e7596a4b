<html><head><title>Mail set-ups</title></head>
<body>
<%@ include file="header.jspf" %>
<h1>Mail set-ups</h1>
<c:choose>
<c:when test="${empty emails}"><p>No mail set-up yet.</p></c:when>
<c:otherwise>
<table border="1" cellpadding="3">
    <tr><th>Title</th><th>Host</th><th>To</th><th></th></tr>
    <c:forEach items="${emails}" var="m">
    <tr><td><c:out value="${m.title}"/></td>
        <td><c:out value="${m.host}"/><c:if test="${not empty m.port}">:<c:out value="${m.port}"/></c:if></td>
        <td><c:out value="${m.recipient}"/></td>
        <td><a href="${ctx}/editEmail.do?bean.id=${m.id}">Edit</a> |
            <a href="${ctx}/deleteEmail.do?bean.id=${m.id}" onclick="return confirm('Delete this mail set-up?');">Delete</a></td></tr>
    </c:forEach>
</table>
</c:otherwise>
</c:choose>
<p><a href="${ctx}/addEmail.do">Add a mail set-up</a> | <a href="${ctx}/preferences.do">Back to preferences</a></p>
</body></html>
