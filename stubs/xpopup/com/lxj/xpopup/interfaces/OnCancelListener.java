// Stand-in for XPopup's OnCancelListener (com.lxj.xpopup), which no registry serves:
// told when the cancel button of a ConfirmPopupView is clicked.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
