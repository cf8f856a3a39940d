// Stand-in for the nozdormu dependency-injection container: a loader that puts beans into BeanContext.
package io.nozdormu.spi.context;

public interface BeanContextLoader {

    void load();
}
