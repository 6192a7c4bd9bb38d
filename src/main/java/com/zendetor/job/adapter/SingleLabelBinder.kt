/*
 * Binds a CodeValueBean to a single-choice row. The value text is always shown, and the isSelect
 * flag switches between theme-colored text with a visible, tinted check icon and neutral text with
 * the icon hidden.
 */
package com.zendetor.job.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zendetor.job.R
import com.zendetor.job.bean.CodeValueBean
import com.zendetor.job.databinding.ItemSingleTextBinding
import com.zendetor.job.utils.MyThemeUtils

class SingleLabelBinder : QuickViewBindingItemBinder<CodeValueBean, ItemSingleTextBinding>() {
    override fun convert(holder: BinderVBHolder<ItemSingleTextBinding>, data: CodeValueBean) {
        val viewBinding = holder.viewBinding
        viewBinding.tvText.text = data.value
        if (data.isSelect) {
            // The selected text color and the icon tint both come from MyThemeUtils, so they
            // follow the theme instead of a fixed resource.
            viewBinding.tvText.setTextColor(MyThemeUtils.mMainColorRes)
            viewBinding.ivSelect.visibility = View.VISIBLE
            MyThemeUtils.setImageViewColor(viewBinding.ivSelect)
        }else{
            // Unselected rows reset the text color and hide the icon, which clears a recycled
            // row's selected state.
            viewBinding.tvText.setTextColor(context.resources.getColor(R.color.color_262626))
            viewBinding.ivSelect.visibility = View.GONE
        }

    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSingleTextBinding {
        return ItemSingleTextBinding.inflate(layoutInflater,parent,false)
    }
}
