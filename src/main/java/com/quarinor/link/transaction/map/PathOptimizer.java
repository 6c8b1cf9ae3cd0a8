/*
 * Cleans a recorded track of PhiLatLng points in up to three passes. Noise removal drops middle
 * points that lie more than noiseThreshold metres off the line between neighbours, or that imply a
 * speed above maxSpeed. A Kalman-style pass then pulls each point toward the previous smoothed
 * one. A thinning pass drops middle points within distanceThreshold metres of that line.
 * smoothPathFull runs all three passes and filterAndSmooth only the first and last. Smoothing gain
 * and variance live in instance fields, and thinning writes a speed into every kept point from two
 * sliding windows that persist across calls, so one instance carries state from track to track.
 */
package com.quarinor.link.transaction.map;

import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 优化，去除轨迹的冗余（密集点的噪音）
 */

public class PathOptimizer {


  /**
   * 平滑阶数，取值1-5
   */
  private int smoothDegree = 3;
  /**
   * 直线两点间隔距离 & 入点到直线距离的阈值 去除密集点使用
   */
  private float distanceThreshold = 0.3f;
  /**
   * 噪点判别阈值 去除异变
   */
  private float noiseThreshold = 10f;
  /**
   * 最大速度，超过则视为异常点
   */
  private int maxSpeed;

  private final String TAG = "PathSmoothTool";
  private double startLat;
  private double endLat;
  private double startLng;
  private double endLng;

  /**
   * Smoothing state: the trends are set only by resetSmoothState and then stay at 0.001, while
   * each interpolatePoint call rewrites the variances. All start at 0, which is how
   * smoothNextPoint tells that no reset has happened yet.
   */
  private double latTrend;
  private double lngTrend;
  private double latVariance;
  private double lngVariance;
  /**
   * Both biases stay 0 in the shown code, so they add nothing to the norms and gains.
   */
  private double latBias = 0;
  private double lngBias = 0d;
  private double latSpeedNorm;
  private double lngSpeedNorm;
  private double latRatio;
  private double outLng;
  private double outLat;
  private double lngRatio;

  /**
   * Extremes of the speeds computed in recordSpeed; the sentinels make the first computed speed
   * replace both, and this class never resets them.
   */
  public float maxSpeedSeen = Integer.MIN_VALUE;
  public float minSpeedSeen = Integer.MAX_VALUE;

  public boolean ready;

  /**
   * speedWindow holds up to 23 recent kept points and paceWindow up to 9; this class never clears
   * them, so they carry over between calls.
   */
  private LinkedList<PhiLatLng> speedWindow = new LinkedList<PhiLatLng>();
  private LinkedList<PhiLatLng> paceWindow = new LinkedList<PhiLatLng>();

  public int getSmoothDegree() {
    return smoothDegree;
  }

  public void setSmoothDegree(int smoothDegree) {

    this.smoothDegree = smoothDegree;
  }

  public float getDistanceThreshold() {
    return distanceThreshold;
  }

  public void setDistanceThreshold(float distanceThreshold) {
    this.distanceThreshold = distanceThreshold;
  }

  public void setNoiseThreshold(float noiseThreshold) {
    this.noiseThreshold = noiseThreshold;
  }

  public float getNoiseThreshold() {
    return noiseThreshold;
  }

  public int getMaxSpeed() {
    return maxSpeed;
  }

  /**
   * 设置最大速度
   *
   * @param maxSpeed 最大速度
   */
  public void setMaxSpeed(int maxSpeed) {
    this.maxSpeed = maxSpeed;
  }

  /**
   * 完全平滑路径
   *
   * @param path 路径数据
   * @return 平滑路径
   */
  public List<PhiLatLng> smoothPathFull(List<PhiLatLng> path) {


    // 去噪
    path = removeNoise(path);

    // 平滑
    if (path == null || path.size() > 2) {
      // A null path also reaches this call, and smoothWithDegree turns it into an empty list.
      // Paths of one or two points skip smoothing, because smoothWithDegree would return an empty
      // list for them.
      path = smoothPoints(path);
    }

    // 抗抖
    path = filterDistance(path);

    return path;
  }

  /**
   * 过滤异变点并做抗抖动处理
   *
   * @param pathList 待处理的路径点列表
   * @return filtered list
   */
  public List<PhiLatLng> filterAndSmooth(List<PhiLatLng> pathList) {

    // 去噪
    pathList = removeNoise(pathList);

    // 抗抖
    pathList = filterDistance(pathList);

    return pathList;
  }

  /**
   * 轨迹平滑处理
   *
   * @param points 点数据
   * @return 平滑后的点数据
   */
  public List<PhiLatLng> smoothPoints(List<PhiLatLng> points) {

    return smoothWithDegree(points, smoothDegree);
  }

