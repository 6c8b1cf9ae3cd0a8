/*
 * Holds one track point with coordinates fixed at construction, optionally wrapped and rounded to
 * six decimals. It also carries mutable speed, distance, sample time and pause, stationary and
 * kilometre flags, which the track code fills in. Equality and hashing use only the coordinates,
 * and parcelling carries only the coordinates and speed.
 */
package com.quarinor.link.transaction.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 带速度、距离和采样时间等附加信息的经纬度点
 */
public class PhiLatLng implements Parcelable, Cloneable {

  /** Reads what writeToParcel writes: longitude, latitude, speed. */
  public static final Parcelable.Creator<PhiLatLng> CREATOR = new Parcelable.Creator<PhiLatLng>() {
    @Override
    public PhiLatLng createFromParcel(Parcel in) {
      // Longitude comes first, as writeToParcel writes it. The point is rebuilt without
      // normalizing, and speed is narrowed back to float.
      double longitude = in.readDouble();
      PhiLatLng point = new PhiLatLng(in.readDouble(), longitude, false);
      point.speed = (float) in.readDouble();
      return point;
    }

    @Override
    public PhiLatLng[] newArray(int size) {
      return new PhiLatLng[size];
    }
  };
  /**
   * Locale.US makes the decimal separator a point, so parseDouble in roundCoordinate reads the
   * output whatever the device locale.
   */
  private static DecimalFormat coordFormat =
      new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
  public final double latitude;
  public final double longitude;
  public float speed;
  public boolean isPause;
  public boolean stationary;
  public long distance;
  public long sampleTime;
  /** Set on the first point within 200 m past a whole kilometre of the track. */
  public boolean isKmNode;

  @Override
  public Object clone() throws CloneNotSupportedException {
    // The clone carries only the coordinates; speed, distance, time and flags return to their
    // defaults.
    return copy();
  }

  public PhiLatLng(double latitude, double longitude) {

    this(latitude, longitude, true);
  }

  /**
   * When normalizeRange is true, longitude wraps into [-180, 180) and latitude clamps to [-90, 90],
   * both rounded to 6 decimals; when false, both are stored exactly as given.
   */
  public PhiLatLng(double latitude, double longitude, boolean normalizeRange) {

    if (normalizeRange) {
      if (!(-180.0D <= longitude && longitude < 180.0D)) {
        // Wraps by shifting, taking a positive remainder and shifting back, so 190 becomes -170
        // and -181 becomes 179.
        this.longitude = roundCoordinate(((longitude - 180D) % 360.0D + 360.0D) % 360.0D
            - 180.0D);// 规整到[-180,180)以内
      } else {
        this.longitude = roundCoordinate(longitude);
      }

      if (latitude < -90 || latitude > 90) {
        // An out-of-range latitude only prints a stack trace and is then clamped, so 95 becomes
        // 90.
        try {
          throw new AMapException("非法坐标值");
        } catch (AMapException e) {
          e.printStackTrace();
        }
      }
      this.latitude =
          roundCoordinate(Math.max(-90, Math.min(90, latitude)));// 取数字的区间范围为[-90～90]
    } else {
      this.latitude = latitude;
      this.longitude = longitude;
    }
  }

  /**
   * Copies the attribute fields onto dst but not its coordinates or isKmNode, and returns dst so
   * it can wrap a freshly built point.
   */
  public static PhiLatLng copyFrom(PhiLatLng dst, PhiLatLng src) {
    dst.speed = src.speed;

    dst.isPause = src.isPause;
    dst.stationary = src.stationary;
    dst.distance = src.distance;
    dst.sampleTime = src.sampleTime;

    return dst;
  }

  public static LatLng toLatLng(PhiLatLng point) {

    return new LatLng(point.latitude, point.longitude);
  }

  /**
   * 经纬度最多保存6位小数
   *
   * @param coord 经纬度
   * @return 规整后的经纬度
   */
  private static double roundCoordinate(double coord) {

    try {
      // If formatting or parsing fails, the unrounded value is returned.
      coord = Double.parseDouble(coordFormat.format(coord));
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return coord;
  }

  public PhiLatLng copy() {
    return new PhiLatLng(latitude, longitude);
  }

  @Override
  public int hashCode() {
    // Matches equals: both use only the raw bits of the two coordinates, so 0.0 and -0.0 differ
    // and NaN matches NaN.
    long latitudeBits = Double.doubleToLongBits(this.latitude);
    int result = 31 + (int) (latitudeBits ^ latitudeBits >>> 32);
    long longitudeBits = Double.doubleToLongBits(this.longitude);
    result = 31 * result + (int) (longitudeBits ^ longitudeBits >>> 32);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    boolean isEqual = true;
    if (this != obj) {
      if (!(obj instanceof PhiLatLng)) {
        isEqual = false;
      } else {
        PhiLatLng other = (PhiLatLng) obj;
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(other.latitude)
            || Double.doubleToLongBits(this.longitude) != Double
            .doubleToLongBits(other.longitude)) {
          isEqual = false;
        }
      }
    }
    return isEqual;
  }

  @Override
  public String toString() {
    return "lat/lng: (" + this.latitude + "," + this.longitude + ")";
  }

  @Override
  public int describeContents() {
    return 0;
  }


  @Override
  public void writeToParcel(Parcel out, int flags) {

    out.writeDouble(longitude);
    out.writeDouble(latitude);
    // The float speed is widened to double here, and CREATOR narrows it back.
    out.writeDouble(speed);
  }

  public float getSpeed() {
    return speed;
  }

  public boolean isPause() {
    return isPause;
  }

  public boolean isStationary() {

    return stationary;
  }

  public long getDistance() {

    return distance;
  }

  public long getSampleTime() {
    return sampleTime;
  }
}
