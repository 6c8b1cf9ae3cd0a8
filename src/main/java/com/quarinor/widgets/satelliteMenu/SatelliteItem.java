/*
 * Holds one satellite menu entry: a caller-chosen id with either an image resource id or a
 * Drawable, plus the views, animations and pixel positions attached to it later. Setters for
 * views, animations and final coordinates are package-private, so only classes in this package
 * fill them. The id, image, start coordinates and listener stay public. No method derives one
 * field from another; everything is plain storage.
 */
package com.quarinor.widgets.satelliteMenu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Item for SatelliteMenu
 */
public class SatelliteItem {

    /**
     * Identifier chosen by the caller, stored without any uniqueness check.
     */
    private int id;
    private int resId;

    private ImageView bgView;
    private Drawable drawable;

    private Animation inAnimation;
    private Animation clickAnimation;
    private Animation outAnimation;

    /**
     * End offset of the item, set only from within this package, unlike the public startX and
     * startY below.
     */
    private int finalX;
    private int finalY;

    private int startX;
    private int startY;

    private ItemAnimationListener animationListener;

    /**
     * Constructor for SatelliteItem
     *
     * @param id
     * @param resId
     */
    public SatelliteItem(int id, int resId) {
        // Leaves drawable null, so the resource id is the only image source.
        this.resId = resId;
        this.id = id;
    }

    /**
     * Constructor for SatelliteItem
     *
     * @param id
     * @param drawable
     */
    public SatelliteItem(int id, Drawable drawable) {
        // Leaves resId at 0, so the drawable is the only image source.
        this.drawable = drawable;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return this.resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Icon view, kept separately from bgView; it stays null until package code assigns it.
     */
    private ImageView iconView;

    void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    void setInAnimation(Animation inAnimation) {
        this.inAnimation = inAnimation;
    }

    Animation getInAnimation() {
        return this.inAnimation;
    }

    void setOutAnimation(Animation outAnimation) {
        this.outAnimation = outAnimation;
    }

    Animation getOutAnimation() {
        return this.outAnimation;
    }

    void setFinalX(int finalX) {
        this.finalX = finalX;
    }

    void setFinalY(int finalY) {
        this.finalY = finalY;
    }

    int getFinalX() {
        return this.finalX;
    }

    int getFinalY() {
        return this.finalY;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    void setBgView(ImageView bgView) {
        this.bgView = bgView;
    }

    ImageView getBgView() {
        return bgView;
    }

    void setClickAnimation(Animation animation) {
        this.clickAnimation = animation;
    }

    Animation getClickAnimation() {
        return this.clickAnimation;
    }

    public ItemAnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(ItemAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Callbacks receive a view and a boolean flag whose meaning is set by the caller; nothing in
     * this class invokes them.
     */
    public interface ItemAnimationListener {
        void onShow(View view, boolean state);

        void onHide(View view, boolean state);
    }
}
