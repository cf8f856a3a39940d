/*
 * Injectable subclass of IntrospectionCleanEvent that passes the GraphQL config, type translator
 * and table creator to the superclass and also keeps its own copies. The class carries
 * @Initialized(ApplicationScoped.class) and @Priority(199), a higher value than the 100 on
 * TableInitializedEvent_Proxy.
 */
package io.garlerel.r2dbc.event;

import io.garlerel.core.config.GraphQLConfig;
import io.garlerel.r2dbc.executor.TableCreator;
import io.garlerel.sql.translator.TypeTranslator;

import jakarta.annotation.Priority;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.Initialized;
import jakarta.inject.Inject;

@Initialized(ApplicationScoped.class)
@Priority(199)
public class IntrospectionCleanEvent_Proxy extends IntrospectionCleanEvent {

    private final GraphQLConfig graphQLConfig;
    private final TypeTranslator typeTranslator;
    private final TableCreator tableCreator;

    @Inject
    public IntrospectionCleanEvent_Proxy(GraphQLConfig graphQLConfig, TypeTranslator typeTranslator, TableCreator tableCreator) {
        super(graphQLConfig, typeTranslator, tableCreator);
        this.graphQLConfig = graphQLConfig;
        this.typeTranslator = typeTranslator;
        this.tableCreator = tableCreator;
    }
}
