/*
 * Loads a card configuration XML from the app's assets through CardConfigHandler and keeps the
 * resulting priority-to-class-name map. A lazily created shared instance is the one CardManager
 * reads. Any failure while opening or parsing is swallowed, and the previous map stays, which
 * starts out empty.
 */
package com.quarinor.widgets.card;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CardConfigLoader {
    Map<String,String> configMap;
    private static CardConfigLoader instance = null;

    public static CardConfigLoader getInstance() {
        if (instance == null) {
            instance = new CardConfigLoader();
        }
        return instance;
    }

    public CardConfigLoader() {
        configMap = new HashMap<String, String>();
    }

    public void loadConfig(Context context,String fileName) {
        InputStream is = null;
        AssetManager assetManager = context.getAssets();

        try {
            is = assetManager.open(fileName);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            CardConfigHandler handler = new CardConfigHandler();
            parser.parse(is,handler);
            is.close();
            // Replaces the map rather than merging, so a second load drops the entries from the
            // first.
            configMap = handler.getConfigMap();
        } catch (Exception e) {

        }
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }
}
