/*
 * Interceptor that adds no behavior: it passes each invocation straight on and returns the
 * action's result unchanged.
 */
package com.brivovia.flexraid.web.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

public class Empty extends AbstractInterceptor {
    public Empty() {
    }

    @Override
    public String intercept(ActionInvocation invocation) throws Exception {
        return invocation.invoke();
    }
}
