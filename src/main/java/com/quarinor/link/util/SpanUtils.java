/*
 * Applies one span (a color, a relative size, an inline image or a click handler) to the first
 * occurrence of a keyword in a text, then sets the result on a TextView. If the keyword is absent,
 * the color and size helpers fall back to a span that starts at index 0 and has the keyword's
 * length. The image and click helpers instead leave the TextView's text unchanged in that case.
 */
package com.quarinor.link.util;

import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Utility for SpannableString
 */

public class SpanUtils {

    /**
     * Example: the content "Total 12 km" with the keyword "12" colors indices 6 to 8; a second
     * "12" later in the text would stay unstyled.
     */
    public static void setColorSpan(TextView textView, String content, String keyword, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // 设置字体颜色
        style.setSpan(new ForegroundColorSpan(color), content.indexOf(keyword) < 0 ? 0 : content.indexOf(keyword),
                content.indexOf(keyword) < 0 ? 0 + keyword.length() : content.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    /**
     * Reads the view's current text, so the view must already hold the content; the span covers
     * the first occurrence of size.
     */
    public static void setTextSizeSpanOnText(TextView view, String size, float weight) {
        String content = view.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(content);

        // Example: weight 0.5 on "20 min" with size "min" draws indices 3 to 6 at half the
        // surrounding text size.
        style.setSpan(new RelativeSizeSpan(weight), content.indexOf(size) < 0 ? 0 : content.indexOf(size),
                content.indexOf(size) < 0 ? 0 + size.length() : content.indexOf(size) + size.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(style);
    }

    /**
     * Same as setTextSizeSpanOnText, except that the text is passed in and then replaces the
     * view's text.
     */
    public static void setTextSizeSpan(TextView view, String content, String size, float weight) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // 设置字体
        style.setSpan(new RelativeSizeSpan(weight), content.indexOf(size) < 0 ? 0 : content.indexOf(size),
                content.indexOf(size) < 0 ? 0 + size.length() : content.indexOf(size) + size.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(style);
    }

    /**
     * The matched characters are drawn as the drawable, aligned to the text baseline; if img is
     * not found, the view's text is left untouched.
     */
    public static void setImageSpan(TextView view, String content, String img, @DrawableRes int res) {
        SpannableString ss = new SpannableString(content);

        int imgStartPosition = content.indexOf(img);
        if (imgStartPosition >= 0) {
            int imgEndPosition = imgStartPosition + img.length();

            ImageSpan imageSpan = new ImageSpan(view.getContext(), res, DynamicDrawableSpan.ALIGN_BASELINE);
            ss.setSpan(imageSpan, imgStartPosition, imgEndPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(ss);
        }
    }

    /**
     * Only the first occurrence of the keyword becomes clickable, and with a null listener a click
     * does nothing.
     */
    public static void setClickableSpan(TextView textView, String content, String keyword, final boolean hasUnderLine, final View.OnClickListener listener) {
        SpannableString ss = new SpannableString(content);

        int keywordStart = content.indexOf(keyword);
        if (keywordStart >= 0) {
            int keywordEnd = keywordStart + keyword.length();

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the paint's current color instead of a link color, and since super is
                    // not called, only the underline setting changes the look.
                    ds.setColor(ds.getColor());

                    ds.setUnderlineText(hasUnderLine);
                }
            };
            ss.setSpan(clickableSpan, keywordStart, keywordEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            // LinkMovementMethod routes touches to the ClickableSpan; without it, taps on the
            // keyword are ignored.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
