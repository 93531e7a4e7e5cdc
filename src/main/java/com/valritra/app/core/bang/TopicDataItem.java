/*
 * Holds the display fields of one topic, built from a Topic entity by from(), carried between
 * Android components as a Parcelable, and drawn onto a row view by renderTopicAttribute. The
 * nested TopicType enum maps each topic kind to a label and to small and big drawable icons, and
 * turns a server type string into a kind by its first letter. Parceling writes the creator fields,
 * then the topic fields, then three flags. The private Parcel constructor reads them back in
 * exactly that order, so both sides must always change together.
 */
package com.valritra.app.core.bang;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.util.text.TextUtil;
import com.valritra.app.util.text.TouchableMovementMethod;

/**
 * @filename      : TopicDataItem.java
 * @description   : 返回给UI展示的专用数据结构
 */

public class TopicDataItem implements Parcelable{
    /**
     * @filename      : TopicDataItem.java
     * @description   : 话题类型定义
     */
    public static enum TopicType{

        /**
         * Declaration order is part of the parcel format: writeToParcel stores the ordinal and the
         * Parcel constructor indexes values() with it, so inserting or reordering constants
         * changes what a stored ordinal means.
         */
        TOPIC_TYPE_TEXT,            /*文字*/
        TOPIC_TYPE_PICTURE,         /*图文*/
        TOPIC_TYPE_SIGN,            /*签到*/
        TOPIC_TYPE_POLL,            /*投票*/
        TOPIC_TYPE_FREE,            /*自由*/
        TOPIC_TYPE_STORY,           /*故事*/
        TOPIC_TYPE_TASK,            /*任务*/
        TOPIC_TYPE_HELP,            /*求助*/
        TOPIC_TYPE_PUBLISH_JOB,     /*招聘*/
        TOPIC_TYPE_FIND_JOB,        /*求职*/
        TOPIC_TYPE_REGISTER;        /*报名*/


        /**
         * The "???" start value is returned only for a constant that has no case below; every
         * current constant has one.
         */
        public CharSequence getName(){
            String name = "???";
            switch (this) {
                case TOPIC_TYPE_TEXT:                       name = "文字";                                      break;
                case TOPIC_TYPE_PICTURE:                    name = "图文";                                      break;
                case TOPIC_TYPE_SIGN:                       name = "签到";                                      break;
                case TOPIC_TYPE_POLL:                       name = "投票";                                      break;
                case TOPIC_TYPE_FREE:                       name = "自由";                                      break;
                case TOPIC_TYPE_STORY:                      name = "故事";                                      break;
                case TOPIC_TYPE_TASK:                       name = "任务";                                      break;
                case TOPIC_TYPE_HELP:                       name = "求助";                                      break;
                case TOPIC_TYPE_PUBLISH_JOB:                name = "招聘";                                      break;
                case TOPIC_TYPE_FIND_JOB:                   name = "求职";                                      break;
                case TOPIC_TYPE_REGISTER:                   name = "报名";                                      break;
                default: break;
            }

            return name;
        };
        /**
         * Small icon used by renderTopicAttribute; the free icon is both the start value and the
         * FREE case, so any unmatched kind also gets it.
         */
        public int getIconResource(){
            int iconResource = R.drawable.ic_topic_free;
            switch (this) {
                case TOPIC_TYPE_TEXT:                       iconResource = R.drawable.ic_topic_text;            break;
                case TOPIC_TYPE_PICTURE:                    iconResource = R.drawable.ic_topic_pic;             break;
                case TOPIC_TYPE_SIGN:                       iconResource = R.drawable.ic_topic_sign;            break;
                case TOPIC_TYPE_POLL:                       iconResource = R.drawable.ic_topic_poll;            break;
                case TOPIC_TYPE_FREE:                       iconResource = R.drawable.ic_topic_free;            break;
                case TOPIC_TYPE_STORY:                      iconResource = R.drawable.ic_topic_story;           break;
                case TOPIC_TYPE_TASK:                       iconResource = R.drawable.ic_topic_task;            break;
                case TOPIC_TYPE_HELP:                       iconResource = R.drawable.ic_topic_help;            break;
                case TOPIC_TYPE_PUBLISH_JOB:                iconResource = R.drawable.ic_topic_publish_job;     break;
                case TOPIC_TYPE_FIND_JOB:                   iconResource = R.drawable.ic_topic_seek_job;        break;
                case TOPIC_TYPE_REGISTER:                   iconResource = R.drawable.ic_topic_register;        break;
                default: break;
            }
            return iconResource;
        }

