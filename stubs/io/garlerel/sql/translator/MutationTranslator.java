// Stand-in for the GraphQL server's SQL translator: a GraphQL mutation to INSERTs, over graphql-java.
package io.garlerel.sql.translator;

import static java.util.stream.Collectors.joining;

import graphql.language.Argument;

import java.util.stream.Stream;

public class MutationTranslator {

    public Stream<String> operationToMutationSQL(String operation) {
        return QueryTranslator.fields(operation)
                .map(field -> "INSERT INTO " + field.getName()
                        + field.getArguments().stream().map(Argument::getName).collect(joining(", ", " (", ")"))
                        + field.getArguments().stream().map(QueryTranslator::parameter).collect(joining(", ", " VALUES (", ")")));
    }
}
