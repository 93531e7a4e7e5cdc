// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one location report with
// its province and city (present when the address was asked for).
package com.baidu.location;

public class BDLocation {

    private final String mProvince;
    private final String mCity;

    BDLocation(String province, String city) {
        mProvince = province;
        mCity = city;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }
}