        /**
         * There is no FREE case here: the free big icon is the start value, so FREE and any
         * unmatched kind get it.
         */
        public int getBigIconResource(){
            int iconResource = R.drawable.ic_topic_free_big;
            switch (this) {
                case TOPIC_TYPE_TEXT:                       iconResource = R.drawable.ic_topic_text_big;        break;
                case TOPIC_TYPE_PICTURE:                    iconResource = R.drawable.ic_topic_pic_big;         break;
                case TOPIC_TYPE_SIGN:                       iconResource = R.drawable.ic_topic_sign_big;        break;
                case TOPIC_TYPE_POLL:                       iconResource = R.drawable.ic_topic_poll_big;        break;
                case TOPIC_TYPE_STORY:                      iconResource = R.drawable.ic_topic_story_big;       break;
                case TOPIC_TYPE_TASK:                       iconResource = R.drawable.ic_topic_task_big;        break;
                case TOPIC_TYPE_HELP:                       iconResource = R.drawable.ic_topic_help_big;        break;
                case TOPIC_TYPE_PUBLISH_JOB:                iconResource = R.drawable.ic_topic_publish_job_big; break;
                case TOPIC_TYPE_FIND_JOB:                   iconResource = R.drawable.ic_topic_seek_job_big;    break;
                case TOPIC_TYPE_REGISTER:                   iconResource = R.drawable.ic_topic_register_big;    break;
                default: break;
            }
            return iconResource;
        }

        /**
         * Maps the first letter of a server type string to a small icon without building a
         * TopicType. type must be non-null and non-empty, or charAt throws. Letters not listed,
         * including 'N', keep the free icon; for example "V" gives the poll icon. Only seven
         * letters are matched, so task and both job kinds have no letter here.
         */
        public static int getIconResource(String type){
            int iconResource = R.drawable.ic_topic_free;
            switch (type.charAt(0)) {
                case 'P':                       iconResource = R.drawable.ic_topic_pic;             break;
                case 'S':                       iconResource = R.drawable.ic_topic_story;           break;
                case 'A':                       iconResource = R.drawable.ic_topic_sign;            break;
                case 'V':                       iconResource = R.drawable.ic_topic_poll;            break;
                case 'T':                       iconResource = R.drawable.ic_topic_text;            break;
                case 'H':                       iconResource = R.drawable.ic_topic_help;            break;
                case 'E':                       iconResource = R.drawable.ic_topic_register;        break;
                default: break;
            }
            return iconResource;
        }

        /**
         * Only the first character decides the kind, so "P" and "Pxyz" both give PICTURE. Unknown
         * letters fall back to FREE, and 'N' maps to FREE explicitly. No letter yields TASK,
         * PUBLISH_JOB or FIND_JOB. The same non-empty precondition as the static icon lookup
         * applies.
         */
        public static TopicType topicTypeFromChar(String type){
            TopicType result = TOPIC_TYPE_FREE;
            switch (type.charAt(0)) {
                case 'P':                       result = TOPIC_TYPE_PICTURE;             break;
                case 'S':                       result = TOPIC_TYPE_STORY;           break;
                case 'A':                       result = TOPIC_TYPE_SIGN;            break;
                case 'V':                       result = TOPIC_TYPE_POLL;            break;
                case 'T':                       result = TOPIC_TYPE_TEXT;            break;
                case 'N':                       result = TOPIC_TYPE_FREE;            break;
                case 'H':                       result = TOPIC_TYPE_HELP;            break;
                case 'E':                       result = TOPIC_TYPE_REGISTER;        break;
                default: break;
            }
            return result;
        }

    }

    /**
     * Only one node type, 0, is defined, which is why the count constant is 1.
     */
    public static final int NODE_TYPE_NORMAL                    = 0;
    public static final int NUMBER_OF_NODE_TYPE                 = 1;

    //展示属性
    private String title;
    private int numberOfPost;

    //话题的类型属性
    private TopicType topicType;
    private long topicId;
    private String desc;
    private boolean top=false;
    private boolean great=false;

    //话题创建者属性
    private long bangid;
    private long user;
    private String userNickname;
    private String userRank;
    /**
     * Boxed flag; writeToParcel unboxes it into the boolean array, so it must be set before
     * parceling, as from() does.
     */
    private Boolean anonymous;

