package app.ui.adapter

/** The app's list-item base, [adapter.BindingItem], under the name this package's rows import. */
typealias BindingItem<T> = adapter.BindingItem<T>
