/*
 * Carries one page of topic display items together with its bang id and page number.
 */
package com.valritra.app.core.bang;

import java.util.ArrayList;
import java.util.List;

public class TopicListInfo {
    public List<TopicDataItem> list = new ArrayList<TopicDataItem>();
    public long bangId;
    public int page;
}
