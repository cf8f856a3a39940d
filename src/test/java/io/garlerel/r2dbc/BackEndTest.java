/*
 * Integration tests against a live database, using BeanContext beans for connection setup,
 * transactions, the DAO, the GraphQL handlers and the table events. Before each test the scope
 * events run and the book table is emptied, so the tests share tables but each starts with no
 * rows.
 */
package io.garlerel.r2dbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.garlerel.core.config.GraphQLConfig;
import io.garlerel.r2dbc.config.R2DBCConfig;
import io.garlerel.r2dbc.connection.ConnectionCreator_Proxy;
import io.garlerel.r2dbc.connection.ConnectionFactoryCreator_Proxy;
import io.garlerel.r2dbc.connection.ConnectionPoolCreator_Proxy;
import io.garlerel.r2dbc.connection.ConnectionProvider;
import io.garlerel.r2dbc.event.IntrospectionCleanEvent_Proxy;
import io.garlerel.r2dbc.executor.QueryExecutor;
import io.garlerel.r2dbc.executor.TableCreator;
import io.garlerel.spi.dao.OperationDAO;
import io.garlerel.spi.handler.MutationHandler;
import io.garlerel.spi.handler.QueryHandler;
import io.garlerel.sql.translator.TypeTranslator;
import io.nozdormu.interceptor.InvokeInterceptor;
import io.nozdormu.spi.async.Asyncable;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.event.ScopeEvent;
import io.r2dbc.spi.Connection;
import io.r2dbc.spi.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mariadb.r2dbc.api.MariadbConnection;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

class BackEndTest {

    /**
     * Placeholders are bound by name. Several tests rely on the database rejecting a second row
     * with an existing id.
     */
    static final String INSERT = "INSERT INTO book (id, title) VALUES (:id, :title)";
    static final String FIND = "SELECT JSON_OBJECT('id', id, 'title', title) FROM book WHERE id = :id";
    final OperationDAO dao = BeanContext.get(OperationDAO.class);

    static void run(String... sql) {
        BeanContext.get(TableCreator.class).execute(Stream.of(sql)).block();
    }

    /**
     * When there is no row this answers null, since block on an empty Mono answers null.
     */
    static String select(String sql) {
        return BeanContext.get(QueryExecutor.class).executeQuery(sql, Map.of()).block();
    }

    static void fireEvents() {
        Flux.fromIterable(BeanContext.getList(ScopeEvent.class)).concatMap(event -> event.fire(null)).blockLast();
    }

    /**
     * Built as a HashMap because Map.of rejects null values, and some tests pass a null title.
     */
    static Map<String, Object> book(String id, Object title) {
        Map<String, Object> book = new HashMap<>(Map.of("id", id));
        book.put("title", title);
        return book;
    }

    /**
     * The events run first so the book table exists again after a test has dropped it; then every
     * row is deleted.
     */
    @BeforeEach
    void emptyBooks() {
        fireEvents();
        run("DELETE FROM book");
    }

    @Test
    void settingsReachTheConnection() {
        // The loaded config sets createTables, unlike the class default, and the events in
        // emptyBooks need that.
        assertTrue(BeanContext.get(R2DBCConfig.class).createTables);
        R2DBCConfig config = new R2DBCConfig();
        config.password = "wrong";
        // A new config keeps every default except the password, so the connection fails when the
        // Mono is blocked, not when the factory is built.
        assertThrows(RuntimeException.class, () -> Mono.from(new ConnectionFactoryCreator_Proxy(config).createFactory().create()).block());
    }

    @Test
    void connectionsFromPoolOrFactory() {
        // Builds the chain by hand for each setting, so each run gets its own factory instead of
        // the shared cached one.
        for (boolean usePool : new boolean[] {true, false}) {
            R2DBCConfig config = new R2DBCConfig();
            config.usePool = usePool;
            ConnectionFactoryCreator_Proxy factoryCreator = new ConnectionFactoryCreator_Proxy(config);
            Connection connection = new ConnectionCreator_Proxy(factoryCreator, new ConnectionPoolCreator_Proxy(factoryCreator, config), config).createConnection().block();
            // A pooled connection is the pool's wrapper, not a MariadbConnection, so the check is
            // false exactly when usePool is true.
            assertEquals(!usePool, connection instanceof MariadbConnection);
            assertEquals(0L, Flux.from(connection.createStatement("DELETE FROM book").execute()).flatMap(Result::getRowsUpdated).blockLast());
        }
    }