  /**
   * 去除噪点
   *
   * @param points 点数据
   * @return 去除噪点后的点数据
   */
  public List<PhiLatLng> removeNoise(List<PhiLatLng> points) {

    return filterNoise(points, noiseThreshold);
  }

  /**
   * 用当前点和上一个点平滑并计算出下一个点
   *
   * @param firstPoint 首点
   * @param nextPoint 下一个点
   * @return 优化后的点
   */
  public PhiLatLng smoothPoint(PhiLatLng firstPoint, PhiLatLng nextPoint) {

    // Uses and updates the shared smoothing state without resetting it, so successive calls
    // continue one filter run.
    return smoothNextPoint(firstPoint, nextPoint, smoothDegree);
  }

  /**
   * 密集点过滤
   *
   * @param points 点
   * @return 过滤后的点
   */
  public List<PhiLatLng> filterDistance(List<PhiLatLng> points) {

    return filterByLineDistance(points, distanceThreshold);
  }

  /**
   * 根据指定的阶数进行平滑处理
   *
   * @param points 输入的点
   * @param smoothDegree 平滑阶数
   * @return 平滑后的点
   */
  private List<PhiLatLng> smoothWithDegree(List<PhiLatLng> points, int smoothDegree) {

    List<PhiLatLng> result = new ArrayList<PhiLatLng>();

    if (points != null && points.size() > 2) {
      // Each list starts from the reset gain, so an earlier track does not shape this one.
      this.resetSmoothState();

      PhiLatLng p1 = points.get(0);
      result.add(p1);
      int i = 1;
      while (i < points.size()) {
        PhiLatLng p = points.get(i);

        // Each raw point is smoothed against the previous output point rather than the previous
        // raw point, so the output trails the input.
        PhiLatLng pl = this.smoothNextPoint(p1, p, smoothDegree);

        if (pl != null) {
          result.add(pl);
        } else {
          // pl is null only when an input is null; the previous point then stays the anchor.
          pl = p1;
        }

        p1 = pl;
        i++;
      }
    }

    return result;
  }

  /**
   * 使用卡尔曼滤波器 平滑点的轨迹
   *
   * @param firstPoint 首点
   * @param nextPoint 点
   * @param smooth 平滑度 1-5
   * @return PhiLatLng 返回平滑后的点
   */
  private PhiLatLng smoothNextPoint(PhiLatLng firstPoint, PhiLatLng nextPoint, int smooth) {

    PhiLatLng outPoint = null;

    // On a fresh instance the trends are 0, so the first call resets state here.
    if ((lngTrend == 0) || (latTrend == 0)) {
      this.resetSmoothState();
    }

    if ((firstPoint != null) && (nextPoint != null)) {

      // The degree is clamped to 1..5, so a set value of 0 acts as 1 and 8 acts as 5.
      if (smooth < 1) {
        smooth = 1;
      } else if (smooth > 5) {
        smooth = 5;
      }

      PhiLatLng p = nextPoint;

      // Each pass re-runs the filter between firstPoint and the previous pass's output, so the
      // point moves toward firstPoint by the gain raised to the pass count. With a gain near
      // 0.755, three passes leave it about 0.43 of the way from firstPoint to nextPoint.
      for (int j = 0; j < smooth; j++) {

        p =
            this.interpolatePoint(firstPoint.longitude, p.longitude, firstPoint.latitude, p.latitude,
                p);
        outPoint = p;
      }
    }

    return outPoint;
  }

  /**
   * 重置平滑数据和方差
   */
  private void resetSmoothState() {

    // With these values interpolatePoint gives a gain of about 0.755 and writes back a variance of
    // about 0.00056984, so the gain stays near that level on later calls.
    lngTrend = 0.001;
    latTrend = 0.001;
    latVariance = 0.0005698402909980532;
    lngVariance = 0.0005698402909980532;
  }

