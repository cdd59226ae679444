/*
 * Builds a list of WhiteListInfo holders from a whitelist API response, keeping each item's URL
 * and link type. Both values pass through Objects.nullToEmpty before they are stored.
 */
package app.viewmodel;

import app.data.Objects;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;

/**
 * ホワイトリストAPI利用時に表示に必要な情報を保持可能なEntityクラスです。
 */
public class WhiteListViewModel {

    public List<WhiteListInfo> infos;

    /**
     * ホワイトリストAPI利用時に表示に必要な情報を保持可能なEntityクラスです。
     *
     * @param response ホワイトリストAPIレスポンス
     */
    public WhiteListViewModel(EmtgWhiteListResponse response) {
        // A null response leaves infos null rather than an empty list, so callers must check the
        // field before iterating.
        if (response == null) {
            return;
        }

        infos = new ArrayList<>();
        // getApp(), getWhiteList() and getItems() are used without checks. The entries keep the
        // order of the response's items.
        for (EmtgWhiteListResponse.App.WhiteList.Item item : response.getApp().getWhiteList().getItems()) {
            String urlString = Objects.nullToEmpty(item.getUrl());
            String typeString = Objects.nullToEmpty(item.getType());
            WhiteListInfo whiteListInfo = new WhiteListInfo(urlString, typeString);
            infos.add(whiteListInfo);
        }
    }

    /**
     * 表示に必要な情報を保持可能なクラスです。
     */
    public static class WhiteListInfo {
        public String url; // Webサイトの URL
        public String type; // リンクタイプ

        /**
         * This constructor leaves url and type null, unlike the response path, which stores the
         * nullToEmpty results.
         */
        public WhiteListInfo() {
        }

        public WhiteListInfo(String url, String type) {
            this.url = url;
            this.type = type;
        }

        @Override
        public String toString() {
            return "EmtgWhiteListViewModel.WhiteListInfo(mUrl=" + this.url + ", mType=" + this.type + ")";
        }
    }
}
