/*
 * Loads one image URL into an ImageView through Glide, collecting the request settings before
 * starting the load. load() builds the request with a listener and a cross-fade and stores it in
 * requestBuilder. clear(), clearOnLegacy(), the signature fields, the override size fields and
 * circleCrop then adjust it, and into() applies them and starts the load. Because requestBuilder
 * exists only after load(), load() must come first. The static defaultSignatureDuration is shared
 * by every instance, as is the OkHttp client that OkHttp3GlideModule builds once; while that
 * client exists, into() turns off Glide's own disk cache.
 */
package jp.co.jalmevel.emtgapp.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

import app.ui.helper.GlideRequestListener;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * <pre>
 * Glideを利用したイメージの読みこみと画像読み込みの管理を行う
 * Glideのインスタンス管理を行うが、イメージ読み込みの制御も行う
 * </pre>
 *
 */
public class WrapGlide {
    public static final String TAG = "WrapGlide";

    /** 読み込み元のURL */
    public String url;
    /** Glideの読み込みリクエスト */
    public DrawableRequestBuilder<String> requestBuilder;
    /** 利用するコンテキスト */
    public final Context context;
    /** URL重複時に参考にするシグネチャー */
    public String signature;
    /** デフォルトで使用するシグネチャーの制限時間 */
    public static CacheDuration defaultSignatureDuration;
    /** 設定サイズ (0=未設定) */
    public int overrideSize = 0;
    /** 幅指定 */
    public Integer overrideWidth = null;
    /** 高さ指定 */
    public Integer overrideHeight = null;

    public interface LoadResultCallback {
        void onError();

        void onReady(Object ready);
    }

    /**
     * When true, into() uses CircleImageViewTarget instead of the plain drawable target.
     */
    public boolean circleCrop = false;

    /**
     * 利用するコンテキストを設定
     * @param context コンテキスト
     */
    public WrapGlide(Context context){
        this.context = context;
    }

    /** 読み込み元のURLを取得 */
    public static String getUrl(WrapGlide glide) {
        return glide.url;
    }

    /**
     * Glideのキャッシュ時間の設定を行う
     * @param duration キャッシュの有効期限
     */
    public static void setDefaultSignature(CacheDuration duration){
        defaultSignatureDuration = duration;
    }

    /** Glide読み込み完了通知リスナー */
    public interface LoadCallback {
        /**
         * Glideのロード完了通知を受け取る
         * @param resource data
         */
        void onResourceReady(GlideDrawable resource);

        /**
         * Glideのロード失敗通知を受け取る
         */
        void onLoadFailed(String url);
    }

    /**
     * Glideでイメージを読み込み画面に表示する
     * @param imageView Glide読み込み先のImageView
     */
    public Target<GlideDrawable> into(ImageView imageView) {
        // Blanks the view at once, so the previous image is not shown while the new one loads.
        imageView.setImageDrawable(null);

        String signature = null;

        // An explicit signature wins over the default duration. The default is a time bucket
        // number: with HOUR_1 (3,600,000 ms), any time from 7,200,000 to 10,799,999 ms gives "2".
        // Glide then keys its cache on URL plus bucket, so the same URL is fetched again once the
        // bucket changes.
        if (!TextUtils.isEmpty(this.signature) ){
            signature = this.signature;
        } else if (defaultSignatureDuration != null){
            signature = String.valueOf(System.currentTimeMillis() / CacheDuration.getMillis(defaultSignatureDuration));
        }

        // With neither source set, no signature is added and the cache key is the URL alone.
        if (!TextUtils.isEmpty(signature)) {
            requestBuilder.signature(new StringSignature(signature));
        }

        // client is set only once getClient has run, which registerComponents does when the module
        // is installed.
        if (OkHttp3GlideModule.client != null) {
            // GlideのOkHttpを使う場合は、Glideのキャッシュを利用しないようにする
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // overrideSize is only a switch. The real sizes come from overrideWidth and
        // overrideHeight, which are unboxed here and so must both be set whenever overrideSize is
        // non-zero; the view must also already have layout params.
        if (overrideSize != 0) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = overrideWidth;
            layoutParams.height = overrideHeight;
            imageView.setLayoutParams(layoutParams);
        }

        ImageViewTarget<GlideDrawable> target;

        if (circleCrop) {
            target = new CircleImageViewTarget(imageView);
            requestBuilder.into(target);
        } else {
            target = new GlideDrawableImageViewTarget(imageView);
            requestBuilder.into(target);
        }

        // The returned target can be handed back to Glide to cancel or clear this load.
        return target;
    }

    /** 読み込むURLとリスナーを設定する */
    public WrapGlide load(String url, final LoadCallback loadCallback){
        // requestBuilder is assigned only here, so load() must run before into(), clear() or
        // clearOnLegacy().
        this.url = url;

        // Glide.with(context) ties the request's lifetime to this context. GlideRequestListener
        // receives both this wrapper and loadCallback.
        DrawableTypeRequest<String> request = Glide.with(context)
                .load(url);

        request.listener(new GlideRequestListener(this, loadCallback));
        request.crossFade();

        requestBuilder = request;

        return this;
    }

