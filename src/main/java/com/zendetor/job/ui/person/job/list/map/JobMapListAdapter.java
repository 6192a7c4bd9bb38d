/*
 * Feeds job cards to a banner carousel: the constructor hands the job list to BannerAdapter,
 * onCreateHolder inflates one full-page card wrapped in a JobHolder, and onBindView fills that
 * card from one job. Missing data is tolerated: a null job is skipped, empty info parts are
 * dropped, and an unparseable salary colour or a negative distance leaves the layout's default.
 */
package com.zendetor.job.ui.person.job.list.map;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendetor.job.R;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.databinding.ItemJobMapBinding;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards under the map: one page per job of the tapped marker (jobs at the same place share a
 * marker), each with title, salary, region · experience · education, company and distance.
 */
public class JobMapListAdapter extends BannerAdapter<JobBean.Items, JobMapListAdapter.JobHolder> {
    private final Context mContext;

    public JobMapListAdapter(Context context, List<JobBean.Items> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public JobHolder onCreateHolder(ViewGroup parent, int viewType) {
        ItemJobMapBinding binding = ItemJobMapBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The inflated root's own layout params are replaced so the card fills the whole page in
        // both directions.
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new JobHolder(binding);
    }

    @Override
    public void onBindView(JobHolder holder, JobBean.Items data, int position, int size) {
        ItemJobMapBinding binding = holder.binding;
        if (data == null) {
            return;
        }
        binding.tvTitle.setText(data.getTitle());
        binding.tvSalary.setText(data.getSalary_display());
        // The salary colour arrives as a string; Color.parseColor accepts forms such as "#RRGGBB"
        // and throws IllegalArgumentException for anything else, which the catch below absorbs.
        if (!TextUtils.isEmpty(data.getMinor_color())) {
            try {
                binding.tvSalary.setTextColor(Color.parseColor(data.getMinor_color()));
            } catch (IllegalArgumentException ignored) {
                // not a colour: the salary keeps the layout's colour
            }
        }
        List<String> info = new ArrayList<>();
        // Region, experience and education are joined with " · ", dropping null or empty parts, so
        // a job with no region, experience "3-5 years" and education "bachelor" reads "3-5 years ·
        // bachelor".
        for (String part : new String[]{data.getTrading_area() == null ? null : data.getTrading_area().getName(),
                data.getWork_years_value(), data.getEdu_value()}) {
            if (!TextUtils.isEmpty(part)) {
                info.add(part);
            }
        }
        binding.tvInfo.setText(TextUtils.join(" · ", info));
        JobBean.Items.Company company = data.getCompany();
        // The nested company's name wins; the flat company_name field is the fallback when there
        // is no company object or its name is empty.
        binding.tvCompany.setText(company != null && !TextUtils.isEmpty(company.getName()) ? company.getName() : data.getCompany_name());
        Glide.with(binding.ivCompany)
                .load(company == null ? null : company.getLogo())
                .placeholder(R.drawable.avatat_default_company)
                .into(binding.ivCompany);
        int distance = data.getDistance();
        // Negative shows nothing, under 1000 shows metres, otherwise kilometres with one decimal
        // in the ROOT locale: 850 gives "850m", 2500 gives "2.5km".
        binding.tvDistance.setText(distance < 0 ? "" : distance < 1000 ? distance + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", distance / 1000f));
    }

    /** A page of the banner: one job card. */
    public static class JobHolder extends RecyclerView.ViewHolder {
        final ItemJobMapBinding binding;

        JobHolder(ItemJobMapBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
