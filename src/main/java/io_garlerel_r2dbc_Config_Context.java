/*
 * Registers the R2DBC configuration bean, built from the "r2dbc" key of the MicroProfile Config
 * only when it is first looked up.
 */
import com.google.auto.service.AutoService;

import io.garlerel.r2dbc.config.R2DBCConfig;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;

import org.eclipse.microprofile.config.Config;

@AutoService(BeanContextLoader.class)
public class io_garlerel_r2dbc_Config_Context implements BeanContextLoader {

    private static class R2DBCConfigHolder {
        /**
         * The holder class is initialized once, on first access; if the "r2dbc" key is absent, a
         * no-argument R2DBCConfig is used instead.
         */
        private static final R2DBCConfig INSTANCE = BeanContext.get(Config.class).getOptionalValue("r2dbc", R2DBCConfig.class).orElseGet(R2DBCConfig::new);
    }

    @Override
    public void load() {
        BeanContext.put(R2DBCConfig.class, () -> R2DBCConfigHolder.INSTANCE);
    }
}
