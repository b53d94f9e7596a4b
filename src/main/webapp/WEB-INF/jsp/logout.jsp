<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Signed out</title></head>
<body><p>You are signed out. <a href="<%= request.getContextPath() %>/login.do">Sign in</a></p></body></html>
