package io.garlerel.r2dbc.config;

/**
 * The "r2dbc" entry of application.conf; the defaults reach the MariaDB database test on localhost.
 */
public class R2DBCConfig {

    public String driver = "mariadb";
    public String host = "localhost";
    public int port = 3306;
    public String database = "test";
    public String user = "test";
    public String password = "test";
    public boolean usePool = true;
    /**
     * poolSize is both the initial and the maximum size of the pool, so the pool never grows past
     * it.
     */
    public int poolSize = 10;
    public boolean createTables = false;
}
