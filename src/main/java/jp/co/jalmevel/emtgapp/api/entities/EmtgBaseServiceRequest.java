/*
 * Request base that adds a service id to the inherited app id; both come from AppConfig during
 * construction.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

import app.ui.helper.AppConfig;

public class EmtgBaseServiceRequest extends EmtgBaseRequest
{
    @Json(name = "service_id")
    public String mServiceId;

    /**
     * The service id is taken from AppConfig.getBuildNumber(). The superclass constructor has
     * already set mAppId, yet toString shows only mServiceId.
     */
    public EmtgBaseServiceRequest()
    {
        mServiceId = AppConfig.getBuildNumber();
    }

    public String getServiceId() { return mServiceId; }

    @Override
    public String toString()
    {
        return new StringBuilder("EmtgBaseServiceRequest(")
                .append("mServiceId=").append(getServiceId())
                .append(")")
                .toString();
    }
}
