/*
 * Injectable subclass of TableInitializedEvent that forwards the R2DBC config, type translator and
 * table creator to the superclass and also stores them. It is marked
 * @Initialized(ApplicationScoped.class) with @Priority(100), a lower value than the 199 on
 * IntrospectionCleanEvent_Proxy.
 */
package io.garlerel.r2dbc.event;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.garlerel.r2dbc.executor.TableCreator;
import io.garlerel.sql.translator.TypeTranslator;

import jakarta.annotation.Priority;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.Initialized;
import jakarta.inject.Inject;

@Initialized(ApplicationScoped.class)
@Priority(100)
public class TableInitializedEvent_Proxy extends TableInitializedEvent {

    private final R2DBCConfig r2DBCConfig;
    private final TypeTranslator typeTranslator;
    private final TableCreator tableCreator;

    @Inject
    public TableInitializedEvent_Proxy(R2DBCConfig r2DBCConfig, TypeTranslator typeTranslator, TableCreator tableCreator) {
        super(r2DBCConfig, typeTranslator, tableCreator);
        this.r2DBCConfig = r2DBCConfig;
        this.typeTranslator = typeTranslator;
        this.tableCreator = tableCreator;
    }
}
