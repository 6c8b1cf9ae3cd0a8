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
		List<PackageInfo> pinfo = null;
		// Flag 0 asks for no extra package details. The whole list is scanned for an exact
		// package-name match, and it only holds packages visible to this app.
		pinfo = context.getPackageManager().getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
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
		List<PackageInfo> pinfo = null;
		pinfo = context.getPackageManager().getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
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
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		// Logs the entire installed package list.
		LogUtil2.debug("jdoe", "pinfo = " + pinfo);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				info = pinfo.get(i);
				String pn = info.packageName;
				if (pn.equals("com.lincomb.licai")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
