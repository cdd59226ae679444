/*
 * Converts a version-check API response into three display flags: whether to force an update,
 * whether to announce a newer version, and whether the running version is current. fromResponse
 * reads the app version's status string and chooses exactly one of the flags to be true. The
 * getters and toString read the same public fields, and callers can also read or write those
 * fields directly.
 */
package app.viewmodel;

import app.data.Objects;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

/**
 * バージョンチェックAPI利用時に表示に必要な情報を保持可能なEntityクラスです。
 */
public class VersionViewModel {

    public boolean mShouldNeedsForceUpdate; // 強制アップデートを表示すべきかどうか
    public boolean mShouldNoticeNewVersion; // 新しいバージョンが存在することを通知すべきかどうか
    public boolean mLatestVersion;// 利用中のバージョンが最新かどうか

    static {
        VersionViewModel.class.getSimpleName();
    }

    /**
     * バージョンチェックAPI利用時に表示に必要な情報を保持可能なEntityクラスです。
     *
     * @param shouldNeedsForceUpdate 強制アップデートを表示すべきかどうか
     * @param shouldNoticeNewVersion 新しいバージョンが存在することを通知すべきかどうか
     * @param isLatestVersion 利用中のバージョンが最新かどうか
     */
    public VersionViewModel(boolean shouldNeedsForceUpdate, boolean shouldNoticeNewVersion, boolean isLatestVersion) {
        mShouldNeedsForceUpdate = shouldNeedsForceUpdate;
        mShouldNoticeNewVersion = shouldNoticeNewVersion;
        mLatestVersion = isLatestVersion;

    }

    /**
     * レスポンスを元にViewModelを返却します。
     *
     * @param response レスポンス
     * @return VersionViewModel
     */
    public static VersionViewModel fromResponse(VersionResponse response) {
        // response and its getAppVersion() result are used without null checks. The status goes
        // through Objects.nullToEmpty before the string comparisons below.
        String status = Objects.nullToEmpty(response.getAppVersion().getStatus());
        // Status "2" is checked first. Each branch sets exactly one flag to true and the other two
        // to false.
        if ("2".equals(status)) {
            return new VersionViewModel(true, false, false);
        } else if ("1".equals(status)) {
            return new VersionViewModel(false, true, false);
        }

        // Any status other than "2" or "1" falls through to here, for example "0" or "3". In that
        // case only mLatestVersion is true.
        return new VersionViewModel(false, false, true);
    }

    public boolean getNeedsForceUpdate() {
        return mShouldNeedsForceUpdate;
    }

    public boolean getNoticeNewVersion() {
        return mShouldNoticeNewVersion;
    }

    @Override
    public String toString() {
        return "VersionViewModel(mShouldNeedsForceUpdate=" + this.mShouldNeedsForceUpdate + ", mShouldNoticeNewVersion=" + this.mShouldNoticeNewVersion + ", mLatestVersion=" + this.mLatestVersion + ")";
    }
}
