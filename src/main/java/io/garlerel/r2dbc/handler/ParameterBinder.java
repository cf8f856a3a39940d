package io.garlerel.r2dbc.handler;

import io.r2dbc.spi.Statement;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Binds to a statement the parameters whose {@code :name} its SQL holds; a missing or null value
 * is bound as null.
 */
public class ParameterBinder {

    /**
     * \w+ stops at the first non-word character, so ":id)" binds id.
     */
    private static final Pattern PARAMETER_NAME = Pattern.compile(":(\\w+)");

    public Statement bind(Statement statement, String sql, Map<String, Object> parameters) {
        // distinct binds a name that appears twice only once, e.g. ":id OR x = :id" binds id once.
        PARAMETER_NAME.matcher(sql).results().map(result -> result.group(1)).distinct().forEach(name -> {
            Object value = parameters == null ? null : parameters.get(name);
            if (value == null) {
                // A null is bound with String as its type.
                statement.bindNull(name, String.class);
            } else {
                statement.bind(name, value);
            }
        });
        return statement;
    }
}
