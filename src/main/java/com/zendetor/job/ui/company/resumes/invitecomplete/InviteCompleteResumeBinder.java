/*
 * Draws one resume section of the invite list from an InviteCompleteResumeBean: its name, the
 * state text, the check icon and the row's opacity all follow the bean's enable and select flags.
 * The binder only renders these flags; it does not change them.
 */
package com.zendetor.job.ui.company.resumes.invitecomplete;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.zendetor.job.R;
import com.zendetor.job.bean.InviteCompleteResumeBean;
import com.zendetor.job.databinding.ItemInviteCompleteResumeBinding;

/**
 * One resume section in the invite list: a section the candidate has already filled is shown as
 * checked and fixed ("已完善"); an open one toggles its check when tapped.
 */
public class InviteCompleteResumeBinder extends QuickViewBindingItemBinder<InviteCompleteResumeBean, ItemInviteCompleteResumeBinding> {
    @Override
    public void convert(BinderVBHolder<ItemInviteCompleteResumeBinding> holder, InviteCompleteResumeBean data) {
        ItemInviteCompleteResumeBinding binding = holder.getViewBinding();
        binding.tvInviteName.setText(data.getName());
        binding.tvInviteState.setText(data.isEnable() ? "" : "已完善");
        int icon;
        // A disabled, already filled section gets the disabled icon whatever its select flag says.
        if (!data.isEnable()) {
            icon = R.drawable.invite_disable;
        } else {
            icon = data.isSelect() ? R.drawable.invite_select : R.drawable.invite_unselect;
        }
        binding.ivInviteSelect.setImageResource(icon);
        binding.ivInviteSelect.setSelected(data.isSelect());
        // Dimmed to 60% opacity when disabled, so a filled section reads as fixed.
        binding.getRoot().setAlpha(data.isEnable() ? 1f : 0.6f);
    }

    @Override
    public ItemInviteCompleteResumeBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return ItemInviteCompleteResumeBinding.inflate(layoutInflater, viewGroup, false);
    }
}
