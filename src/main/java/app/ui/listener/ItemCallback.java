package app.ui.listener;

/**
 * Click on an ad row; T is the row's data type.
 */
public interface ItemCallback<T> {

    void clicked(Object holder, Object data, int position);
}
