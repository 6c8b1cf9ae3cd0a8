/*
 * Persists ad data in one private SharedPreferences file: image lists for splash, banner,
 * interstitial and video ads, plus file paths, GIF flags and location strings. init must create
 * the singleton before getInstance, which otherwise throws. adListToString turns a list into a
 * string by Java serialization plus Base64, and stringToAdList reverses it. Each list getter
 * discards and removes its entry once the first item's end date is more than a day old. Every
 * write goes through one shared editor and commits at once.
 */
package com.quarinor.adplatform.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.quarinor.adplatform.video.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Date;
import java.util.List;

/**
 * 保存图片路径 类型和广告数据
 * 
 */
public class AdDataStore {

	/**
	 * Name of the preferences file. The other constants are keys, and some serve as prefixes
	 * joined directly to a caller's id.
	 */
	public static final String QUARINOR_AD_PLATFORM = "quarinor_ad_platform";
	public static final String QUARINOR_AD_START_IMAGE_PATH = "quarinor_ad_start_image_path";
	public static final String QUARINOR_AD_START_IMAGE_ISGIF = "quarinor_ad_start_image_isgif";
	public static final String QUARINOR_AD_START_IMAGE = "quarinor_ad_start_image";
	public static final String QUARINOR_AD_LOCATION_LOG = "quarinor_ad_location_log";
	public static final String QUARINOR_AD_LOCATION_LAT = "quarinor_ad_location_lat";
	public static final String QUARINOR_AD_INSERT_IMAGE = "quarinor_ad_insert_image";
	public static final String QUARINOR_AD_INSERT_IMAGE_PATH = "quarinor_ad_insert_image_path";
	public static final String QUARINOR_AD_INSERT_IMAGE_ISGIF = "quarinor_ad_insert_image_isgif";
	public static final String QUARINOR_AD_VIDEOS = "quarinor_ad_videos";
	
	private final SharedPreferences mPref;
	/**
	 * Assigned only when null, so the Context passed to the first init call is the one kept.
	 */
	private static AdDataStore sInstance;

	private AdDataStore(Context context) {
		mPref = context.getSharedPreferences(QUARINOR_AD_PLATFORM, Context.MODE_PRIVATE);
		// A single editor is created here and reused by every write method.
		editor = mPref.edit();
	}

	public synchronized static void init(Context mContext) {
		if (sInstance == null) {
			sInstance = new AdDataStore(mContext);
		}
	}

	public synchronized static AdDataStore getInstance() {
		if (sInstance == null) {
			throw new IllegalStateException(AdDataStore.class.getSimpleName()
					+ " is not initialized, call initializeInstance(..) method first.");
		}
		return sInstance;
	}

	/**
	 * Shared editor; saveData, removeData and clearData each commit after changing it.
	 */
	SharedPreferences.Editor editor;

