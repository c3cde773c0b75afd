/*
 * TextView that swaps emoji characters and the [cat] token for image spans each time its text is
 * set. setText scans the text for every emoji in People.DATA, turns each one found into an
 * EmojIconSpan drawn from a resource looked up by name, and caches the spans per emoji string
 * behind soft references so they are reused until the memory is reclaimed. The spanned text is
 * then passed on to TextView.
 */
package com.renledex.game7724.hezi.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.emoji.People;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class HtmlTextView extends TextView {

    private ResNames mResNames;

    /**
     * Keyed by the emoji string; a cleared soft reference is treated the same as a missing entry
     * and the span is built again.
     */
    private Map<String, SoftReference<EmojIconSpan>> emojIconSpanMap;

    public HtmlTextView(Context context) {
        super(context);
        init(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mResNames = new ResNames(context);
        emojIconSpanMap = new HashMap<String, SoftReference<EmojIconSpan>>();
    }

    @Override
    public void setText(CharSequence _text, BufferType type) {
        if (_text == null) {
            _text = "";
        }
        // setText can run from TextView's own constructor before init has set the map, so it is
        // created here on first use.
        if (emojIconSpanMap == null) {
            init(getContext());
        }
        SpannableString content = null;
        content = new SpannableString(_text);
        String contentStr = content.toString();
        int index = -1;
        for (EmojIcon emojIconData : People.DATA) {
            // indexOf finds only the first occurrence, so each distinct emoji gets one span per
            // setText call.
            index = contentStr.indexOf(emojIconData.getEmoji());
            if(index>=0){
                String resName = EmojIconUtil.getResName(emojIconData.getKey());
                // An empty resource name means no image for this emoji, and the characters are
                // left as plain text.
                if (!"".equals(resName)) {
                    EmojIconSpan emojIconSpan = null;
                    if(emojIconSpanMap.get(emojIconData.getEmoji())!=null){
                        emojIconSpan = emojIconSpanMap.get(emojIconData.getEmoji()).get();
                    }
                    if(emojIconSpan==null){
                        emojIconSpan = new EmojIconSpan(getContext(), emojIconData.getEmoji(), mResNames.getResId(resName), 30, ImageSpan.ALIGN_BOTTOM);
                        emojIconSpanMap.put(emojIconData.getEmoji(),new SoftReference<EmojIconSpan>(emojIconSpan));
                    }
                    content.setSpan(emojIconSpan, index, index + emojIconData.getEmoji().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // The custom [cat] token is handled apart from People.DATA, with its image resource looked
        // up by a fixed name, but it uses the same cache and first-occurrence rule.
        index = contentStr.indexOf("[cat]");
        if (index > -1) {
            int resId = mResNames.getResId("emoji_custom_cat");
            EmojIcon emojIcon = EmojIcon.fromResource(resId, "[cat]");
            EmojIconSpan emojIconSpan = null;
            if(emojIconSpanMap.get(emojIcon.getEmoji())!=null){
                emojIconSpan = emojIconSpanMap.get(emojIcon.getEmoji()).get();
            }

            if(emojIconSpan==null){
                emojIconSpan = new EmojIconSpan(getContext(), emojIcon.getEmoji(), resId, 30, ImageSpan.ALIGN_BOTTOM);
                emojIconSpanMap.put(emojIcon.getEmoji(),new SoftReference<EmojIconSpan>(emojIconSpan));
            }

            content.setSpan(emojIconSpan, index, index + emojIcon.getEmoji().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(content, type);
    }
}
