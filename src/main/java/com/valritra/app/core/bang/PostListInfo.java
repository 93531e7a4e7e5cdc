/*
 * Holds one page of posts for a bang id; list starts as an empty ArrayList.
 */
package com.valritra.app.core.bang;

import java.util.ArrayList;
import java.util.List;

public class PostListInfo {

    public long bangId;
    public int page;
    public List<PostDataItem> list = new ArrayList<PostDataItem>();

}
