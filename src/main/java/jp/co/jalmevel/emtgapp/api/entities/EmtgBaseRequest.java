package jp.co.jalmevel.emtgapp.api.entities;

import c.f.b.n;

import app.ui.helper.AppConfig;

public class EmtgBaseRequest
{
    @n(name = "app_id")
    public String mAppId;

    public EmtgBaseRequest()
    {
        // The app ID is read once here, so later AppConfig changes do not reach existing
        // instances.
        mAppId = AppConfig.getApplicationId();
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
