<html><head><title>Mail set-up</title></head>
<body>
<%@ include file="header.jspf" %>
<h1>Mail set-up</h1>
<form action="${ctx}/saveEmail.do" method="post">
    <c:if test="${not empty email.id}"><input type="hidden" name="bean.id" value="${email.id}"/></c:if>
    <c:if test="${not empty email.options.id}"><input type="hidden" name="bean.options.id" value="${email.options.id}"/></c:if>
    <p>Title <input type="text" name="bean.title" value="${fn:escapeXml(email.title)}" maxlength="50"/></p>
    <p>SMTP host <input type="text" name="bean.host" value="${fn:escapeXml(email.host)}" maxlength="100"/>
       port <input type="text" name="bean.port" value="${fn:escapeXml(email.port)}" size="5" maxlength="10"/>
       <label><input type="checkbox" name="bean.ssl" value="true"<c:if test="${email.ssl}"> checked="checked"</c:if>/> SSL</label></p>
    <p>User <input type="text" name="bean.userName" value="${fn:escapeXml(email.userName)}" maxlength="100"/>
       password <input type="password" name="bean.password" value="${fn:escapeXml(email.password)}" maxlength="100"/></p>
    <p>From <input type="text" name="bean.sender" value="${fn:escapeXml(email.sender)}" size="40" maxlength="100"/></p>
    <p>To <input type="text" name="bean.recipient" value="${fn:escapeXml(email.recipient)}" size="60" maxlength="500"/> (comma-separated)</p>
    <p>Cc <input type="text" name="bean.cc" value="${fn:escapeXml(email.cc)}" size="60" maxlength="500"/></p>
    <p>Bcc <input type="text" name="bean.bcc" value="${fn:escapeXml(email.bcc)}" size="60" maxlength="500"/></p>
    <h2>Send a mail</h2>
    <table border="1" cellpadding="3">
        <tr><th>Task</th><th>On success</th><th>On failure</th><th>Only when scheduled</th></tr>
        <c:forEach items="create,rsynch,validate,verify,restore" var="op">
        <tr><td><c:out value="${op}"/></td>
            <c:forEach items="Success,Failed,ScheduleOnly" var="kind">
            <c:set var="p" value="${op}${kind}"/>
            <td><input type="checkbox" name="bean.options.${p}" value="true"<c:if test="${email.options[p]}"> checked="checked"</c:if>/></td>
            </c:forEach></tr>
        </c:forEach>
    </table>
    <p><input type="submit" value="Save"/></p>
</form>
<p><a href="${ctx}/emails.do">Back to the mail set-ups</a></p>
</body></html>
