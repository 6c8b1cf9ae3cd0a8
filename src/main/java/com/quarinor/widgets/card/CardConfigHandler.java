/*
 * Collects a map from each priority element's value to a class name while a SAX parser walks an
 * XML config. startElement remembers the latest priority and classname values, and the end of each
 * priority element stores the pair. The map is filled in document order and read with getConfigMap
 * after parsing.
 */
package com.quarinor.widgets.card;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CardConfigHandler extends DefaultHandler {

    Map<String,String> configMap;
    String currentPriority;
    String currentClassname;

    public CardConfigHandler() {
        configMap = new HashMap<String, String>();
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endDocument() throws SAXException {
        String key;
        String value;
        Iterator iter = configMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            key = (String) entry.getKey();
            value = (String) entry.getValue();
        }
    }

    @Override
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) throws SAXException {
        // Only the first attribute is read, whatever its name. SAX gives null when the element has
        // none.
        if ("priority".equals(qName)) {
            currentPriority = attributes.getValue(0);
        } else if ("classname".equals(qName)) {
            currentClassname = attributes.getValue(0);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("priority".equals(qName)) {
            // Uses the last classname seen, so it must come before the closing priority tag. A
            // repeated priority value overwrites the earlier entry.
            configMap.put(currentPriority,currentClassname);
        }
    }

    /**
     * Element text is ignored, so values come only from attributes.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    public Map<String,String> getConfigMap() {
        return configMap;
    }
}
