// Stand-in for the host's MicroProfile Config: reads application.conf through typesafe config.
package io.nozdormu.config;

import com.typesafe.config.ConfigFactory;
import com.typesafe.config.ConfigRenderOptions;

import jakarta.json.bind.Jsonb;

import java.util.Optional;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigValue;
import org.eclipse.microprofile.config.spi.ConfigSource;
import org.eclipse.microprofile.config.spi.Converter;

/**
 * An entry is rendered as JSON and read with Jsonb; system properties override application.conf.
 */
public class TypesafeConfig implements Config {

    private final com.typesafe.config.Config config = ConfigFactory.load();
    private final Jsonb jsonb;

    public TypesafeConfig(Jsonb jsonb) {
        this.jsonb = jsonb;
    }

    @Override
    public <T> Optional<T> getOptionalValue(String propertyName, Class<T> propertyType) {
        return config.hasPath(propertyName)
                ? Optional.of(jsonb.fromJson(config.getValue(propertyName).render(ConfigRenderOptions.concise()), propertyType))
                : Optional.empty();
    }

    @Override
    public <T> T getValue(String propertyName, Class<T> propertyType) {
        return getOptionalValue(propertyName, propertyType).orElseThrow();
    }

    /**
     * Throws here, unlike MicroProfile Config, which returns a ConfigValue for any name;
     * getPropertyNames, getConfigSources, getConverter and unwrap below throw too instead of
     * answering.
     */
    @Override
    public ConfigValue getConfigValue(String propertyName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterable<String> getPropertyNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterable<ConfigSource> getConfigSources() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> Optional<Converter<T>> getConverter(Class<T> forType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> T unwrap(Class<T> type) {
        throw new UnsupportedOperationException();
    }
}
