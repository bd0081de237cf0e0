// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation): one fix of the
// device's LocationManager as LocationClient reports it. The GPS provider gives TypeGpsLocation,
// any other TypeNetWorkLocation; coordinates are the device's, unconverted; the address comes from
// the platform Geocoder when asked for; speed is in km/h. Parcelable, so it can ride in a broadcast.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation implements Parcelable {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final float speed;
    private final double altitude;
    private final int satelliteNumber;
    private final String time;
    private final String addrStr;
    private final String locationDescribe;

    BDLocation(Location location, String addrStr, String locationDescribe) {
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        direction = location.getBearing();
        speed = location.getSpeed() * 3.6f;
        altitude = location.getAltitude();
        satelliteNumber = location.getExtras() != null ? location.getExtras().getInt("satellites") : 0;
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
        this.addrStr = addrStr;
        this.locationDescribe = locationDescribe;
    }

    private BDLocation(Parcel in) {
        locType = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readFloat();
        direction = in.readFloat();
        speed = in.readFloat();
        altitude = in.readDouble();
        satelliteNumber = in.readInt();
        time = in.readString();
        addrStr = in.readString();
        locationDescribe = in.readString();
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** The carrier is not known to the device stand-in: always 0 (unknown). */
    public int getOperators() {
        return 0;
    }

    public String getTime() {
        return time;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeFloat(direction);
        dest.writeFloat(speed);
        dest.writeDouble(altitude);
        dest.writeInt(satelliteNumber);
        dest.writeString(time);
        dest.writeString(addrStr);
        dest.writeString(locationDescribe);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel source) {
            return new BDLocation(source);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
