// Stand-in for the Baidu map SDK's logo corners (com.baidu.mapapi.map.LogoPosition). The stand-in
// map draws no logo.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom, logoPostionRightTop
}
