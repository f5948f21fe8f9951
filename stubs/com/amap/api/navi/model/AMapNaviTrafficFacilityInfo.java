// Stand-in for the AMap SDK (the renderer and guidance device are not rebuilt): a plain, empty data type.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
