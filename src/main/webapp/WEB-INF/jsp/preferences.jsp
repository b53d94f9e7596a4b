<html><head><title>Preferences</title></head>
<body>
<%@ include file="header.jspf" %>
<h1>Preferences</h1>
<c:if test="${not empty messageResponse}"><p class="message"><c:out value="${messageResponse}"/></p></c:if>
<h2>Change password</h2>
<form action="${ctx}/changePassword.do" method="post">
    <p>Current password <input type="password" name="currentPassword"/></p>
    <p>New password <input type="password" name="newPassword"/></p>
    <p>Confirm <input type="password" name="confirmPassword"/></p>
    <p><input type="submit" value="Change"/></p>
</form>
<h2>Email alerts</h2>
<p><a href="${ctx}/emails.do">Mail set-ups</a></p>
</body></html>
