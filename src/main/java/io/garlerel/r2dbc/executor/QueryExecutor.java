/*
 * Executes one statement, with its named parameters bound by ParameterBinder, on a
 * ConnectionProvider connection, then hands the connection back through ConnectionProvider.close.
 */
package io.garlerel.r2dbc.executor;

import io.garlerel.r2dbc.connection.ConnectionProvider;
import io.garlerel.r2dbc.handler.ParameterBinder;

import jakarta.inject.Inject;

import java.util.Map;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Runs a query and answers the first column of its first row, the JSON that the database built.
 */
public class QueryExecutor {

    private final ConnectionProvider connectionProvider;
    private final ParameterBinder parameterBinder;

    @Inject
    public QueryExecutor(ConnectionProvider connectionProvider, ParameterBinder parameterBinder) {
        this.connectionProvider = connectionProvider;
        this.parameterBinder = parameterBinder;
    }

    public Mono<String> executeQuery(String sql, Map<String, Object> parameters) {
        // Every row of every result is collected before the first is taken, so extra rows are read
        // and dropped. When there is no row the Mono is empty, and block turns that into null.
        return Mono.usingWhen(connectionProvider.get(),
                connection -> Flux.from(parameterBinder.bind(connection.createStatement(sql), sql, parameters).execute())
                        .concatMap(result -> result.map(row -> row.get(0, String.class)))
                        .collectList()
                        .flatMap(rows -> rows.isEmpty() ? Mono.empty() : Mono.just(rows.get(0))),
                connectionProvider::close);
    }
}
