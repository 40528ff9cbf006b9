/* Stand-in for MPAndroidChart 3.0.3's XAxis: the horizontal axis, labels below the content. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Every caller puts the labels at the bottom. */
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * This defaults to BOTTOM here; the library's XAxis starts at TOP.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private boolean mAvoidFirstLastClipping = false;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /** Keep the first and last label inside the chart. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    /** No caller rotates labels. */
    public float getLabelRotationAngle() {
        return 0f;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        calculate(dataMin, dataMax, 0f, 0f);
    }
}
