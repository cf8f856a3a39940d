/*
 * Runs a sequence of SQL statements with shared named parameters on one ConnectionProvider
 * connection and answers the total of rows updated. The connection goes back through
 * ConnectionProvider.close, which leaves a transaction's connection open.
 */
package io.garlerel.r2dbc.executor;

import io.garlerel.r2dbc.connection.ConnectionProvider;
import io.garlerel.r2dbc.handler.ParameterBinder;
import io.r2dbc.spi.Result;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.stream.Stream;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class MutationExecutor {

    private final ConnectionProvider connectionProvider;
    private final ParameterBinder parameterBinder;

    @Inject
    public MutationExecutor(ConnectionProvider connectionProvider, ParameterBinder parameterBinder) {
        this.connectionProvider = connectionProvider;
        this.parameterBinder = parameterBinder;
    }

    public Mono<Long> executeMutations(Stream<String> sqlStream, Map<String, Object> parameters) {
        // concatMap starts each statement only after the previous one's counts are read, so two
        // one-row inserts sum to 2. A consumed Stream can't be replayed, so subscribing a second
        // time fails.
        return Mono.usingWhen(connectionProvider.get(),
                connection -> Flux.fromStream(sqlStream)
                        .concatMap(sql -> Flux.from(parameterBinder.bind(connection.createStatement(sql), sql, parameters).execute()))
                        .concatMap(Result::getRowsUpdated)
                        .reduce(0L, Long::sum),
                connectionProvider::close);
    }
}
