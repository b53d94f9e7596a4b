/*
 * Holds the signed-in User entity and the client's user-agent text as plain properties with no
 * checks, so either can be null. The setter keeps the User reference it is given.
 */
package com.brivovia.flexraid.web.bean;

import com.brivovia.flexraid.web.domain.User;

import java.io.Serializable;

/**
 * What the session keeps of a signed-in user, under Keys.USER_PROFILE_KEY.
 */
public class UserProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    private User user;
    private String userAgent;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
