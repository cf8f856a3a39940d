/*
 * Runs statements such as DDL in order on one connection, without parameter binding, and completes
 * empty.
 */
package io.garlerel.r2dbc.executor;

import io.garlerel.r2dbc.connection.ConnectionProvider;
import io.r2dbc.spi.Result;

import jakarta.inject.Inject;

import java.util.stream.Stream;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class TableCreator {

    private final ConnectionProvider connectionProvider;

    @Inject
    public TableCreator(ConnectionProvider connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    public Mono<Void> execute(Stream<String> sqlStream) {
        // The rows-updated counts are read only so that each statement finishes before the next
        // begins. A failing statement ends the chain with its error.
        return Mono.usingWhen(connectionProvider.get(),
                connection -> Flux.fromStream(sqlStream).concatMap(sql -> Flux.from(connection.createStatement(sql).execute()).concatMap(Result::getRowsUpdated)).then(),
                connectionProvider::close);
    }
}
