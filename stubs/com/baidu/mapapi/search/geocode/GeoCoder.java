// Stand-in for the Baidu map SDK's search (not served). The app only declares a GeoCoder field and
// never creates or queries one, so the stand-in has no members.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
}
