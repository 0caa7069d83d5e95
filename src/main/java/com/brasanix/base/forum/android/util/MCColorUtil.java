package com.brasanix.base.forum.android.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class MCColorUtil {

    /**
     * Colours text[start, end) with the named colour. When the view already shows this text, its
     * spans are kept, so several parts can be coloured in turn.
     */
    public static void setTextViewPart(Context context, TextView textView, String text, int start, int end,
            String colorName) {
        Spannable spannable = spannableOf(textView, text);
        int color = context.getResources().getColor(MCResource.getInstance(context).getColorId(colorName));
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /** The view's own text with its spans if it reads as text, else text without spans. */
    static Spannable spannableOf(TextView textView, String text) {
        CharSequence shown = textView.getText();
        if (shown != null && shown.toString().equals(text)) {
            return new SpannableString(shown);
        }
        return new SpannableString(text);
    }
}
