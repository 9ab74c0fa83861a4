/*
 * Holds a city code with optional province, city and district names and turns them into report
 * parameters. Instances come from the weather location singleton or a caller's map through create,
 * which returns null for an empty city code; toMap yields the keys that GcmReport.addRegion
 * merges.
 */
package com.telbenex.launcher.push.report;

import android.text.TextUtils;

import com.telbenex.launcher.weather.WeatherLocation;

import java.util.Map;

public class RegionInfo {
    private String citycode;

    private String province;
    private String city;
    private String district;

    public RegionInfo(String citycode) {
        this.citycode = citycode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The lookup keys province_name, city_name and county_name differ from the fields they fill; a
     * map holding only city_name gives a region whose province and district stay null.
     */
    private static RegionInfo create(String citycode, Map cityMap) {
        if (TextUtils.isEmpty(citycode)) {
            return null;
        } else {
            RegionInfo regionInfo = new RegionInfo(citycode);
            if (cityMap.containsKey("province_name")) {
                regionInfo.setProvince((String)cityMap.get("province_name"));
            }
            if (cityMap.containsKey("city_name")) {
                regionInfo.setCity((String)cityMap.get("city_name"));
            }
            if (cityMap.containsKey("county_name")) {
                regionInfo.setDistrict((String)cityMap.get("county_name"));
            }
            return regionInfo;
        }
    }

    public static RegionInfo fromCurrentLocation() {
        WeatherLocation weatherLocation = WeatherLocation.getInstance();
        return create(weatherLocation.getCitycode(), weatherLocation.getCityMap());
    }

    public static RegionInfo fromMap(String citycode, Map cityMap) {
        return create(citycode, cityMap);
    }

    /**
     * citycode is always put, and it is null if the public constructor got null; each name goes in
     * only when non-empty, with province written under provincial, so a region with only city set
     * yields citycode and city.
     */
    public Map toMap() {
        Map regionMap = new android.support.v4.util.ArrayMap();
        regionMap.put("citycode", citycode);

        if (!TextUtils.isEmpty(province)) {
            regionMap.put("provincial", province);
        }

        if (!TextUtils.isEmpty(city)) {
            regionMap.put("city", city);
        }

        if (!TextUtils.isEmpty(district)) {
            regionMap.put("district", district);
        }

        return regionMap;
    }
}
