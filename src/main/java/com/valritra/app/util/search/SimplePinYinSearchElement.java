/*
 * Base item that owns one pinyin element and one search element for the search adapter, while
 * subclasses supply getName().
 */
package com.valritra.app.util.search;

import com.valritra.app.util.pinyin.PinYin;

public abstract class SimplePinYinSearchElement implements IPinYinSearchElement
{

    private PinYin.PinYinElement mPinYinElement;

    private SearchElement mSearchElement;

    public SimplePinYinSearchElement()
    {
        mPinYinElement = new PinYin.PinYinElement();
        mSearchElement = new SearchElement();
    }

    /**
     * Must run once the name is available and before filtering, since it fills the pinyin element
     * from getName() in place.
     */
    public void setupPinYinSearch()
    {
        PinYin.getPinYin(getName(), mPinYinElement);
    }

    @Override
    public PinYin.PinYinElement getPinYinElement()
    {
        return mPinYinElement;
    }

    @Override
    public SearchElement getSearchElement()
    {
        return mSearchElement;
    }

}
