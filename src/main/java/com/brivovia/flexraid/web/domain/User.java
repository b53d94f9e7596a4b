package com.brivovia.flexraid.web.domain;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A user who signs in, keyed by the login name. USER is a reserved word, hence the table name.
 * The password is kept as {@link #hash(String)} gives it.
 */
@Entity
@Table(name = "FS_USER")
public class User {

    @Id
    @Column(length = 20, nullable = false)
    private String id;

    @Column(length = 100, nullable = false)
    private String password;

    public User() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The stored form of a password: a random salt and the PBKDF2 hash of the password with it,
     * both in Base64, joined by ':'.
     */
    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        Base64.Encoder base64 = Base64.getEncoder();
        return base64.encodeToString(salt) + ':' + base64.encodeToString(pbkdf2(password, salt));
    }

    /**
     * Whether the password is the one whose hash is stored.
     */
    public boolean checkPassword(String password) {
        String[] saltAndHash = this.password.split(":");
        return password != null && saltAndHash.length == 2 && MessageDigest.isEqual(
                Base64.getDecoder().decode(saltAndHash[1]), pbkdf2(password, Base64.getDecoder().decode(saltAndHash[0])));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 65536, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