    /**
     * Read order must mirror writeToParcel exactly: two longs, two strings, a long, the kind's
     * ordinal, an int, two strings, then the flag array.
     */
    private TopicDataItem(Parcel in){
        bangid       = in.readLong();
        user         = in.readLong();
        userNickname = in.readString();
        userRank     = in.readString();

        topicId      = in.readLong();
        // values()[ordinal] throws ArrayIndexOutOfBoundsException if the parcel holds an ordinal
        // outside the enum.
        topicType = TopicType.values()[in.readInt()];
        numberOfPost = in.readInt();
        title        = in.readString();
        desc         = in.readString();

        // The array must have the same length that was written, three, with the flags in the order
        // top, great, anonymous.
        boolean tmp[]=new boolean[3];
        in.readBooleanArray(tmp);
        top =tmp[0];
        great=tmp[1];
        anonymous=tmp[2];

    }
    /**
     * Used by from(); fields keep their defaults (null, 0, false) until the setters fill them.
     */
    public TopicDataItem(){

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; the flag argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {

        Log.d("temp", "bingid:"+bangid+", user: "+user+", userNickname:"+userNickname);
        dest.writeLong(bangid);
        dest.writeLong(user);
        dest.writeString(userNickname);
        dest.writeString(userRank);

        dest.writeLong(topicId);
        // The kind is stored as its ordinal, so topicType must be non-null here.
        dest.writeInt(topicType.ordinal());
        dest.writeInt(numberOfPost);
        dest.writeString(title);
        dest.writeString(desc);

        // The three flags travel as one array; anonymous is unboxed at this point.
        boolean tmp[]={top,great,anonymous};
        dest.writeBooleanArray(tmp);
    }


    /**
     * Required by Parcelable; createFromParcel rebuilds an item through the private constructor.
     */
    public static final Creator<TopicDataItem> CREATOR = new Creator<TopicDataItem>() {
        @Override
        public TopicDataItem createFromParcel(Parcel in) {
            return new TopicDataItem(in);
        }

        @Override
        public TopicDataItem[] newArray(int size) {
            return new TopicDataItem[size];
        }
    };

    /**
     * getGang() is called outside the try, so the topic must have a gang. user is set to 0 first
     * so that it stays 0, and the nickname stays null, when the topic has no user or reading the
     * user fails.
     */
    public static TopicDataItem from(Topic topic){
        TopicDataItem item  = new TopicDataItem();
        item.setBangid(topic.getGang().getId());
        item.setUser(0);
        // Any exception while reading the user is printed and swallowed, leaving whatever was set
        // before it; if getId succeeds and getNickname throws, user is set but the nickname stays
        // null.
        try {
            if(topic.getUser()!=null){
                item.setUser(topic.getUser().getId());
                item.setUserNickname(topic.getUser().getNickname());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // userRank is never filled by this conversion.
        item.setTopicId(topic.getId());
        // Only the first character of the server type string decides the kind.
        item.setTopicType(TopicType.topicTypeFromChar(topic.getType()));
        item.setNumberOfPost(topic.getNpost());
        item.setTitle(topic.getSubject());
        item.setDesc(topic.getDesc());
        item.setTop(topic.isTop());
        // So every item built here shows no great badge.
        item.setGreat(false);//TODO great
        item.setAnonymous(topic.isAnonymous());
        return item;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isGreat() {
        return great;
    }

    public void setGreat(boolean great) {
        this.great = great;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumberOfPost() {
        return numberOfPost;
    }

    public void setNumberOfPost(int numberOfPost) {
        this.numberOfPost = numberOfPost;
    }

    public TopicType getTopicType() {
        return topicType;
    }

    public void setTopicType(TopicType topicType) {
        this.topicType = topicType;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public long getBangid() {
        return bangid;
    }

    public void setBangid(long bangid) {
        this.bangid = bangid;
    }

    public long getUser() {
        return user;
    }

    public void setUser(long user) {
        this.user = user;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public Boolean getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
    }


    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    /**
     * The row must contain tvTop, tvGreat, tvTitle, ivTypeIcon, tvDesc and tvCreator; a missing id
     * makes findViewById return null and the first use of it throws. Each conditional sets its
     * view in both branches, so a reused row never keeps a value from an earlier item.
     */
    public void renderTopicAttribute(View topicView){
        final TextView tvTop = (TextView)topicView.findViewById(R.id.tvTop);
        final TextView tvGreat = (TextView)topicView.findViewById(R.id.tvGreat);
        final TextView tvTitle = (TextView)topicView.findViewById(R.id.tvTitle);
        tvTitle.setText(getTitle());
        final ImageView topicTypeIcon = (ImageView)topicView.findViewById(R.id.ivTypeIcon);
        topicTypeIcon.setImageResource(getTopicType().getIconResource());
        final TextView tvDesc = (TextView) topicView.findViewById(R.id.tvDesc);
        tvDesc.setMovementMethod(TouchableMovementMethod.getInstance());
        tvDesc.setText(TextUtil.convertNormalStringToSpannableString(desc));
        final TextView tvCreator = (TextView)topicView.findViewById(R.id.tvCreator);
        // A null nickname, which from() leaves for topics without a user, gives an empty creator
        // line instead of "null 发起".
        if(getUserNickname()!=null){
            tvCreator.setText(getUserNickname()+" 发起");
        }else{
            tvCreator.setText("" );
        }

        // Only task topics get the app style color; from() never yields TASK, so it arrives only
        // through setTopicType or a parcel.
        if(getTopicType()==TopicType.TOPIC_TYPE_TASK){
            tvTitle.setTextColor(topicView.getResources().getColor(R.color.app_main_style));
        }else{
            tvTitle.setTextColor(topicView.getResources().getColor(android.R.color.black));
        }

        // Badges use GONE rather than INVISIBLE, so a hidden badge takes no space in the row.
        if(isTop()){
            tvTop.setVisibility(View.VISIBLE);
        }else{
            tvTop.setVisibility(View.GONE);
        }

        if(isGreat()){
            tvGreat.setVisibility(View.VISIBLE);
        }else{
            tvGreat.setVisibility(View.GONE);
        }
        //TODO：根据从接口获得的数据初始化TOP和GREAT
    }
}
