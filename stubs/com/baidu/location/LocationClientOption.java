// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how a
// LocationClient locates: address or not, report interval, and the settings it keeps.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps = false;
    String addrType = "";
    String coorType = "gcj02";
    int priority = 0;
    String prodName = "";
    int scanSpan = 0;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "all" makes reports carry the address (province and city). */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /** Milliseconds between reports; below 1000 there is a single report per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
