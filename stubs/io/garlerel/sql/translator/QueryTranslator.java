// Stand-in for the GraphQL server's SQL translator: a GraphQL query to one SELECT, over graphql-java.
package io.garlerel.sql.translator;

import static java.util.stream.Collectors.joining;

import graphql.language.Argument;
import graphql.language.Field;
import graphql.language.OperationDefinition;
import graphql.language.VariableReference;
import graphql.parser.Parser;

import java.util.stream.Stream;

/**
 * Each field reads the table of its name; its arguments, variables only, become the WHERE clause.
 */
public class QueryTranslator {

    public String operationToSelectSQL(String operation) {
        return fields(operation)
                .map(field -> "'" + key(field) + "', (SELECT JSON_ARRAYAGG(JSON_OBJECT("
                        + field.getSelectionSet().getSelectionsOfType(Field.class).stream().map(sub -> "'" + key(sub) + "', " + sub.getName()).collect(joining(", "))
                        + ")) FROM " + field.getName()
                        + (field.getArguments().isEmpty() ? "" : field.getArguments().stream()
                                .map(argument -> argument.getName() + " = " + parameter(argument)).collect(joining(" AND ", " WHERE ", "")))
                        + ")")
                .collect(joining(", ", "SELECT JSON_OBJECT(", ")"));
    }

    static Stream<Field> fields(String operation) {
        return new Parser().parseDocument(operation).getDefinitionsOfType(OperationDefinition.class).get(0)
                .getSelectionSet().getSelectionsOfType(Field.class).stream();
    }

    static String parameter(Argument argument) {
        return ":" + ((VariableReference) argument.getValue()).getName();
    }

    private static String key(Field field) {
        return field.getAlias() != null ? field.getAlias() : field.getName();
    }
}