	/** 保存数据1，如果保存的key相同时，旧数据会被覆盖掉 */
	public void saveData(String key, Object value) {
		// Dispatch is on the runtime class's simple name. A value of any other type, such as a
		// Double, writes nothing, although commit still runs. A null value throws
		// NullPointerException here.
		String type = value.getClass().getSimpleName();
		if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) value);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) value);
		} else if ("String".equals(type)) {
			editor.putString(key, (String) value);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) value);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (Long) value);
		}
		// commit writes synchronously, so the value is on disk before saveData returns.
		editor.commit();
	}

	/** 取出数据1 */
	public Object getData(String key, Object object) {
		// The default's type picks the getter: getData(key, "") reads a String and getData(key, 0)
		// an Integer, while other types return null. Reading a key stored under a different type
		// makes the typed getter throw ClassCastException.
		String type = object.getClass().getSimpleName();
		if ("Integer".equals(type)) {
			return mPref.getInt(key, (Integer) object);
		} else if ("Boolean".equals(type)) {
			return mPref.getBoolean(key, (Boolean) object);
		} else if ("String".equals(type)) {
			return mPref.getString(key, (String) object);
		} else if ("Float".equals(type)) {
			return mPref.getFloat(key, (Float) object);
		} else if ("Long".equals(type)) {
			return mPref.getLong(key, (Long) object);
		} else {
			return null;
		}
	}

	/** 用于删除单个数据 */
	public void removeData(String key) {
		editor.remove(key);
		editor.commit();
	}

	/** 清空本地数据 */
	public void clearData() {
		editor.clear();
		editor.commit();
	}

	/** 存储开屏图片文件 */
	public void storeFileInfo(String filePath, String isGif) {
		saveData(QUARINOR_AD_START_IMAGE_PATH, filePath);
		saveData(QUARINOR_AD_START_IMAGE_ISGIF, isGif);
	}

	public String getFilePath() {
		return (String) getData(QUARINOR_AD_START_IMAGE_PATH, "");
	}

	public String getFileTypeIsGif() {
		return (String) getData(QUARINOR_AD_START_IMAGE_ISGIF, "");
	}

	/** 存储开屏图片信息 */
	public void storeStartImage(List<AdImage> adImages) {
		try {
			saveData(QUARINOR_AD_START_IMAGE, adListToString(adImages));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public List<AdImage> getStartImage() {
		String result = (String) getData(QUARINOR_AD_START_IMAGE, "");
		List<AdImage> mAdImages = null;
		// If decoding or deserialization throws, the exception is only printed and the result
		// stays null.
		try {
			mAdImages = stringToAdList(result);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (mAdImages != null && mAdImages.size() > 0) {
			// The threshold is now minus 86,400,000 ms, which fits in an int, and only the first
			// element is checked. An end date of 10:00 on one day expires the list from just after
			// 10:00 the next day. A null end date throws NullPointerException.
			Date date = new Date(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000);
			if (date.compareTo(mAdImages.get(0).getEndDate()) > 0) {
				mAdImages = null;
				// The file is deleted before the list key is removed. The path and GIF keys stay
				// stored.
				delAdStartFile();
				removeData(QUARINOR_AD_START_IMAGE);
			}
		}
		return mAdImages;
	}

	/** 存储广告图片信息 */
	public void storeBannerImage(List<AdImage> adImages, String bannerInfo) {
		try {
			// bannerInfo is the whole key with no prefix, unlike the insert and video keys.
			saveData(bannerInfo, adListToString(adImages));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 存储地址经纬度信息 */
	public void storeLocation(String mLat, String mLon) {
		// Parameters come as latitude then longitude. Longitude is stored under the _LOG key and
		// latitude under _LAT.
		saveData(QUARINOR_AD_LOCATION_LOG, mLon);
		saveData(QUARINOR_AD_LOCATION_LAT, mLat);
	}

	/** 取出字符串数据 */
	public String getStringValue(String key) {
		return (String) getData(key, "");
	}

	/** 取出图片信息 */
	public List<AdImage> getBannerImage(String bannerInfo) {
		String result = (String) getData(bannerInfo, "");
		List<AdImage> mAdImages = null;
		try {
			mAdImages = stringToAdList(result);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (mAdImages != null && mAdImages.size() > 0) {
			Date date = new Date(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000);
			if (date.compareTo(mAdImages.get(0).getEndDate()) > 0) {
				mAdImages = null;
				removeData(bannerInfo);
			}
		}
		return mAdImages;
	}

	/** 取出插屏图片信息 */
	public List<AdImage> getInsertImage(String uuidKey) {
		// Keys are prefix plus uuidKey with no separator, so uuidKey "abc" reads
		// "quarinor_ad_insert_imageabc".
		String result = (String) getData(QUARINOR_AD_INSERT_IMAGE + uuidKey, "");
		List<AdImage> mAdImages = null;
		try {
			mAdImages = stringToAdList(result);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (mAdImages != null && mAdImages.size() > 0) {
			Date date = new Date(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000);
			if (date.compareTo(mAdImages.get(0).getEndDate()) > 0) {
				mAdImages = null;
				// Only the list entry is removed; this uuidKey's path and GIF entries stay stored.
				removeData(QUARINOR_AD_INSERT_IMAGE + uuidKey);
			}
		}
		return mAdImages;
	}

	/** 存储插屏文件信息 */
	public void storeInsertFileInfo(String uuidKey, String filePath, String isGif) {
		// The path, GIF and image-list keys share the same uuidKey suffix, so one uuidKey ties the
		// three entries together.
		saveData(QUARINOR_AD_INSERT_IMAGE_PATH + uuidKey, filePath);
		saveData(QUARINOR_AD_INSERT_IMAGE_ISGIF + uuidKey, isGif);
	}

	/** 取出插屏文件信息 */
	public String getInsertFilePath(String uuidKey) {
		return (String) getData(QUARINOR_AD_INSERT_IMAGE_PATH + uuidKey, "");
	}

	/** 取出插屏是否为动图信息 */
	public String getInsertFileTypeIsGif(String uuidKey) {
		return (String) getData(QUARINOR_AD_INSERT_IMAGE_ISGIF + uuidKey, "");
	}

	/** 存储插屏图片信息 */
	public void storeInsertImage(List<AdImage> adImages, String uuidKey) {
		try {
			String result = adListToString(adImages);
			saveData(QUARINOR_AD_INSERT_IMAGE + uuidKey, result);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** 获取视屏广告数据 */
	public List<AdImage> getVideoAds(String videoInfo) {
		// QUARINOR_AD_VIDEOS is joined to videoInfo with no separator.
		String result = (String) getData(QUARINOR_AD_VIDEOS + videoInfo, "");
		LogUtil.e("获取视屏广告数据");
		List<AdImage> mAdImages = null;
		try {
			mAdImages = stringToAdList(result);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (mAdImages != null && mAdImages.size() > 0) {
			Date date = new Date(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000);
			if (date.compareTo(mAdImages.get(0).getEndDate()) > 0) {
				mAdImages = null;
				removeData(QUARINOR_AD_VIDEOS + videoInfo);
			}
		}
		return mAdImages;
	}
	
	/** 保存视频广告数据 */
	public void storeVideoAds(List<AdImage> adImages, String videoInfo) {
		try {
			LogUtil.e("保存视屏广告数据");
			String result = adListToString(adImages);
			saveData(QUARINOR_AD_VIDEOS + videoInfo, result);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every element must be Serializable. Otherwise writeObject throws an IOException, which the
	 * store methods print, and nothing is saved.
	 */
	public static String adListToString(List<AdImage> adImages) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream;
		objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
		objectOutputStream.writeObject(adImages);
		String listString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
		objectOutputStream.close();
		return listString;
	}

	/**
	 * Returns a raw List that callers cast unchecked to List<AdImage>. Throws
	 * ClassNotFoundException when a class in the stream cannot be loaded, and IOException when the
	 * bytes are not a valid object stream.
	 */
	public static List stringToAdList(String listString)
			throws StreamCorruptedException, IOException, ClassNotFoundException {
		byte[] bytes = Base64.decode(listString.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
		ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
		List dataList = (List) objectInputStream.readObject();
		objectInputStream.close();
		return dataList;
	}

	// 删除开屏本地图片
	private void delAdStartFile() {
		String filePath = (String) getData(QUARINOR_AD_START_IMAGE_PATH, "");
		// A null or empty path means no splash file was recorded, so nothing is deleted.
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
}
