/*
 * onCreate builds one BuyModel per pack into options, shows them in a two-column grid and wires
 * the buttons. The selection is kept in the models themselves: a tap marks only the tapped model,
 * and confirm scans options for the marked one. The balance and unit price are fixed when the
 * popup is made, so the price check uses the balance passed in.
 */
package com.zendetor.job.widget.popup;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.MoneyBuyEbPopupBinder;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.BuyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchange e-coins for SMS: offers SMS packs priced at the configured per-SMS price, shows the
 * balance, and on confirm tells the listener the e-coins to spend; a pack dearer than the balance
 * is refused with a toast.
 */
public class MoneyBuySmsPopup extends BottomPopupView {
    /**
     * These are SMS counts. Each pack costs count × unitPrice e-coins; a unit price of 3 gives 30,
     * 150, 300 and 1500.
     */
    static final int[] SMS_PACKS = {10, 50, 100, 500};

    private final int balance;
    private final int unitPrice;
    private final OnMoneyBuySmsListener listener;
    private final List<Object> options = new ArrayList<>();

    public MoneyBuySmsPopup(@NonNull Context context, int balance, int unitPrice, OnMoneyBuySmsListener listener) {
        super(context);
        this.balance = balance;
        this.unitPrice = unitPrice;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_money_buy_sms;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_buy_title)).setText("兑换短信");
        ((TextView) findViewById(R.id.tv_buy_balance)).setText("剩余" + SystemConst.getEbTextName() + ": " + balance);
        // The first pack starts selected, so confirm works without a tap.
        for (int i = 0; i < SMS_PACKS.length; i++) {
            // The product is computed as a double.
            options.add(new BuyModel(SMS_PACKS[i], SMS_PACKS[i] * (double) unitPrice, i == 0));
        }
        BinderAdapter adapter = new BinderAdapter();
        adapter.addItemBinder(BuyModel.class, new MoneyBuyEbPopupBinder(MoneyBuyEbPopupBinder.TYPE_BUY_SMS));
        RecyclerView rv = findViewById(R.id.rv_buy);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(adapter);
        adapter.setList(options);
        // After a tap exactly one model is selected; the full refresh redraws every card with its
        // new state.
        adapter.setOnItemClickListener((a, view, position) -> {
            for (int i = 0; i < options.size(); i++) {
                ((BuyModel) options.get(i)).setSelect(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.btn_buy_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_buy_confirm).setOnClickListener(v -> {
            BuyModel picked = null;
            for (Object o : options) {
                if (((BuyModel) o).isSelect()) {
                    picked = (BuyModel) o;
                }
            }
            // With nothing selected the tap does nothing and the popup stays open.
            if (picked == null) {
                return;
            }
            // The price is cut back to an int: 50 SMS at 3 each gives 150.0, which becomes 150.
            int cost = (int) picked.getPrice();
            // A cost equal to the balance is allowed.
            if (cost > balance) {
                ToastUtils.showShort(SystemConst.getEbTextName() + "余额不足");
                return;
            }
            dismiss();
            if (listener != null) {
                // The listener gets the e-coins to spend, not the number of SMS.
                listener.onBuySmsEb(cost);
            }
        });
    }
}
