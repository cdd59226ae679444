/*
 * Result of IEmtgApi.getAddPointResponse: Moshi copies the JSON key "retcode" into mReturnCode and
 * keeps it as text.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.squareup.moshi.Json;

public class EmtgAddPointResponse extends EmtgBaseResponse
{
    @Json(name = "retcode")
    public String mReturnCode;

    /**
     * Leaves mReturnCode null; a body without "retcode" also leaves it null, and toString then
     * prints mReturnCode=null.
     */
    public EmtgAddPointResponse()
    {
    }

    public EmtgAddPointResponse(String returnCode)
    {
        mReturnCode = returnCode;
    }

    public String getReturnCode() { return mReturnCode; }

    @Override
    public String toString()
    {
        return new StringBuilder("EmtgAddPointResponse(")
                .append("mReturnCode=").append(getReturnCode())
                .append(")")
                .toString();
    }
}
