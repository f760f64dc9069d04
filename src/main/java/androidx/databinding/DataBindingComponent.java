package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would generate: no layout of the app's uses a
 * binding adapter that needs an instance, so it declares none.
 */
public interface DataBindingComponent {
}
