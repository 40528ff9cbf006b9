/*
 * Serializable holder of a single public int field, can_follow, with no logic.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class CloseFollowBean implements Serializable {
    public int can_follow;
}
