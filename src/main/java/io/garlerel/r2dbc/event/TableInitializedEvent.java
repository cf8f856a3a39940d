/*
 * A scope event that runs the type translator's create-table statements through TableCreator when
 * createTables is set.
 */
package io.garlerel.r2dbc.event;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.garlerel.r2dbc.executor.TableCreator;
import io.garlerel.sql.translator.TypeTranslator;
import io.nozdormu.spi.event.ScopeEvent;

import jakarta.inject.Inject;

import reactor.core.publisher.Mono;

public class TableInitializedEvent implements ScopeEvent {

    private final R2DBCConfig r2DBCConfig;
    private final TypeTranslator typeTranslator;
    private final TableCreator tableCreator;

    @Inject
    public TableInitializedEvent(R2DBCConfig r2DBCConfig, TypeTranslator typeTranslator, TableCreator tableCreator) {
        this.r2DBCConfig = r2DBCConfig;
        this.typeTranslator = typeTranslator;
        this.tableCreator = tableCreator;
    }

    @Override
    public Mono<Void> fire(Object event) {
        // The event object is not read, so every fire with createTables set runs the create
        // statements again, as BackEndTest does before each test.
        return r2DBCConfig.createTables ? tableCreator.execute(typeTranslator.createTablesSQL()) : Mono.empty();
    }
}
