/*
 * Wraps two shared Gson instances for JSON conversion. The default instance writes HTML-sensitive
 * characters such as < and & as unicode escapes, while toJsonNoEscape writes them literally.
 */
package com.quarinor.link.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Json解析工具类
 */
public class JsonUtils {
	private static Gson	gson	= new Gson();
	private static Gson gsonNoHtmlEscape = new GsonBuilder().disableHtmlEscaping().create();

	public static <T> T fromJson(String jsonString, Class<T> clazz) {
		return gson.fromJson(jsonString, clazz);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}


	public static String toJsonNoEscape(Object object) {
		return gsonNoHtmlEscape.toJson(object);
	}

	/**
	 * Takes a Type so that generic targets such as parameterized lists can be parsed with their
	 * element type.
	 */
	public static <T> T fromJsonType(String jsonString, Type type) {
		return gson.fromJson(jsonString, type);
	}
}
