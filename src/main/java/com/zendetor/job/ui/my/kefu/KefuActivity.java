/*
 * Shows a customer-service contact page with a title, avatar, contact label, phone number, QR code
 * image and an optional description. Callers pass these values as intent extras through either
 * skipTo overload. When the activity starts with no extras at all, the title and label are fixed
 * strings and the phone, QR code and description come from the global config. initData copies the
 * values into fields and fills the views, and the phone button later reads mPhone to start a call.
 */
package com.zendetor.job.ui.my.kefu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.NormalViewModel;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.databinding.ActivityKefuBinding;
import com.zendetor.job.utils.CallPhoneUtils;
import com.zendetor.job.utils.StatusBarUtils;

public class KefuActivity extends BaseActivity<NormalViewModel, ActivityKefuBinding> {

    private String mTitle;
    private String mAvatar;
    private String mName;
    private String mPhone;
    private String mQrCode;
    private String mDesc;

    public static void skipTo(BaseFragment baseFragment, String title, String avatar, String name, String phone, String qrCode, String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("avatar", avatar);
        bundle.putString("name", name);
        bundle.putString("phone", phone);
        bundle.putString("qrCode", qrCode);
        bundle.putString("desc", desc);

        baseFragment.skipIntent(KefuActivity.class, bundle);
    }

    /**
     * Unlike the fragment overload, this one puts no avatar extra, so mAvatar is read back as null
     * and the placeholder image is shown.
     */
    public static void skipTo(BaseActivity baseActivity, String title, String name, String phone, String qrCode, String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("name", name);
        bundle.putString("phone", phone);
        bundle.putString("qrCode", qrCode);
        bundle.putString("desc", desc);

        baseActivity.skipIntent(KefuActivity.class, bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.setCommonUI(this, false);
        Bundle bundle = getIntent().getExtras();
        // When extras are present, every field comes from them; a key the caller did not put, such
        // as avatar from the activity overload, reads as null.
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mAvatar = bundle.getString("avatar");
            mName = bundle.getString("name");
            mPhone = bundle.getString("phone");
            mQrCode = bundle.getString("qrCode");
            mDesc = bundle.getString("desc");
        } else {
            ConfigBean config = SystemConst.getConfig();
            mTitle = "联系客服";
            mName = "客服电话";
            mPhone = config.getKefu_tel();
            mQrCode = config.getKefu_code();
            mDesc = config.getKefu_desc();
        }
        binding.tvTitle.setText(mTitle);
        // A null or failed avatar load shows the kefu_avatar placeholder, and a loaded image is
        // cropped to a circle.
        Glide.with(this).load(mAvatar).apply(new RequestOptions().placeholder(R.drawable.kefu_avatar).circleCrop()).into(binding.ivAvatar);
        binding.tvPhoneTitle.setText(mName);
        binding.tvPhone.setText(mPhone);
        Glide.with(this).load(mQrCode).into(binding.ivQrCode);
        // INVISIBLE rather than GONE keeps the space of the divider and the description, so the
        // views below keep their positions when there is no text.
        if (TextUtils.isEmpty(mDesc)) {
            binding.ivLine2.setVisibility(View.INVISIBLE);
            binding.tvDesc.setVisibility(View.INVISIBLE);
        } else {
            binding.tvDesc.setText(mDesc);
            binding.ivLine2.setVisibility(View.VISIBLE);
            binding.tvDesc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivPhone.setOnClickListener(v -> {
            // Reads mPhone at click time, so it uses the value set in initData, together with a
            // prompt asking whether to call customer service.
            CallPhoneUtils.call(this, "是否拨打客服电话", mPhone);
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ActivityKefuBinding getViewBinding() {
        return ActivityKefuBinding.inflate(getLayoutInflater());
    }
}
