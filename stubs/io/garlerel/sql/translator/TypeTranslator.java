// Stand-in for the GraphQL server's SQL translator: the types of schema.graphql to tables, over graphql-java.
package io.garlerel.sql.translator;

import static java.util.stream.Collectors.joining;

import graphql.language.FieldDefinition;
import graphql.language.NonNullType;
import graphql.language.ObjectTypeDefinition;
import graphql.language.Type;
import graphql.language.TypeName;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Type Book is table book; its scalar fields are its columns, an ID the primary key.
 */
public class TypeTranslator {

    private static final Set<String> OPERATION_TYPES = Set.of("Query", "Mutation", "Subscription");
    private static final Map<String, String> COLUMN_TYPES = Map.of("Int", "INT", "Float", "DOUBLE", "Boolean", "BOOLEAN", "ID", "VARCHAR(255) PRIMARY KEY");

    private final TypeDefinitionRegistry registry = new SchemaParser().parse(
            new InputStreamReader(TypeTranslator.class.getResourceAsStream("/schema.graphql"), StandardCharsets.UTF_8));

    public Stream<String> createTablesSQL() {
        return objectTypes().filter(type -> !OPERATION_TYPES.contains(type.getName()))
                .map(type -> "CREATE TABLE IF NOT EXISTS " + table(type) + type.getFieldDefinitions().stream()
                        .filter(field -> registry.scalars().containsKey(scalarName(field)))
                        .map(field -> field.getName() + " " + COLUMN_TYPES.getOrDefault(scalarName(field), "VARCHAR(255)"))
                        .collect(joining(", ", " (", ")")));
    }

    public Stream<String> truncateIntrospectionObjectTablesSQL() {
        return objectTypes().filter(type -> type.getName().startsWith("__")).map(type -> "TRUNCATE TABLE " + table(type));
    }

    private Stream<ObjectTypeDefinition> objectTypes() {
        return registry.getTypes(ObjectTypeDefinition.class).stream();
    }

    private static String table(ObjectTypeDefinition type) {
        return type.getName().toLowerCase();
    }

    private static String scalarName(FieldDefinition field) {
        Type<?> type = field.getType() instanceof NonNullType nonNull ? nonNull.getType() : field.getType();
        return type instanceof TypeName name ? name.getName() : null;
    }
}
