<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>Sign in</title></head>
<body>
<h1>Sign in</h1>
<s:iterator value="actionErrors"><p class="error" style="color:red"><s:text name="%{top}"/></p></s:iterator>
<form action="<%= request.getContextPath() %>/login.do" method="post">
    <p>User <input type="text" name="user.id"/></p>
    <p>Password <input type="password" name="user.password"/></p>
    <p><input type="submit" value="Sign in"/></p>
</form>
</body></html>
