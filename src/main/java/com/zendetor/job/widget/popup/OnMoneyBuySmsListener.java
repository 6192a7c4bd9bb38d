package com.zendetor.job.widget.popup;

/** Told how many e-coins the user chose to spend on SMS in MoneyBuySmsPopup. */
public interface OnMoneyBuySmsListener {
    /**
     * The chosen pack's price in e-coins, never above the balance shown.
     */
    void onBuySmsEb(int ebNum);
}
