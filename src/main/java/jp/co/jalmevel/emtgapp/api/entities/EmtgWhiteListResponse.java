/*
 * Mirrors the nested JSON path app.whitelist.item, where item is an array of url/type pairs that
 * Moshi fills through the App, WhiteList and Item layers in turn. Unlike the other responses it
 * does not extend EmtgBaseResponse. Reading entries takes getMApp().getMWhiteList().getMItems(),
 * and any layer absent from the JSON is null.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * White list response entity.
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class EmtgWhiteListResponse {

    @Getter
    @Json(name = "app")
    public App mApp;


    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    public static class App {

        @Getter
        @Json(name = "whitelist")
        public WhiteList mWhiteList;

        @NoArgsConstructor
        @AllArgsConstructor
        @ToString
        public static class WhiteList {

            /**
             * The singular key "item" holds the whole array, one Item per entry.
             */
            @Getter
            @Json(name = "item")
            public List<Item> mItems;

            @NoArgsConstructor
            @AllArgsConstructor
            @ToString
            public static class Item {
                @Getter
                @Json(name = "url")
                public String mUrl;

                @Getter
                @Json(name = "type")
                public String mType;

            }

        }
    }

}
