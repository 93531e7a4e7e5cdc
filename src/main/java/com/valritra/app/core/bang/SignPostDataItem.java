/*
 * Post that adds a total count, a sequence count and an array of sign times. These are parceled
 * after the base fields in that order, with the array length written first. The no-arg constructor
 * fills all three with random values, while the Parcel constructor restores stored ones instead.
 */
package com.valritra.app.core.bang;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

public class SignPostDataItem extends PostDataItem {

    public static final Parcelable.Creator<SignPostDataItem> CREATOR = new Creator<SignPostDataItem>() {

        @Override
        public SignPostDataItem createFromParcel(Parcel source) {
            return new SignPostDataItem(source);
        }

        @Override
        public SignPostDataItem[] newArray(int size) {
            return new SignPostDataItem[size];
        }
    };

    public SignPostDataItem(Parcel in) {
        super(in);
        mTotalSign = in.readInt();
        mSeqSign = in.readInt();
        // The length is read first because readIntArray fills a preallocated array and requires
        // its size to match the length the writer recorded.
        int length = in.readInt();
        mSignTime = new int[length];
        in.readIntArray(mSignTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mTotalSign);
        dest.writeInt(mSeqSign);
        dest.writeInt(mSignTime.length);
        dest.writeIntArray(mSignTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SignPostDataItem() {
        itemType = NodeType.NODE_TYPE_SIGN;

        randomData();
    }

    /**
     * Example: nextInt(100) gives 0..99, with 0 raised to 1. With total 1, nextInt(1) is 0, which
     * is raised to 1, so seq equals total. With total 30, seq is 1..29 and seven times are drawn,
     * each 40..699.
     */
    private void randomData() {
        Random rand = new Random();
        mTotalSign = rand.nextInt(100);
        if (mTotalSign == 0) {
            mTotalSign = 1;
        }

        mSeqSign = rand.nextInt(mTotalSign);
        if (mSeqSign == 0) {
            mSeqSign = 1;
        }

        // at most the last 7 sign times are kept
        int signTimeCount = mTotalSign;
        if (signTimeCount > 7) {
            signTimeCount = 7;
        } else if (signTimeCount == 0) {
            signTimeCount = 1;
        }
        mSignTime = new int[signTimeCount];
        for (int i = 0; i < mSignTime.length; i++) {
            mSignTime[i] = rand.nextInt(660) + 40;
        }
    }

    private int mTotalSign;

    public int getSeqSign() {
        return mSeqSign;
    }

    public void setSeqSign(int seqSign) {
        mSeqSign = seqSign;
    }

    public int[] getSignTime() {
        return mSignTime;
    }

    public void setSignTime(int[] signTime) {
        mSignTime = signTime;
    }

    private int mSeqSign;
    private int[] mSignTime;

    public int getTotalSign() {
        return mTotalSign;
    }

    public void setTotalSign(int totalSign) {
        mTotalSign = totalSign;
    }

}
