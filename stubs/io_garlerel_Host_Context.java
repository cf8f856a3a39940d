// Stand-in for the host program's context loader: puts what the GraphQL server and the container supply.
import com.google.auto.service.AutoService;

import io.garlerel.core.config.GraphQLConfig;
import io.garlerel.sql.translator.MutationTranslator;
import io.garlerel.sql.translator.QueryTranslator;
import io.garlerel.sql.translator.TypeTranslator;
import io.nozdormu.config.TypesafeConfig;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;
import jakarta.json.spi.JsonProvider;

import org.eclipse.microprofile.config.Config;

@AutoService(BeanContextLoader.class)
public class io_garlerel_Host_Context implements BeanContextLoader {

    @Override
    public void load() {
        Jsonb jsonb = JsonbBuilder.create();
        Config config = new TypesafeConfig(jsonb);
        GraphQLConfig graphQLConfig = config.getOptionalValue("graphql", GraphQLConfig.class).orElseGet(GraphQLConfig::new);
        JsonProvider jsonProvider = JsonProvider.provider();
        BeanContext.put(Jsonb.class, () -> jsonb);
        BeanContext.put(Config.class, () -> config);
        BeanContext.put(GraphQLConfig.class, () -> graphQLConfig);
        BeanContext.put(JsonProvider.class, () -> jsonProvider);
        QueryTranslator queryTranslator = new QueryTranslator();
        MutationTranslator mutationTranslator = new MutationTranslator();
        TypeTranslator typeTranslator = new TypeTranslator();
        BeanContext.put(QueryTranslator.class, () -> queryTranslator);
        BeanContext.put(MutationTranslator.class, () -> mutationTranslator);
        BeanContext.put(TypeTranslator.class, () -> typeTranslator);
    }
}
