/*
 * A scope event that truncates the introspection object tables through TableCreator when GraphQL
 * introspection building is on, and otherwise completes empty.
 */
package io.garlerel.r2dbc.event;

import io.garlerel.core.config.GraphQLConfig;
import io.garlerel.r2dbc.executor.TableCreator;
import io.garlerel.sql.translator.TypeTranslator;
import io.nozdormu.spi.event.ScopeEvent;

import jakarta.inject.Inject;

import reactor.core.publisher.Mono;

public class IntrospectionCleanEvent implements ScopeEvent {

    private final GraphQLConfig graphQLConfig;
    private final TypeTranslator typeTranslator;
    private final TableCreator tableCreator;

    @Inject
    public IntrospectionCleanEvent(GraphQLConfig graphQLConfig, TypeTranslator typeTranslator, TableCreator tableCreator) {
        this.graphQLConfig = graphQLConfig;
        this.typeTranslator = typeTranslator;
        this.tableCreator = tableCreator;
    }

    @Override
    public Mono<Void> fire(Object event) {
        // Boolean.TRUE.equals makes a null buildIntrospection count as off. The event object
        // passed in is not read.
        return Boolean.TRUE.equals(graphQLConfig.buildIntrospection) ? tableCreator.execute(typeTranslator.truncateIntrospectionObjectTablesSQL()) : Mono.empty();
    }
}
