package android.databinding;

/**
 * What the data-binding compiler would generate: the app binds through static adapters only, so
 * its component has no instance adapters to hand out.
 */
public interface DataBindingComponent {
}
