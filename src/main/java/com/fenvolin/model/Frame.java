package com.fenvolin.model;

import java.io.Serializable;

/**
 * Frame of a DiceBean; the client reads none of its keys.
 */
public class Frame implements Serializable {
}
