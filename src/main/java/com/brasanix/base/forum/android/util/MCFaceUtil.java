package com.brasanix.base.forum.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The face table: each face is a tag such as "[face6]" in text, shown as the drawable
 * mc_forum_face6. The faces come in pages of ten for the face picker.
 */
public class MCFaceUtil {

    private static final int[] FACES = {6, 7, 17, 25, 100, 120, 121, 198, 201, 218, 219, 233, 234, 238, 239,
            242, 247, 252, 253, 254, 255, 258, 259, 261, 268, 277, 279, 280};

    private static final int PAGE_SIZE = 10;

    private static MCFaceUtil faceConstant = null;

    private final List<LinkedHashMap> faceList = new ArrayList<LinkedHashMap>();

    private final Map<String, Integer> faces = new LinkedHashMap<String, Integer>();

    private MCFaceUtil(Context context) {
        MCResource resource = MCResource.getInstance(context);
        LinkedHashMap<String, Integer> page = null;
        for (int i = 0; i < FACES.length; i++) {
            if (i % PAGE_SIZE == 0) {
                page = new LinkedHashMap<String, Integer>();
                faceList.add(page);
            }
            int id = resource.getDrawableId("mc_forum_face" + FACES[i]);
            page.put("[face" + FACES[i] + "]", id);
            faces.put("[face" + FACES[i] + "]", id);
        }
    }

    public static synchronized MCFaceUtil getFaceConstant(Context context) {
        if (faceConstant == null) {
            faceConstant = new MCFaceUtil(context);
        }
        return faceConstant;
    }

    /** One map a page, from a face's tag to its drawable's resource id. */
    public List<LinkedHashMap> getFaceList() {
        return faceList;
    }

    /**
     * Shows text in textView with every face tag drawn as its face, keeping the spans the view
     * already has on this text.
     */
    public static void setStrToFace(TextView textView, String text, Context context) {
        Spannable spannable = MCColorUtil.spannableOf(textView, text);
        for (Map.Entry<String, Integer> face : getFaceConstant(context).faces.entrySet()) {
            int at = text.indexOf(face.getKey());
            while (at >= 0) {
                Drawable drawable = context.getResources().getDrawable(face.getValue());
                drawable.setBounds(0, 0, (int) textView.getTextSize(), (int) textView.getTextSize());
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), at,
                        at + face.getKey().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                at = text.indexOf(face.getKey(), at + face.getKey().length());
            }
        }
        textView.setText(spannable);
    }
}
