/*
 * Filled field by field through setters before sending. Every getter returns its field unchanged,
 * and nothing is validated here, so a non-empty Content depends on the caller.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * Body of api/User/Feedback: who sends it, the text and how to reach the sender.
 */
public class FeedBackBean implements Serializable {
    private static final long serialVersionUID = 4471027379540136617L;

    private String UserId;
    private String Content;
    private String Contact;
    private String AppName;
    /**
     * Left null when the sender could not read the package version.
     */
    private String Version;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }
}
