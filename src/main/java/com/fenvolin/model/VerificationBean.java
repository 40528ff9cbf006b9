package com.fenvolin.model;

/**
 * Reply of user/verification and user/bind_card_confirm; the client reads none of its keys.
 */
public class VerificationBean {
}
