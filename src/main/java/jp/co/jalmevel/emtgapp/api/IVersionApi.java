/*
 * Retrofit declaration of the version check: a GET to common/v1/version/check relative to the
 * client's base URL, with the API version sent as the X-VERSION header, the other three arguments
 * as query parameters, and the JSON answer delivered through an RxJava Observable.
 */
package jp.co.jalmevel.emtgapp.api;

import io.reactivex.Observable;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface IVersionApi
{
    /**
     * バージョンチェック
     *
     * @param xVersion    API バージョン
     * @param appId       アプリ ID
     * @param versionKey  バージョンキー
     * @param format      レスポンスの形式
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("common/v1/version/check")
    Observable<VersionResponse> getVersion(
            @Header("X-VERSION")
            final String xVersion,
            @Query("app_id")
            final String appId,
            @Query("version_key")
            final String versionKey,
            @Query("format")
            final String format);
}
