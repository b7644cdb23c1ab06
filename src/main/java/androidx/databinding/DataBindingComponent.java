package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler generates for each app. The
 * bindings in the tree use no instance binding adapters, so it has no getters; the bindings only
 * pass it on to the runtime.
 */
public interface DataBindingComponent {
}
