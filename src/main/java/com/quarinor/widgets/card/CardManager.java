/*
 * Keeps a shared list of CardData and offers two static helpers for building card views. One maps
 * a type to a class name through CardConfigLoader's shared config, and the other instantiates a
 * BaseCardView subclass reflectively.
 */
package com.quarinor.widgets.card;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardManager {
    private List<CardData> cardDataList;
    private static CardManager instance = null;

    public static CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    public CardManager() {
        cardDataList = new ArrayList<CardData>();
    }

    public List<CardData> getCardDataList() {
        return cardDataList;
    }

    public void setCardDataList(List<CardData> cardDataList) {
        // Stores the caller's list itself, so later changes to that list show through
        // getCardDataList.
        this.cardDataList = cardDataList;
    }

    public static String lookupClassname(String type) {
        String className = "";
        Map<String, String> configMap = CardConfigLoader.getInstance().getConfigMap();
        // Unknown types give an empty string, and a key present with a null value gives null.
        if (configMap.containsKey(type)) {
            className = configMap.get(type);
        }
        return className;
    }

    public static BaseCardView createCardView(Context context, String className) {
        BaseCardView cardView = null;
        try {
            Class<?> cardClass = Class.forName(className);
            // getConstructor finds only public constructors, so card views need a public
            // constructor taking a Context. Any failure, including a null or empty name or a class
            // that is not a BaseCardView, ends in a null return.
            Constructor<?> constructor = cardClass.getConstructor(Context.class);
            cardView = (BaseCardView) constructor.newInstance(context);
        } catch (ClassNotFoundException e) {

        } catch (NoSuchMethodException e) {

        } catch (InvocationTargetException e) {

        } catch (InstantiationException e) {

        } catch (IllegalAccessException e) {

        } catch (Exception e) {

        }
        return cardView;
    }
}
