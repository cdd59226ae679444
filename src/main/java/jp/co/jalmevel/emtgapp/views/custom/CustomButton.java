/*
 * A clickable FrameLayout that inflates view_custom_button into itself through data binding and
 * configures a label and an icon from custom XML attributes. Those attributes cover text, pixel
 * text size, color, bold, icon resource, icon size and icon right margin, and are applied only
 * when the view comes from XML. Setting enabled and the click listener is routed to the inner
 * button view, and the setters change the label and icon afterwards.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.theoralcigarettes.R;

import app.databinding2.ViewCustomButtonBinding;

/**
 * CustomButton
 * テキストとアイコンを表示するカスタムボタン
 * 属性で以下の項目を指定できる
 *
 * 1. テキスト
 * 2. テキストのサイズ
 * 3. フォントの太さ
 * 4. フォントの色
 * 5. アイコンとそのサイズ、余白
 */

public class CustomButton extends FrameLayout {

    public ViewCustomButtonBinding binding;

    public CustomButton(Context context) {
        super(context);
        init(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates with attachToRoot true, so the bound views become children of this layout. When
     * created from code, attrs is null and only inflation and clickability happen.
     */
    public final void init(Context context, AttributeSet attrs) {
        //レイアウトを展開してバインド
        binding = DataBindingUtil.inflate( LayoutInflater.from(context), R.layout.view_custom_button, this, true);

        //View自身にタッチイベントを実装
        setClickable(true);

        if (attrs != null) {
            //attrs.xmlで指定した属性値を取得
            TypedArray arr = context.obtainStyledAttributes(attrs, jp.co.jalmevel.emtgapp.R.styleable.CustomButton);

            String text = arr.getString(jp.co.jalmevel.emtgapp.R.styleable.CustomButton_buttonText);

            if (text != null) {
                binding.label.setText(text);
            }

            // -1 marks an unset size. The dimension is already in pixels, so COMPLEX_UNIT_PX keeps
            // it unchanged: 14sp at density 2 reads as 28px and stays 28px, whereas the default sp
            // unit would scale it again to 56px.
            float textSize = arr.getDimension(jp.co.jalmevel.emtgapp.R.styleable.CustomButton_buttonTextSize, -1.0f);

            if( textSize > 0 ) {
                binding.label.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize );
            }

            // Always applied when attrs exist, so a button without buttonTextColor gets black
            // text.
            int textColor = arr.getColor( jp.co.jalmevel.emtgapp.R.styleable.CustomButton_buttonTextColor, Color.BLACK);
            binding.label.setTextColor( textColor );

            // 太字指定 (デフォルトは太字)
            boolean isDefaultBold = arr.getBoolean(jp.co.jalmevel.emtgapp.R.styleable.CustomButton_buttonBold, true);

            // When buttonBold is absent the label is bold; only an explicit false makes it normal.
            if( isDefaultBold ) {
                binding.label.setTypeface( Typeface.DEFAULT_BOLD );
            } else {
                binding.label.setTypeface( Typeface.DEFAULT );
            }

            // アイコン
            int iconRes = arr.getResourceId(jp.co.jalmevel.emtgapp.R.styleable.CustomButton_buttonIcon, 0);

            // 0 is the getResourceId default, meaning no icon was given, so the icon is removed
            // from layout with GONE.
            if ( iconRes != 0 ) {
                //画像をセット
                binding.icon.setImageResource(iconRes);

                binding.icon.setVisibility( VISIBLE );
            } else {
                //非表示にする
                binding.icon.setVisibility( GONE );
            }

            //アイコンサイズ(高さと幅)の設定
            float imgWidth = arr.getDimension(jp.co.jalmevel.emtgapp.R.styleable.CustomButton_buttonIconWidth, -1.0f);
            float imgHeight = arr.getDimension(jp.co.jalmevel.emtgapp.R.styleable.CustomButton_buttonIconHeight, -1.0f);

            // The icon's parent layout must give it MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams) binding.icon.getLayoutParams();

            // Sizes are truncated, not rounded: 23.7px becomes 23px.
            if (imgWidth > 0) {
                iconLayoutParams.width = (int) imgWidth;
            }

            if (imgHeight > 0) {
                iconLayoutParams.height = (int) imgHeight;
            }
            
            // 余白
            float imgMargin = arr.getDimension(jp.co.jalmevel.emtgapp.R.styleable.CustomButton_buttonIconMarginRight, -1.0f);

            if (imgMargin > 0) {
                iconLayoutParams.rightMargin = (int) imgMargin;
            }

            // アイコンの更新
            binding.icon.setLayoutParams( iconLayoutParams );

            // Recycled only after the last read from arr.
            arr.recycle();
        }
    }

    /**
     * Dims to 50% alpha unless the background is a StateListDrawable, which can draw its own
     * disabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.button.setEnabled(enabled);

        if ( !(getBackground() instanceof StateListDrawable) ) {
            setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /**
     * The listener goes to the inner button, and super is not called, so this outer view's own
     * click listener is never set.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        binding.button.setOnClickListener( l );
    }

    public void setText(String text) {
        binding.label.setText( text );
    }

    /**
     * null clears and hides the icon; any other value shows it.
     */
    public void setImageResource(Integer imageResource) {
        if( imageResource != null ) {
            binding.icon.setImageResource( imageResource );
            binding.icon.setVisibility( VISIBLE );
        } else {
            binding.icon.setImageDrawable(null);
            binding.icon.setVisibility( GONE );
        }
    }

    public void setText( int resid ){
        binding.label.setText( resid );
    }

    public void setTextColor(int color) {
        binding.label.setTextColor( color );
    }
}
