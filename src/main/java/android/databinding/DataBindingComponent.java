package android.databinding;

/**
 * The component that data binding generates for the app and hands to every binding. It lists a
 * getter for each class whose instance binding adapters the layouts use; the app's adapters are
 * all static, so it has none.
 */
public interface DataBindingComponent {
}
