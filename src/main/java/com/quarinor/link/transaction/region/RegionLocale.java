/*
 * Maps a Locale to one of three supported region-data codes and builds the asset path for it,
 * falling back to "en" when nothing matches. matchLocale checks the supported list in insertion
 * order and returns the first entry that fits.
 */
package com.quarinor.link.transaction.region;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegionLocale {
    private static List<String> supportedLocales = new ArrayList<>();

    public interface LanguageCodes {
        String CODE_ZH_CN = "zh_CN";
        String CODE_ZH_TW = "zh_TW";
        String CODE_EN = "en";
    }

    static {
        supportedLocales.add(LanguageCodes.CODE_EN);
        supportedLocales.add(LanguageCodes.CODE_ZH_CN);
        supportedLocales.add(LanguageCodes.CODE_ZH_TW);
    }

    public static String getRegionPath(Locale locale) {
        String fileName = matchLocale(locale);
        // For a zh_CN locale this yields "region" + separator + "zh_CN", e.g. region/zh_CN on
        // Android.
        return "region" + File.separator + fileName;
    }

    public static String matchLocale(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        Locale localeItem;
        // A one-part code such as "en" matches on language alone, so en_US and en_GB both give
        // "en"; a two-part code needs both language and country to match, so zh_HK matches neither
        // Chinese entry and falls back to "en".
        for (String s : supportedLocales) {
            String[] lanArr = s.split("_");
            if (lanArr.length == 1) {
                localeItem = new Locale(lanArr[0]);
                if (localeItem.getLanguage().equals(language)) {
                    return s;
                }
            } else {
                localeItem = new Locale(lanArr[0], lanArr[1]);
                if (localeItem.getLanguage().equals(language)
                        && localeItem.getCountry().equals(country)) {
                    return s;
                }
            }
        }
        return LanguageCodes.CODE_EN;
    }
}
