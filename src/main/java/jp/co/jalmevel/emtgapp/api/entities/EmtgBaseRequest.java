/*
 * Base for request objects; it fills the app id from AppConfig as soon as an instance is built.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import app.ui.helper.AppConfig;

public class EmtgBaseRequest
{
    @Json(name = "app_id")
    public String mAppId;

    /**
     * Runs before any subclass constructor, so EmtgBaseServiceRequest already has mAppId set when
     * its own constructor body starts.
     */
    public EmtgBaseRequest()
    {
        mAppId = AppConfig.getAppId();
    }

    public String getAppId() { return mAppId; }

    @Override
    public String toString()
    {
        return new StringBuilder("EmtgBaseRequest(")
                .append("mAppId=").append(getAppId())
                .append(")")
                .toString();
    }
}
