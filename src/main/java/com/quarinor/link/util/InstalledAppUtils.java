/*
 * Reports whether one of three specific apps is installed by scanning the full installed-package
 * list for an exact package name. Each method returns true on the first match, and false when
 * nothing matches or the list is null.
 */
package com.quarinor.link.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 已安装app列表工具类
 */
public class InstalledAppUtils {

	/**
	 * 判断是否安装了微信
	 */
	public static boolean isWeChatInstalled(Context context) {
		List<PackageInfo> packages = null;
		// Flag 0 asks for basic package info only, which is enough because only packageName is
		// read.
		packages = context.getPackageManager().getInstalledPackages(0);
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				String name = packages.get(i).packageName;
				// The match is exact and case-sensitive.
				if (name.equals("com.tencent.mm")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否安装了QQ
	 */
	public static boolean isQqInstalled(Context context) {
		List<PackageInfo> packages = null;
		packages = context.getPackageManager().getInstalledPackages(0);
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				String name = packages.get(i).packageName;
				if (name.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否安装了理财app
	 */
	public static boolean isLicaiAppInstalled(Context context) {
		PackageInfo info = null;
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		LogUtil2.debug("jdoe", "pinfo = " + packages);
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				info = packages.get(i);
				String name = info.packageName;
				if (name.equals("com.lincomb.licai")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
