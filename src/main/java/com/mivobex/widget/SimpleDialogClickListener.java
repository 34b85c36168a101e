/*
 * Callbacks for the left and right buttons of SimpleDialogFragment.
 */
package com.mivobex.widget;

public interface SimpleDialogClickListener {
    void onDialogLeftBtnClick(SimpleDialogFragment dialog);
    void onDialogRightBtnClick(SimpleDialogFragment dialog);

    /**
     * SimpleListener leaves the left click empty, so subclasses need only handle the right one.
     */
    abstract class SimpleListener implements SimpleDialogClickListener {
        @Override
        public void onDialogLeftBtnClick(SimpleDialogFragment dialog) {

        }
    }
}
