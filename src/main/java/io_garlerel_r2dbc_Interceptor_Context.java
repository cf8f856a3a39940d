/*
 * Registers the invocation interceptor tied to the jakarta.transaction.Transactional annotation,
 * under its concrete type and InvokeInterceptor.
 */
import com.google.auto.service.AutoService;

import io.garlerel.r2dbc.transaction.R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor;
import io.garlerel.r2dbc.transaction.R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor_Proxy;
import io.nozdormu.interceptor.InvokeInterceptor;
import io.nozdormu.spi.context.BeanContext;
import io.nozdormu.spi.context.BeanContextLoader;

@AutoService(BeanContextLoader.class)
public class io_garlerel_r2dbc_Interceptor_Context implements BeanContextLoader {

    @Override
    public void load() {
        // The supplier is a constructor reference, so each call creates a new proxy, with no
        // shared holder instance.
        BeanContext.put(R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor.class, "jakarta.transaction.Transactional", 0, R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor_Proxy::new);
        BeanContext.put(InvokeInterceptor.class, "jakarta.transaction.Transactional", 0, R2DBCTransactionInterceptorTransactional_aroundInvoke0InvokeInterceptor_Proxy::new);
    }
}
