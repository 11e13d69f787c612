package app.koin;

import kotlin.jvm.functions.Function1;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

/**
 * Supplies the Koin container, or a KoinApplication made with a one-argument callback.
 */
public interface StateStoreProvider {

    Koin get();

    KoinApplication createStore(Function1 onCreate);

}
