/*
 * Read-only int range of min and max with a default_val; all three are 0 when absent, and being
 * Serializable lets it travel in an Intent.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class PriceDiffItemBean implements Serializable {
    private int min;
    private int max;
    private int default_val;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getDefault_val() {
        return default_val;
    }
}
