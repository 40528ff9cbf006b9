package com.fenvolin.model;

/**
 * Forum header group; the client reads none of its keys.
 */
public class BBSHeaderGroupBean {
}
