package jp.co.jalmevel.emtgapp.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import jp.co.jalmevel.emtgapp.api.entities.EmtgAddPointResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogCategoryResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgFCTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMenuResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;
import jp.co.jalmevel.emtgapp.api.entities.RegistrationResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IEmtgApi
{
    /**
     * メニュー
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/v2/menu/index")
    Observable<List<EmtgMenuResponse>> getMenuList(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId);

    /**
     * FC トップ
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @param requestMap      追加のクエリ
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/v1/fc-top/list")
    Observable<List<EmtgFCTopResponse>> getFCTopContentList(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId,
            @QueryMap
            final Map<String, String> requestMap);

    /**
     * トップ
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @param requestMap      追加のクエリ
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/v1/top/list")
    Observable<List<EmtgTopResponse>> getTopContentList(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId,
            @QueryMap
            final Map<String, String> requestMap);

    /**
     * ニュース
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param apiVersion      パスに入る API バージョン
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @param categoryId      カテゴリ ID
     * @param requestPage     ページ数
     * @param requestLimit    ページ内の項目数
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/news/list")
    Observable<List<EmtgNewsResponse>> getNewsContentList(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Path("api_version")
            final String apiVersion,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId,
            @Query("category_id")
            final String categoryId,
            @Query("page")
            final String requestPage,
            @Query("limit")
            final String requestLimit);

    /**
     * ライブ
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param apiVersion      パスに入る API バージョン
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @param categoryId      カテゴリ ID
     * @param requestPage     ページ数
     * @param requestLimit    ページ内の項目数
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/{api_version}/live/list")
    Observable<List<EmtgNewsResponse>> getLiveContentList(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Path("api_version")
            final String apiVersion,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId,
            @Query("category_id")
            final String categoryId,
            @Query("page")
            final String requestPage,
            @Query("limit")
            final String requestLimit);

    /**
     * ムービー
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @param categoryId      カテゴリ ID
     * @param requestPage     ページ数
     * @param requestLimit    ページ内の項目数
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/v1/movie/list")
    Observable<List<EmtgMovieResponse>> getMovieContentList(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId,
            @Query("category_id")
            final String categoryId,
            @Query("page")
            final String requestPage,
            @Query("limit")
            final String requestLimit);

    /**
     * フォト
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @param categoryId      カテゴリ ID
     * @param requestPage     ページ数
     * @param requestLimit    ページ内の項目数
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/v1/photo/list")
    Observable<List<EmtgPhotoResponse>> getPhotoContentList(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId,
            @Query("category_id")
            final String categoryId,
            @Query("page")
            final String requestPage,
            @Query("limit")
            final String requestLimit);

    /**
     * ブログ
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @param requestPage     ページ数
     * @param requestLimit    ページ内の項目数
     * @param requestMap      追加のクエリ
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/v1/blog/list")
    Observable<List<EmtgBlogResponse>> getBlogContentList(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId,
            @Query("page")
            final String requestPage,
            @Query("limit")
            final String requestLimit,
            @QueryMap
            final Map<String, String> requestMap);

    /**
     * ブログカテゴリ
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/v1/blog/category")
    Observable<List<EmtgBlogCategoryResponse>> getBlogCategoryList(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId);

    /**
     * ホワイトリスト
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param format          レスポンスの形式
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("common/v1/whitelist/list")
    Observable<EmtgWhiteListResponse> getWhiteListResponse(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("format")
            final String format);

    /**
     * プッシュ登録
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param type            種別
     * @param registrationId 登録 ID
     * @param format          レスポンスの形式
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("common/v1/push/regist")
    Observable<RegistrationResponse> getRegistrationResponse(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("type")
            final String type,
            @Query("registration_id")
            final String registrationId,
            @Query("format")
            final String format);

    /**
     * ポイント追加
     *
     * @param xVersion        API バージョン
     * @param xSmartphoneAid  アプリ ID
     * @param xSmartphoneUid  UUID
     * @param appId           アプリ ID
     * @param serviceId       サービス ID
     * @param siteId          サイト ID
     * @param artistId        アーティスト ID
     * @return レスポンス
     */
    @Headers("Accept: application/json")
    @GET("new-app/v1/point/add")
    Observable<EmtgAddPointResponse> getAddPointResponse(
            @Header("X-VERSION")
            final String xVersion,
            @Header("X_SMARTPHONE_AID")
            final String xSmartphoneAid,
            @Header("X_SMARTPHONE_UID")
            final String xSmartphoneUid,
            @Query("app_id")
            final String appId,
            @Query("service_id")
            final String serviceId,
            @Query("site_id")
            final String siteId,
            @Query("artist_id")
            final String artistId);
}
