// Stand-in for MPAndroidChart before 2.0 (com.github.mikephil.charting.utils.ValueFormatter):
// turns a y value into the text drawn next to its point.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

    String getFormattedValue(float value);
}
