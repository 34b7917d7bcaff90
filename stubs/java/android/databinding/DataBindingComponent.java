// A stand-in for the Android data binding runtime library, which can't be had here (only its
// annotations and observables, com.android.databinding:baseLibrary, are served).
package android.databinding;

/**
 * Per-binding access to binding adapters. The generated bindings here use only static adapters, so
 * it declares nothing; a null component is the default.
 */
public interface DataBindingComponent {
}
