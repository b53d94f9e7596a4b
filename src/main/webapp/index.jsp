<% response.sendRedirect(request.getContextPath() + "/home.do"); %>