  /**
   * 平滑后的纬度、经度 卡尔曼滤波
   *
   * @param firstLng 第一个点的经度
   * @param nextLng 第二个点的经度
   * @param firstLat 第一个点的纬度
   * @param nextLat 第二个点的纬度
   * @param inTemplate 模板点，其速度、距离等属性复制到结果点
   * @return 平滑后的点
   */
  private PhiLatLng interpolatePoint(double firstLng, double nextLng, double firstLat,
      double nextLat, PhiLatLng inTemplate) {

    startLng = firstLng;
    endLng = nextLng;

    // Gain is norm / sqrt(norm² + trend²), and the output moves that fraction from startLng toward
    // endLng. After a reset the norm is about 0.001151 and the gain about 0.755, so start 0 and
    // next 0.0001 give about 0.0000755.
    lngSpeedNorm = Math.sqrt((lngTrend * lngTrend) + (lngVariance * lngVariance)) + this.latBias;// 速度

    lngRatio = Math.sqrt((lngSpeedNorm * lngSpeedNorm) / (lngSpeedNorm * lngSpeedNorm + (lngTrend
        * lngTrend))) + this.lngBias;// 卡尔曼滤波因子

    outLng = ((lngRatio * (endLng - startLng)) + startLng);// 值

    // The variance shrinks with (1 - gain) and feeds the next call's norm.
    lngVariance = (Math.sqrt((1 - lngRatio) * (lngSpeedNorm * lngSpeedNorm)));// 方差

    startLat = firstLat;
    endLat = nextLat;

    // Latitude goes through the same steps with its own variance.
    latSpeedNorm = Math.sqrt((latTrend * latTrend) + (latVariance * latVariance)) + this.latBias;

    latRatio = Math.sqrt((latSpeedNorm * latSpeedNorm) / (latSpeedNorm * latSpeedNorm + (latTrend
        * latTrend))) + this.lngBias;

    outLat = (latRatio * (endLat - startLat)) + startLat;

    latVariance = (Math.sqrt((1 - latRatio) * (latSpeedNorm * latSpeedNorm)));

    // The result gets the new coordinates, normalized by the two-argument constructor, plus speed,
    // distance, time and flags from the template.
    return PhiLatLng.copyFrom(new PhiLatLng(outLat, outLng), inTemplate);
  }

  /**
   * 抽稀处理
   *
   * @param dataList 路径点列表
   * @param threshold 阈值
   * @return dataList
   */
  private List<PhiLatLng> filterByLineDistance(List<PhiLatLng> dataList, float threshold) {

    // Null input comes back as null, and one or two points come back as the same list, without
    // speeds being assigned.
    List<PhiLatLng> outList = dataList;

    if (dataList != null) {

      if (dataList.size() <= 2) {
        return dataList;
      }

      outList = new ArrayList<PhiLatLng>();

      for (int i = 0; i < dataList.size(); ++i) {

        PhiLatLng before = lastOf(outList);
        PhiLatLng pLatLng = dataList.get(i);

        // The first point (nothing kept yet) and the last point are always kept. Any other point
        // is kept only if it lies more than threshold metres from the segment joining the last
        // kept point to the next raw point; with the default 0.3, a point 0.2 m off a straight run
        // is dropped.
        if ((before != null) && i != dataList.size() - 1) {
          if (distanceToSegment(pLatLng, before, dataList.get(i + 1)) > threshold) {
            outList.add(pLatLng);
            // Called after adding, since recordPace may write to the first element of outList.
            this.addFiltered(outList, pLatLng);
          }
        } else {
          outList.add(pLatLng);
          this.addFiltered(outList, pLatLng);
        }
      }
    }
    return outList;
  }

  /**
   * 添加过滤后的点
   *
   * @param outList 过滤后的点列表
   * @param pLatLng 新的经纬度点
   */
  private void addFiltered(List<PhiLatLng> outList, PhiLatLng pLatLng) {

    this.recordPace(outList, pLatLng);// 利用抗抖后的数据计算步频
    this.recordSpeed(pLatLng);// 利用滤波后的数据算速度
  }

  /**
   * 记录速度
   *
   * @param point 经纬度点
   */
  private void recordSpeed(PhiLatLng point) {

    speedWindow.add(point);
    // Past 23 points the window is trimmed back to 23, and speed is the distance change over the
    // sampleTime change across its 22 gaps. Equal times make a float division by zero, giving
    // Infinity or NaN, and NaN never updates the extremes.
    if (speedWindow.size() > 23) {
      speedWindow.removeFirst();
      float speed =
          (float) (speedWindow.getLast().getDistance() - speedWindow.getFirst().getDistance())
              / (float) (speedWindow.getLast().getSampleTime() - speedWindow.getFirst()
              .getSampleTime());

      if (speed > maxSpeedSeen) {
        maxSpeedSeen = speed;
      }

      if (speed < minSpeedSeen) {
        minSpeedSeen = speed;
      }
    }
  }

  /**
   * 记录步频
   *
   * @param outList 需要计算步频的点
   * @param point 添加到队列中的点
   */
  private void recordPace(List<PhiLatLng> outList, PhiLatLng point) {

    paceWindow.add(point);

    if (paceWindow.size() > 9) {  // 9 个点数据 8段
      paceWindow.removeFirst();
    }
    // 根据点的距离和采样时间计算
    float pace = (float) (paceWindow.getLast().getDistance() - paceWindow.getFirst().getDistance())
        / (float) (paceWindow.getLast().getSampleTime() - paceWindow.getFirst().getSampleTime());

    // With one point the quotient is 0/0, so that point's speed is NaN. When the window reaches
    // two points, outList's first element gets the same value; the window never shrinks, so this
    // happens once per instance.
    if (paceWindow.size() == 2) {
      outList.get(0).speed = pace;
    }
    point.speed = pace;
  }


