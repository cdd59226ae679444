/*
 * DataSource factory that returns the same RawResourceDataSource on every call. The
 * PlayerController argument is not kept.
 */
package e.a.a.a.j.navigation.player;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public class PlayerDataSourceProvider implements DataSource.Factory {
    public final RawResourceDataSource dataSource;

    public PlayerDataSourceProvider(final PlayerController playerController, final RawResourceDataSource resourceDataSource) {
        dataSource = resourceDataSource;
    }

    @Override
    public DataSource createDataSource() {
        return dataSource;
    }
}