    @Test
    void transactionCommitsOnOneConnectionOrRollsBack() {
        InvokeInterceptor interceptor = InvokeInterceptor.getInvokeInterceptorList("jakarta.transaction.Transactional").get(0);
        // Inside the transaction, both provider.get calls resolve to the one cached connection,
        // which assertSame checks, and both inserts commit together.
        ConnectionProvider provider = BeanContext.get(ConnectionProvider.class);
        ((Mono<?>) interceptor.aroundInvoke(interceptor.getContextProxy().setFunction(context -> Mono.zip(provider.get(), provider.get())
                .doOnNext(pair -> assertSame(pair.getT1(), pair.getT2()))
                .then(dao.saveAsync(INSERT, book("1", "A"), Map.class)).then(dao.saveAsync(INSERT, book("2", "B"), Map.class))))).block();
        // Book 3 inserts, then book 1 collides with the committed row, so the whole transaction
        // rolls back and book 3 is removed with it.
        assertThrows(RuntimeException.class, () -> ((Mono<?>) interceptor.aroundInvoke(interceptor.getContextProxy().setFunction(context ->
                dao.saveAsync(INSERT, book("3", "C"), Map.class).then(dao.saveAsync(INSERT, book("1", "D"), Map.class))))).block());
        assertEquals("[\"1\",\"2\"]", select("SELECT JSON_ARRAYAGG(id ORDER BY id) FROM book"));
    }

    @SuppressWarnings("unchecked")
    @Test
    void daoSavesAndFinds() {
        Asyncable async = BeanContext.get(Asyncable.class);
        assertEquals("A", dao.saveAsync(INSERT, book("1", "A"), Map.class).block().get("title"));
        assertEquals("2", async.<Map<String, Object>>async("saveAsync_String_Map_Type", INSERT, book("2", null), Map.class).block().get("id"));
        assertNull(async.<Map<String, Object>>async("findAsync_String_Map_Class", FIND, Map.of("id", "2"), Map.class).block().get("title"));
        // The Type cast selects the Type overload. JSON_ARRAYAGG answers one row holding
        // ["1","2"].
        List<String> ids = dao.<List<String>>findAsync("SELECT JSON_ARRAYAGG(id ORDER BY id) FROM book", Map.of(), (java.lang.reflect.Type) List.class).block();
        assertEquals(List.of("1", "2"), ids);
        // A key that names no method gives an empty Mono, so block answers null.
        assertNull(async.async("unknown").block());
        // A list title isn't scalar, so R2DBCParameterHandler saves it as the JSON text ["x"],
        // which comes back as a string.
        dao.saveAsync(INSERT, book("3", List.of("x")), Map.class).block();
        assertEquals("[\"x\"]", dao.findAsync(FIND, Map.of("id", "3"), Map.class).block().get("title"));
        // The insert with duplicate id 1 fails and its transaction rolls back, so title A
        // survives.
        assertThrows(RuntimeException.class, () -> dao.saveAsync(INSERT, book("1", "B"), Map.class).block());
        assertEquals("A", dao.findAsync(FIND, Map.of("id", "1"), Map.class).block().get("title"));
    }

    @Test
    void handlersMutateAndQuery() {
        MutationHandler mutationHandler = BeanContext.get(MutationHandler.class, "r2dbc");
        QueryHandler queryHandler = BeanContext.get(QueryHandler.class, "r2dbc");
        String mutation = "mutation ($id: ID, $title: String) { book(id: $id, title: $title) { id title } }";
        // The answer comes from the select that runs after the insert, so it shows the stored row
        // under book.
        assertEquals("{\"book\":[{\"id\":\"1\",\"title\":\"A\"}]}", mutationHandler.mutation(mutation, book("1", "A")).block().toString());
        mutationHandler.mutation(mutation, book("2", "B")).block();
        assertEquals("{\"all\":[{\"title\":\"A\"},{\"title\":\"B\"}]}", queryHandler.query("{ all: book { title } }", null).block().toString());
        assertEquals("{\"book\":[{\"id\":\"2\"}]}", queryHandler.query("query ($t: String) { book(title: $t) { id } }", Map.of("t", "B")).block().toString());
        assertThrows(RuntimeException.class, () -> queryHandler.query("{ nothing { id } }", Map.of()).block());
    }

    @Test
    void eventsCreateTablesAndCleanIntrospection() {
        run("DROP TABLE book", "DROP TABLE __type");
        fireEvents();
        // Fired a second time to check that rerunning the create statements on existing tables
        // succeeds.
        fireEvents();
        run("INSERT INTO __type (name) VALUES ('Book')");
        // With a new GraphQLConfig the clean event leaves the row in place, as the count of 1
        // shows.
        new IntrospectionCleanEvent_Proxy(new GraphQLConfig(), BeanContext.get(TypeTranslator.class), BeanContext.get(TableCreator.class)).fire(null).block();
        assertEquals("1", select("SELECT CONCAT(COUNT(*)) FROM __type"));
        // With the injected config the events truncate __type, while book is recreated empty.
        fireEvents();
        assertEquals("0", select("SELECT CONCAT(COUNT(*)) FROM __type"));
        assertEquals("0", select("SELECT CONCAT(COUNT(*)) FROM book"));
    }
}
