/*
 * Loading-indicator calls that a presenter makes on its view; showLoading carries the message to
 * display.
 */
package base;

public interface BaseView {
    void showLoading(String msg);

    void hideLoading();
}