  /**
   * 数组集合元素取末尾元素
   *
   * @param points 经纬度点列表
   * @return 最后一个点
   */
  private static PhiLatLng lastOf(List<PhiLatLng> points) {

    // Returns null for a null or empty list, which callers read as nothing kept yet.
    if (points != null && points.size() != 0) {
      return points.get(points.size() - 1);
    }
    return null;
  }

  /**
   * 点到线段的距离
   *
   * @param p 点
   * @param w 第一个点
   * @param v 第二个点
   * @return p到wv的距离
   */
  private static double distanceToSegment(PhiLatLng p, PhiLatLng w, PhiLatLng v) {

    double pn_longitude = p.longitude;
    double pn_latitude = p.latitude;

    double vw_longitude = v.longitude - w.longitude;
    double vw_latitude = v.latitude - w.latitude;

    double pw_longitude = pn_longitude - w.longitude;
    double pw_latitude = pn_latitude - w.latitude;

    // b is the projection of p onto the line through w and v, measured in raw degrees: 0 at w and
    // 1 at v.
    double dotProduct = (vw_longitude * pw_longitude) + (vw_latitude * pw_latitude);
    double segmentLengthSquared = (vw_longitude * vw_longitude) + (vw_latitude * vw_latitude);
    double b = dotProduct / segmentLengthSquared;

    double pb_longitude;
    double pb_latitude;

    // A zero-length segment makes b NaN, which fails both comparisons, so the equality check sends
    // it to w. A b outside 0..1 snaps to the nearer end.
    if (b < 0 || (w.longitude == v.longitude && w.latitude == v.latitude)) {
      pb_longitude = w.longitude;
      pb_latitude = w.latitude;
    } else if (b > 1) {
      pb_longitude = v.longitude;
      pb_latitude = v.latitude;
    } else {
      pb_longitude = w.longitude + (b * vw_longitude);
      pb_latitude = w.latitude + (b * vw_latitude);
    }
    // Only this step is metric: it gives the distance in metres from p to the foot point. For
    // example, w (0,0), v (0,0.002) and p (0.0001,0.001) as lat,lng give b 0.5 and foot (0,0.001),
    // about 11 m.
    return AMapUtils.calculateLineDistance(new LatLng(p.latitude, p.longitude),
        new LatLng(pb_latitude, pb_longitude));
  }

  /**
   * 去除噪点
   *
   * @param points 点
   * @param threshold 阈值
   * @return 去除噪点后的点
   */
  private List<PhiLatLng> filterNoise(List<PhiLatLng> points, float threshold) {

    // Same walk as filterByLineDistance with the test inverted. A middle point survives only if it
    // is within threshold metres of the segment from the last kept point to the next raw point and
    // isSpeedNormal accepts it; first and last always stay.
    List<PhiLatLng> out = points;

    if (points != null) {
      if (points.size() <= 2) {
        return points;
      }

      out = new ArrayList<PhiLatLng>();

      for (int i = 0; i < points.size(); ++i) {
        PhiLatLng last = lastOf(out);
        PhiLatLng p = points.get(i);

        if ((last != null) && i != points.size() - 1) {
          if (distanceToSegment(p, last, points.get(i + 1)) < threshold) {
            if (isSpeedNormal(p, last)) {
              out.add(p);
            }
          }
        } else {
          out.add(p);
        }
      }
    }

    return out;
  }

  /**
   * 判断速率是否正常
   *
   * @param newPoint 新的点数据
   * @param lastPoint 最后的点
   * @return true为正常 false为异常
   */
  private boolean isSpeedNormal(PhiLatLng newPoint, PhiLatLng lastPoint) {

    float distance = AMapUtils.calculateLineDistance(
        new LatLng(lastPoint.latitude, lastPoint.longitude),
        new LatLng(newPoint.latitude, newPoint.longitude));// 两点间的距离

    long time = newPoint.getSampleTime() - lastPoint.getSampleTime();// 两点时间的间隔
    // Speed is metres per sampleTime unit, and a zero interval skips the check. maxSpeed left at
    // its default 0 rejects every move with a positive interval, so setMaxSpeed must run before
    // noise removal. Example: 50 m over 5 units is 10, rejected when maxSpeed is 8.
    if (time != 0 && distance / time > maxSpeed) {// 速度是否正常
      Log.d(TAG, " 轨迹异常   两点距离 = " + distance + "两点时间 = " + time + " 异常点 = "
          + newPoint.getDistance());

      return false;
    }

    return true;
  }
}
