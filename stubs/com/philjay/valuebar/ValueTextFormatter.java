// Stand-in for the ValueBar library (com.philjay.valuebar.ValueTextFormatter): turns the bar's
// value and its minimum and maximum into the text the bar draws.
package com.philjay.valuebar;

public interface ValueTextFormatter {

    String getValueText(float value, float maxVal, float minVal);

    String getMinVal(float minVal);

    String getMaxVal(float maxVal);
}
