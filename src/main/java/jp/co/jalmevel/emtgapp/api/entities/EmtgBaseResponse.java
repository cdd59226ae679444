/*
 * Parent of each Emtg…Response class here; it adds only a cached flag that starts false and
 * changes through setMyCached.
 */
package jp.co.jalmevel.emtgapp.api.entities;

public class EmtgBaseResponse
{
    public boolean mMyCached;

    public boolean isMyCached() { return mMyCached; }

    public void setMyCached(boolean myCached) { mMyCached = myCached; }

    @Override
    public String toString()
    {
        return new StringBuilder("EmtgBaseResponse(")
                .append("mMyCached=").append(isMyCached())
                .append(")")
                .toString();
    }
}
