/*
 * Serializable pair of a client id and signing key, filled by its only constructor; the public
 * fields stay writable.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class ClientBean implements Serializable {
    public int client_id;
    public String sign_key;

    public ClientBean(int client_id, String sign_key) {
        this.client_id = client_id;
        this.sign_key = sign_key;
    }
}
