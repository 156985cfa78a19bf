// Stand-in for the shrunk name of vanniktech Emoji's EmojiEditText, not the real class: it hands on to com.vanniktech.emoji.
package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;

public class b extends EmojiEditText {
    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
