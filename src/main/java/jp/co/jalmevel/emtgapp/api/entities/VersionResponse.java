/*
 * Decodes the status string nested under app in a version reply, and can also build an instance
 * locally without any JSON.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Version response entity.
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class VersionResponse extends EmtgBaseResponse {

    @Getter
    @Json(name = "app")
    public AppVersion mAppVersion;

    /**
     * Chains the two all-args constructors to return a new object whose status is "0"; each call
     * allocates a fresh instance.
     */
    public static VersionResponse getDefaultVersionResponse() {
        return new VersionResponse(new AppVersion("0"));
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    public static class AppVersion {
        @Getter
        @Json(name = "status")
        public String mStatus;
    }

}
