/* Stand-in for MPAndroidChart 3.0.3's IScatterDataSet: points drawn by a shape renderer. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

public interface IScatterDataSet extends ILineScatterCandleRadarDataSet<Entry> {

    float getScatterShapeSize();

    IShapeRenderer getShapeRenderer();
}
