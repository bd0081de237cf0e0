// Stand-in for the Baidu location SDK's nearby place (com.baidu.location.Poi). The device stand-in
// knows no places, so BDLocation.getPoiList is always empty.
package com.baidu.location;

public final class Poi {

    private final String id;
    private final String name;
    private final double rank;

    private Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
