package com.valritra.app.util.search;

/**
 * The matched range of a name after a search: startIndex inclusive, endIndex exclusive.
 */
public class SearchElement {
    public int startIndex;
    public int endIndex;

    public SearchElement() {
    }
}
