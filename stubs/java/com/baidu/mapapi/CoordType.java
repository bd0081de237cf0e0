// Stand-in for the Baidu map SDK's coordinate types (com.baidu.mapapi.CoordType). The stand-in map
// draws whatever coordinates it is given, so the type is only kept.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
