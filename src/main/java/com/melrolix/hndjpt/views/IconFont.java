/*
 * TextView whose two-argument setTypeface swaps in the icon font bundled in the assets.
 */
package com.melrolix.hndjpt.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFont extends TextView {  
    public IconFont(Context context) {  
        super(context);  
    }  

    public IconFont(Context context, AttributeSet attributeSet) {  
        super(context, attributeSet);  
    }  

    public IconFont(Context context, AttributeSet attributeSet, int defStyle) {  
        super(context, attributeSet, defStyle);  
    }  

    /**
     * Both arguments are ignored: every call of this form, whatever typeface or style it is given,
     * loads fonts/iconfont.ttf from assets and applies it.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {  
       super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf"));  
    }  
}
