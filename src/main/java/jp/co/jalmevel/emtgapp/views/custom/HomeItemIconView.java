/*
 * A plain View whose background is one of nine home icons, chosen by an integer from 1 to 9. In
 * XML the integer comes from the homeItemIcon attribute and always selects the normal set. From
 * code, applyIcon chooses between the normal set and the FC set, and setIconType always uses the
 * normal set. Any other integer passes resource 0, which removes the background.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.theoralcigarettes.R;

public class HomeItemIconView extends View {
    public HomeItemIconView(Context context) {
        // Both short constructors pass 0 as the default style, so only the XML tag's attributes
        // apply.
        this(context, null, 0);
    }

    public HomeItemIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi( Build.VERSION_CODES.KITKAT )
    public HomeItemIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setIcon(context, attrs, defStyleAttr);
    }

    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    public HomeItemIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setIcon(context, attrs, defStyleAttr);
    }

    private void setIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attr = context.obtainStyledAttributes(attrs, jp.co.jalmevel.emtgapp.R.styleable.HomeItemIconView, defStyleAttr, 0);
        // 0 is the default when the attribute is absent, which leaves the view without a
        // background.
        int index = attr.getInt( jp.co.jalmevel.emtgapp.R.styleable.HomeItemIconView_homeItemIcon,0 );
        attr.recycle();
        setIcon( index );
    }

    private void setIcon(int index) {
        int iconResourceId = 0;

        // Any index outside 1 to 9 keeps iconResourceId at 0, and setBackgroundResource(0) clears
        // the background.
        switch( index ) {
            case 1: iconResourceId = R.drawable.home_item_icon_news;break;
            case 2: iconResourceId = R.drawable.home_item_icon_media;break;
            case 3: iconResourceId = R.drawable.home_item_icon_live;break;
            case 4: iconResourceId = R.drawable.home_item_icon_blog;break;
            case 5: iconResourceId = R.drawable.home_item_icon_photo;break;
            case 6: iconResourceId = R.drawable.home_item_icon_qa;break;
            case 7: iconResourceId = R.drawable.home_item_icon_youtube;break;
            case 8: iconResourceId = R.drawable.home_item_icon_radio;break;
            case 9: iconResourceId = R.drawable.home_item_icon_wallpaper;break;
        }

        this.setBackgroundResource(iconResourceId);
    }

    /**
     * Uses the same 1 to 9 numbering as setIcon but the fc_ drawables. It is reached only through
     * applyIcon with targetApp 2.
     */
    private void setFCHomeIcon(int index) {
        int iconResourceId = 0;

        switch( index ) {
            case 1: iconResourceId = R.drawable.fc_home_item_icon_news;break;
            case 2: iconResourceId = R.drawable.fc_home_item_icon_media;break;
            case 3: iconResourceId = R.drawable.fc_home_item_icon_live;break;
            case 4: iconResourceId = R.drawable.fc_home_item_icon_blog;break;
            case 5: iconResourceId = R.drawable.fc_home_item_icon_photo;break;
            case 6: iconResourceId = R.drawable.fc_home_item_icon_qa;break;
            case 7: iconResourceId = R.drawable.fc_home_item_icon_youtube;break;
            case 8: iconResourceId = R.drawable.fc_home_item_icon_radio;break;
            case 9: iconResourceId = R.drawable.fc_home_item_icon_wallpaper;break;
        }

        this.setBackgroundResource( iconResourceId );
    }

    public void setIconType(int iconType ) {
        applyIcon( iconType, 1);
    }

    /** targetApp 1: 通常のアイコン, 2: FCのアイコン */
    public void applyIcon(int iconType, int targetApp) {
        // Any targetApp other than 1 or 2 does nothing and keeps the current background.
        switch( targetApp ) {
            case 1:
                setIcon( iconType );
                break;
            case 2:
                setFCHomeIcon( iconType );
                break;
        }
    }
}
