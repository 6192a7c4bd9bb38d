// Stand-in for XPopup's OnConfirmListener (com.lxj.xpopup), which no registry serves:
// told when the confirm button of a ConfirmPopupView is clicked.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
