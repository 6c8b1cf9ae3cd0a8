// Stand-in for MPAndroidChart 3.0.x Legend: the row of data set labels with their colour forms,
// above or below the content (or inside it).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private List<LegendEntry> mEntries = new ArrayList<>();
    private List<LegendEntry> mExtraEntries = new ArrayList<>();
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = Utils.convertDpToPixel(8f);
    private float mFormLineWidth = Utils.convertDpToPixel(3f);
    private float mXEntrySpace = Utils.convertDpToPixel(6f);
    private boolean mWordWrapEnabled;

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    /** The entries from the data sets, followed by the extra ones. */
    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries;
    }

    public List<LegendEntry> getEntries() {
        List<LegendEntry> all = new ArrayList<>(mEntries);
        all.addAll(mExtraEntries);
        return all;
    }

    public void setExtra(List<LegendEntry> entries) {
        mExtraEntries = entries;
    }

    public void setPosition(LegendPosition position) {
        mVerticalAlignment = position.name().startsWith("BELOW") ? LegendVerticalAlignment.BOTTOM : LegendVerticalAlignment.TOP;
        mHorizontalAlignment = position.name().endsWith("LEFT") ? LegendHorizontalAlignment.LEFT
                : position.name().endsWith("RIGHT") ? LegendHorizontalAlignment.RIGHT : LegendHorizontalAlignment.CENTER;
        mOrientation = LegendOrientation.HORIZONTAL;
        mDrawInside = false;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    /** Size in dp. */
    public void setFormSize(float size) {
        mFormSize = Utils.convertDpToPixel(size);
    }

    public float getFormSize() {
        return mFormSize;
    }

    /** Width in dp. */
    public void setFormLineWidth(float size) {
        mFormLineWidth = Utils.convertDpToPixel(size);
    }

    /** Space in dp. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = Utils.convertDpToPixel(space);
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

}
