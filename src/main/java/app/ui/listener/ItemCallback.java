package app.ui.listener;

/**
 * Declares no methods, and T is not used here.
 */
public interface ItemCallback<T> {
}
