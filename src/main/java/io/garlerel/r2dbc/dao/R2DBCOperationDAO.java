/*
 * Implements OperationDAO on top of the two executors. Parameters first pass through
 * R2DBCParameterHandler, so non-scalar values reach the driver as JSON text. Finds parse the one
 * JSON string a query answers into the requested type with JSON-B. Saves run a single statement
 * and answer the caller's parameters, converted to the type.
 */
package io.garlerel.r2dbc.dao;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.garlerel.r2dbc.executor.MutationExecutor;
import io.garlerel.r2dbc.executor.QueryExecutor;
import io.garlerel.r2dbc.handler.R2DBCParameterHandler;
import io.garlerel.spi.dao.OperationDAO;
import io.nozdormu.spi.async.Asyncable;

import jakarta.inject.Inject;
import jakarta.json.bind.Jsonb;
import jakarta.transaction.Transactional;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.stream.Stream;

import reactor.core.publisher.Mono;

/**
 * Reads the JSON that a query returns, or the saved parameters, as the class or type. Its proxy writes async.
 */
public abstract class R2DBCOperationDAO implements OperationDAO, Asyncable {

    private final QueryExecutor queryExecutor;
    private final MutationExecutor mutationExecutor;
    private final R2DBCParameterHandler r2DBCParameterHandler;
    private final Jsonb jsonb;

    @Inject
    public R2DBCOperationDAO(R2DBCConfig r2DBCConfig, QueryExecutor queryExecutor, MutationExecutor mutationExecutor, R2DBCParameterHandler r2DBCParameterHandler, Jsonb jsonb) {
        this.queryExecutor = queryExecutor;
        this.mutationExecutor = mutationExecutor;
        this.r2DBCParameterHandler = r2DBCParameterHandler;
        this.jsonb = jsonb;
    }

    @Override
    public <T> Mono<T> findAsync(String sql, Map<String, Object> parameters, Class<T> beanClass) {
        // Widening to Type sends both overloads down one path.
        return findAsync(sql, parameters, (Type) beanClass);
    }

    @Override
    public <T> Mono<T> findAsync(String sql, Map<String, Object> parameters, Type type) {
        // When there is no row, the Mono stays empty rather than mapping a null. A column that
        // isn't valid JSON makes fromJson throw inside the map.
        return queryExecutor.executeQuery(sql, r2DBCParameterHandler.process(parameters)).map(json -> jsonb.fromJson(json, type));
    }

    @Transactional
    @Override
    public <T> Mono<T> saveAsync(String sql, Map<String, Object> parameters, Class<T> beanClass) {
        return save(sql, parameters, beanClass);
    }

    @Transactional
    @Override
    public <T> Mono<T> saveAsync(String sql, Map<String, Object> parameters, Type type) {
        return save(sql, parameters, type);
    }

    private <T> Mono<T> save(String sql, Map<String, Object> parameters, Type type) {
        // The row count is ignored. The answer is the unprocessed parameters serialised and read
        // back as the type: saving {id: 1, title: A} as Map answers that same map, not the stored
        // row.
        return mutationExecutor.executeMutations(Stream.of(sql), r2DBCParameterHandler.process(parameters))
                .map(updated -> jsonb.fromJson(jsonb.toJson(parameters), type));
    }
}
