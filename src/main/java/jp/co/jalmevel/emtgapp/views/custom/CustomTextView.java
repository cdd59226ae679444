/*
 * A TextView that picks its font from two integer attributes, fontFace and fontFaceStyle, read
 * once at construction. Face 3 loads a Roboto asset font through FontCache, and any other positive
 * face only switches the current typeface between bold and normal. measureText and getTextWidth
 * give the pixel width of text using this view's typeface and size.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.helper.FontCache;

import jp.co.jalmevel.emtgapp.R;

/**
 * フォントコントロールするカスタムテキストビュー
 *
 */
@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        // Looks up android:attr/textViewStyle by name at run time, so the platform's default
        // TextView style still applies.
        this(context, attrs, Resources.getSystem().getIdentifier( "textViewStyle", "attr", "android" ));
    }

    @TargetApi( Build.VERSION_CODES.KITKAT )
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }

    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs, defStyleAttr);
    }


    /** 初期設定 */
    public final void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing defStyleAttr lets fontFace values come from the theme style as well as the XML
        // tag.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, defStyleAttr, 0);
        int fontType = attr.getInt(R.styleable.CustomTextView_fontFace, 0);
        int fontStyle = attr.getInt(R.styleable.CustomTextView_fontFaceStyle, 0);

        attr.recycle();

        // Both values must be positive; 0 is the default, meaning not set. For example, face 3
        // with style 2 loads RobotoSlab-Bold.ttf, while style 3 keeps Roboto-Regular.ttf.
        if( fontType > 0 && fontStyle > 0 ) {
            switch( fontType) {
                case 3:
                    String fontPath = "Roboto-Regular.ttf";

                    switch( fontStyle ) {
                        case 1: fontPath = "RobotoSlab-Regular.ttf"; break;
                        case 2: fontPath = "RobotoSlab-Bold.ttf"; break;
                    }

                    setTypeface( FontCache.loadFont(context, fontPath, Typeface.NORMAL));
                    break;

                default:
                    // Style 2 gives bold; any other positive style gives normal.
                    setTypeface( getTypeface(), fontStyle == 2? Typeface.BOLD : Typeface.NORMAL );
                    break;

            }
        }
    }


    /** テキストの幅を取得 */
    public int measureText( CharSequence text ) {
        // Measures with a fresh paint carrying only typeface and text size, then rounds to whole
        // pixels. Other paint settings of this view, such as letter spacing, are not included.
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface( getTypeface() );
        textPaint.setTextSize( getTextSize() );
        return Math.round( textPaint.measureText( text.toString()));
    }

    public int getTextWidth() {
        return measureText( getText() );
    }
}
