// Stand-in for the nozdormu dependency-injection container: a static registry of bean suppliers.
package io.nozdormu.spi.context;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Beans are keyed by class, name and priority: a put with the same three replaces, a different
 * priority keeps both. Every BeanContextLoader found by ServiceLoader runs once, before the first get.
 */
public final class BeanContext {

    private record Key(Class<?> beanClass, String name, int priority) {
    }

    private static final Map<Key, Supplier<?>> BEANS = new ConcurrentHashMap<>();

    private static final class Loaders {
        static {
            ServiceLoader.load(BeanContextLoader.class, BeanContext.class.getClassLoader()).forEach(BeanContextLoader::load);
        }

        static void ensureLoaded() {
        }
    }

    public static void put(Class<?> beanClass, Supplier<?> supplier) {
        put(beanClass, null, 0, supplier);
    }

    public static void put(Class<?> beanClass, String name, Supplier<?> supplier) {
        put(beanClass, name, 0, supplier);
    }

    public static void put(Class<?> beanClass, int priority, Supplier<?> supplier) {
        put(beanClass, null, priority, supplier);
    }

    public static void put(Class<?> beanClass, String name, int priority, Supplier<?> supplier) {
        BEANS.put(new Key(beanClass, name, priority), supplier);
    }

    public static <T> T get(Class<T> beanClass) {
        return get(beanClass, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> beanClass, String name) {
        return (T) find(beanClass, name).findFirst().map(Supplier::get).orElse(null);
    }

    public static <T> List<T> getList(Class<T> beanClass) {
        return getList(beanClass, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Class<T> beanClass, String name) {
        return find(beanClass, name).map(supplier -> (T) supplier.get()).toList();
    }

    private static Stream<Supplier<?>> find(Class<?> beanClass, String name) {
        Loaders.ensureLoaded();
        return BEANS.entrySet().stream()
                .filter(entry -> entry.getKey().beanClass() == beanClass && (name == null || name.equals(entry.getKey().name())))
                .sorted(Comparator.comparingInt(entry -> entry.getKey().priority()))
                .<Supplier<?>>map(Map.Entry::getValue);
    }
}
