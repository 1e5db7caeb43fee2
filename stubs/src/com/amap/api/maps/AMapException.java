// Stand-in for the AMap SDK's AMapException: the checked exception of AMapUtils.openAMapNavi.
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
