/*
 * Baidu location callback that publishes each non-null fix to the shared fields F.location, F.lata
 * and F.lnga; null fixes are ignored.
 */
package com.draderel.chargepile.data;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.draderel.chargepile.F;

public class MyLocationListenner implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        //Receive Location 
        if (location != null){
        	F.location = location;
        	// Failures reading coordinates are swallowed, leaving the earlier F.lata and F.lnga in
        	// place.
        	try{
        	F.lata=location.getLatitude();
        	F.lnga=location.getLongitude();	
        	}catch(Exception e){}
        }
    }

}
