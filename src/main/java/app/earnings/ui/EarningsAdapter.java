package app.earnings.ui;

import android.view.View;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.models.EarningsModel;

import java.util.ArrayList;

import app.common.base.BaseRecyclerAdapter;
import app.common.base.BaseViewHolder;

public final class EarningsAdapter extends BaseRecyclerAdapter<EarningsModel, BaseViewHolder<EarningsModel>> {

    public EarningsAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public BaseViewHolder<EarningsModel> createViewHolder(View view, int viewType) {
        return new BaseViewHolder<EarningsModel>(view) {
            @Override
            public void bind(EarningsModel item) {
            }
        };
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.progress_utility_layout;
    }
}
