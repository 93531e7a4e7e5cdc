/*
 * Contract for list items searchable by name, pinyin data and a search element.
 */
package com.valritra.app.util.search;

import com.valritra.app.util.pinyin.PinYin;

public interface IPinYinSearchElement {
    SearchElement getSearchElement();
    PinYin.PinYinElement getPinYinElement();
    String getName();
}
