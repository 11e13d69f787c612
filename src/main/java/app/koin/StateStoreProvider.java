package app.koin;

import kotlin.jvm.functions.Function1;

import app.config.Container;
import app.config.ContainerBuilder;

/**
 * Supplies a Container, or a ContainerBuilder made with a one-argument callback.
 */
public interface StateStoreProvider {

    Container get();

    ContainerBuilder createStore(Function1 onCreate);

}
