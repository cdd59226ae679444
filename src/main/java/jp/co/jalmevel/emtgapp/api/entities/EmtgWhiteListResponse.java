package jp.co.jalmevel.emtgapp.api.entities;

import c.f.b.n;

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

    /**
     * Unlike the other responses here, this class does not extend EmtgBaseResponse, so it inherits
     * nothing from it.
     */
    @Getter
    @n(name = "app")
    public App mApp;


    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    public static class App {

        @Getter
        @n(name = "whitelist")
        public WhiteList mWhiteList;

        @NoArgsConstructor
        @AllArgsConstructor
        @ToString
        public static class WhiteList {

            /**
             * Reaching an item's url means passing through app, whitelist and this list. Each
             * starts null on a no-args instance and needs its own check.
             */
            @Getter
            @n(name = "item")
            public List<Item> mItems;

            @NoArgsConstructor
            @AllArgsConstructor
            @ToString
            public static class Item {
                @Getter
                @n(name = "url")
                public String mUrl;

                @Getter
                @n(name = "type")
                public String mType;

            }

        }
    }

}