    /**
     * Despite the name, this only turns off the cross-fade set in load(); nothing is removed from
     * the view or the cache.
     */
    public WrapGlide clear() {
        requestBuilder.dontAnimate();
        return this;
    }

    /** SDK21未満のみclear実行 */
    public WrapGlide clearOnLegacy() {
        // Same effect as clear(), but only below API 21 (Lollipop).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            requestBuilder.dontAnimate();
        }
        return this;
    }

    /**
     * URL重複時の参考にするシグネチャーを作成
     * 現在時刻に依存し、指定した時間ごとにシグネチャーも変更が行われる
     */
    public WrapGlide setSignature(CacheDuration duration) {
        // Uses the same bucket formula as into(), but it is fixed at the time of this call rather
        // than when into() runs. With NONE (1 ms) the signature is the raw current time, so the
        // cache key changes every millisecond.
        this.signature = String.valueOf(System.currentTimeMillis() / CacheDuration.getMillis(duration));
        return this;
    }

    /**
     * Glideのシグネチャーの有効期限の設定
     * 期限時間は時間ごとにわけられている。
     */
    public enum CacheDuration {
        /**
         * 1 rather than 0 keeps the divisions in into() and setSignature from throwing
         * ArithmeticException.
         */
        NONE( 1L ),

        SEC_10(TimeUnit.SECONDS.toMillis(10)),

        MIN_1( TimeUnit.MINUTES.toMillis( 1L ) ),
        MIN_5( TimeUnit.MINUTES.toMillis( 5L ) ),
        MIN_10( TimeUnit.MINUTES.toMillis( 10L ) ),
        MIN_30( TimeUnit.MINUTES.toMillis( 30L ) ),

        HOUR_1( TimeUnit.HOURS.toMillis( 1L ) ),
        HOUR_6( TimeUnit.HOURS.toMillis( 6L ) ),
        HOUR_12( TimeUnit.HOURS.toMillis( 12L ) ),
        HOUR_24( TimeUnit.HOURS.toMillis( 24L ) ),

        DAY_7( TimeUnit.DAYS.toMillis( 7L ) );

        private CacheDuration( long millis ) {
            this.millis = millis;
        }

        /**
         * duration must be non-null, since its field is read directly.
         */
        public static long getMillis( CacheDuration duration ) {
            return duration.millis;
        }

        public final long millis;
    }

    /**
     * Glide初期化時のOkHttpの設定を追加
     */
    public static class OkHttp3GlideModule implements GlideModule {
        /** Cacheを作成するためのOkHttpのインスタンス */
        public static OkHttpClient client = null;

        /**
         * Left empty, so Glide's builder defaults are kept.
         */
        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
        }

        /**
         * Lazily builds one client, held in the static field and shared by all modules. The method
         * is synchronized so concurrent first calls cannot build two clients. The cache directory
         * is taken from the application context's cache dir on the first call only.
         */
        public final synchronized OkHttpClient getClient(Context context) {
            if (client != null) { return client; }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            final String CACHE_DIR_NAME = "gride_wrap_http_cache";

            File cacheDir = new File(context.getApplicationContext().getCacheDir().getAbsolutePath(), CACHE_DIR_NAME );

            // 250 * 1024 * 1024 = 262,144,000 bytes, which still fits in int arithmetic before
            // widening to long.
            final long MAX_CACHE_SIZE = 250 * 1024 * 1024;

            Cache cache = new Cache(cacheDir, MAX_CACHE_SIZE);

            builder.cache(cache);

            client = builder
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();

            return client;
        }

        @Override
        public void registerComponents(Context context, Glide registry) {
            // This is the call that creates client, so the check in into() sees it only after
            // Glide has registered components.
            OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory( getClient(context) );

            // 既存の読み込み処理を置き換え、置き換えられた側を破棄する
            registry.register(GlideUrl.class, InputStream.class, factory);
        }
    }

    /**
     * Image target that shows bitmap results clipped to a circle.
     */
    public static class CircleImageViewTarget extends ImageViewTarget<GlideDrawable> {
        public CircleImageViewTarget(ImageView view) {
            super(view);
        }

        @Override
        protected void setResource(GlideDrawable resource) {
            // Only bitmap-backed results can be wrapped as RoundedBitmapDrawable; any other
            // GlideDrawable type is shown as is, without cropping.
            if (resource instanceof GlideBitmapDrawable) {
                RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(view.getResources(), ((GlideBitmapDrawable) resource).getBitmap());
                circular.setCircular(true);
                view.setImageDrawable(circular);
            } else {
                view.setImageDrawable(resource);
            }
        }
    }

}
