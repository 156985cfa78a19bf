// Stand-in for the shrunk name of vanniktech Emoji's EmojiTextView, not the real class: it hands on to com.vanniktech.emoji.
package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;

public class l extends EmojiTextView {
    public l(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
