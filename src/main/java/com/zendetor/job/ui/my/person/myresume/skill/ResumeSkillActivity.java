/*
 * Keeps the resume's skills in mSkills and redraws the grid from it after every change. Skills
 * start from the list passed in; deletes remove one, and EditContentActivity returns a new one
 * through onActivityResult. Saving sends the whole list through saveResumeSkill; on success the
 * screen returns RESULT_OK and closes.
 */
package com.zendetor.job.ui.my.person.myresume.skill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.ResumeSkillAddBean;
import com.zendetor.job.databinding.ActivityResumeSkillBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the resume's skills: each skill can be deleted, the "添加技能" entry adds one through the
 * text editor (at most 6 characters), and saving replaces the resume's skills and returns
 * RESULT_OK.
 */
public class ResumeSkillActivity extends BaseActivity<MainViewModel, ActivityResumeSkillBinding> {

    /**
     * Bundle key for the incoming list, used by skipTo and read back in initData.
     */
    public static final String SKILLS = "skills";
    /** At most this many skills; the add entry is hidden when they are reached. */
    public static final int MAX_SKILLS = 10;
    /**
     * Request code for the add-skill editor, matched in onActivityResult.
     */
    private static final int REQUEST_ADD = 1;

    private BinderAdapter mAdapter;
    /**
     * The only source of truth: showSkills rebuilds the adapter's items from it, and save sends it
     * as it stands.
     */
    private final List<String> mSkills = new ArrayList<>();

    public static void skipTo(BaseActivity activity, ArrayList<String> skills, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SKILLS, skills);
        activity.skipIntentForResult(ResumeSkillActivity.class, bundle, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.title.tvTitle.setText("个人技能");
        MyThemeUtils.setButtonBackground(binding.btSave);
        Bundle bundle = getIntent().getExtras();
        // Opening without extras or without the key starts with no skills.
        ArrayList<String> skills = bundle == null ? null : bundle.getStringArrayList(SKILLS);
        if (skills != null) {
            for (String skill : skills) {
                // Empty entries are dropped, so they neither count toward MAX_SKILLS nor show as
                // blank tiles.
                if (!TextUtils.isEmpty(skill)) {
                    mSkills.add(skill);
                }
            }
        }
        mAdapter = new BinderAdapter();
        mAdapter.addItemBinder(String.class, new ResumeSkillBinder());
        mAdapter.addItemBinder(ResumeSkillAddBean.class, new ResumeSkillAddBinder());
        // Three tiles per row; the add tile takes the next free cell after the skills.
        binding.rl.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rl.setAdapter(mAdapter);
        showSkills();

        mViewModel.getSaveResumeSkillLiveData().observe(this, resource -> resource.handler(new OnCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        }));
    }

    private void showSkills() {
        List<Object> items = new ArrayList<>(mSkills);
        // With 9 skills the grid shows 10 items, including the add tile; at 10 the tile is left
        // out, so no more can be added.
        if (mSkills.size() < MAX_SKILLS) {
            items.add(new ResumeSkillAddBean("添加技能"));
        }
        mAdapter.setList(items);
        binding.tvSkillTips.setText("已添加" + mSkills.size() + "/" + MAX_SKILLS + "个技能，每个不超过6个字");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> finish());
        mAdapter.addChildClickViewIds(R.id.iv_skill_delete);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Object item = adapter.getItem(position);
            if (item instanceof String) {
                // remove(Object) takes out the first equal string. Duplicates are refused when
                // adding, so this is the tile that was tapped.
                mSkills.remove(item);
                showSkills();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getItem(position) instanceof ResumeSkillAddBean) {
                // The result comes back in onActivityResult with REQUEST_ADD.
                EditContentActivity.skipTo(this, "个人技能", "每个技能不超过6个字", "", "请输入技能", REQUEST_ADD);
            }
        });
        ClickUtils.viewClick(binding.btSave, v -> {
            showLoading("保存中...");
            // The full current list is sent, so deleted skills are left out and the saved set
            // replaces the old one.
            mViewModel.saveResumeSkill(mSkills);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or a missing result intent, leaves the skills unchanged.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            String skill = data.getStringExtra(EditContentActivity.CONTENT);
            if (TextUtils.isEmpty(skill)) {
                return;
            }
            // An exact match is refused with a toast; the check is case-sensitive, so a
            // differently cased skill is still added.
            if (mSkills.contains(skill)) {
                ToastUtils.showShort("已添加过该技能");
                return;
            }
            mSkills.add(skill);
            showSkills();
        }
    }

    @Override
    protected ActivityResumeSkillBinding getViewBinding() {
        return ActivityResumeSkillBinding.inflate(getLayoutInflater());
    }
}
