package e.a.a.a.j.navigation.player;

import c.d.a.a.m.g_2;
import c.d.a.a.m.x;

/**
 * Returns the same data source on every call. The controller argument is not stored.
 */
public class PlayerDataSourceProvider implements g_2.a_2 {
    public final x dataSource;

    public PlayerDataSourceProvider(final PlayerController playerController, final x resourceDataSource) {
        dataSource = resourceDataSource;
    }

    @Override
    public g_2 a() {
        return dataSource;
    }
}
