/*
 * Interceptor that runs the action only when the session holds a user profile entry. Otherwise it
 * skips the action and returns the login result name.
 */
package com.brivovia.flexraid.web.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.brivovia.flexraid.web.lang.Keys;

import java.util.Map;

public class Authenticator extends AbstractInterceptor {

    public Authenticator() {
    }

    @Override
    public String intercept(ActionInvocation invocation) throws Exception {

        Map<String, Object> session = invocation.getInvocationContext().getSession();

        // Only the key's presence is checked, not its value.
        if (session.containsKey(Keys.USER_PROFILE_KEY)) {
            return invocation.invoke();
        }
        return "login";
    }
}
