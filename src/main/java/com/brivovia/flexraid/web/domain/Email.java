/*
 * Maps one mail configuration to a database row through JPA: text columns for the server, login
 * and addresses, a flag for SSL, and an EmailOptions row that it owns one-to-one. The class is a
 * plain entity with getters and setters and no logic, and the empty constructor is the one the
 * provider uses to build instances.
 */
package com.brivovia.flexraid.web.domain;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.TableGenerator;

/**
 * One mail set-up: the SMTP server, the addresses, and the options that say when it is used.
 * Recipient, cc and bcc hold comma-separated addresses.
 */
@Entity
public class Email {

    /**
     * Drawn from the EMAIL_ID row of the ID_GEN table. An allocation size of 1 means each new
     * email reads and bumps that row, and the Short type caps ids at 32767.
     */
    @Id
    @TableGenerator(allocationSize = 1, table = "ID_GEN", pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE", name = "EMAIL_ID_GEN", pkColumnValue = "EMAIL_ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "EMAIL_ID_GEN")
    private Short id;

    @Column(length = 50)
    private String title;

    @Column(length = 100)
    private String host;

    /**
     * Kept as text of up to ten characters, and nothing here checks that it is a number.
     */
    @Column(length = 10)
    private String port;

    /**
     * A primitive, so an email built without a value stores false.
     */
    private boolean ssl;

    @Column(length = 100)
    private String userName;

    @Column(length = 100)
    private String password;

    @Column(length = 100)
    private String sender;

    /**
     * The whole comma-separated list must fit in 500 characters, the same bound as cc and bcc.
     */
    @Column(length = 500)
    private String recipient;

    @Column(length = 500)
    private String cc;

    @Column(length = 500)
    private String bcc;

    /**
     * Fetched with the email every time. Persist, merge and remove reach the options too, so each
     * options row belongs to one email.
     */
    @OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @JoinColumn
    private EmailOptions options;

    public Email() {
    }

    public Short getId() {
        return id;
    }

    public void setId(Short id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public EmailOptions getOptions() {
        return options;
    }

    public void setOptions(EmailOptions options) {
        this.options = options;
    }
}
