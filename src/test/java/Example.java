/*
 * Runs the program end to end from main, blocking at each step so the output appears in order.
 */
import io.garlerel.spi.handler.MutationHandler;
import io.garlerel.spi.handler.QueryHandler;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.event.ScopeEvent;

import jakarta.enterprise.context.Initialized;

import java.util.Map;

import reactor.core.publisher.Flux;

/**
 * The host's part: starts the application scope, saves a book with the arguments' id and title, queries it.
 */
public class Example {

    public static void main(String[] args) {
        // blockLast waits for every event, each fired after the one before, so when createTables
        // is set the tables exist before the mutation.
        Flux.fromIterable(BeanContext.getList(ScopeEvent.class)).concatMap(event -> event.fire(Initialized.Literal.APPLICATION)).blockLast();
        // Missing arguments take defaults: running with only 7 gives id 7 and title Dune.
        Map<String, Object> variables = Map.of("id", args.length > 0 ? args[0] : "1", "title", args.length > 1 ? args[1] : "Dune");
        System.out.println(BeanContext.get(MutationHandler.class, "r2dbc")
                .mutation("mutation ($id: ID, $title: String) { book(id: $id, title: $title) { id title } }", variables).block());
        System.out.println(BeanContext.get(QueryHandler.class, "r2dbc")
                .query("query ($id: ID) { book(id: $id) { id title } }", variables).block());
    }
}
