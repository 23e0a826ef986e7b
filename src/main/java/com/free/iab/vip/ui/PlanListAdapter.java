/*
 * Shows purchasable plans in a RecyclerView, using a detail card for positions 0 and 1 and a
 * compact end card for any later position. setPlans replaces the list, and loadDefaultPlans fills
 * it with two plans that have only a title. setLoading changes one adapter-wide flag and rebinds
 * every row, so each holder starts or stops its spinner. onCreateViewHolder picks PlanDetailHolder
 * or PlanItemHolder by view type, and onBindViewHolder calls bindPlan, which the detail holder
 * overrides. Both holders hide empty text views through setTextOrHide and send buy-button taps to
 * whichever ItemClickListener is set when the tap happens.
 */
package com.free.iab.vip.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.base.widget.baserecyclerview.BaseAdapter;
import cloud.zentetro.base.widget.baserecyclerview.BaseViewHolder;

import com.mideza.vpnmaster.R;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PlanListAdapter extends BaseAdapter<VipPlan> {
    private static final int VIEW_TYPE_END = -1;
    /**
     * Read when the buy button is tapped, not when a row is bound, so a listener set after binding
     * still gets the taps; while it is null, taps do nothing.
     */
    ItemClickListener clickListener = null;
    /**
     * Shared by every holder through PlanListAdapter.this and changed only by setLoading; each
     * holder reads it at the start of bindPlan.
     */
    private boolean loading = false;

    public PlanListAdapter(Activity activity) {
        super(activity);
    }

    public VipPlan getItemAt(int position) {
        return getItem(position);
    }

    /**
     * Clearing before adding leaves exactly the new plans; notifyDataSetChanged then rebinds every
     * row, which also moves plans across the position-2 layout boundary.
     */
    public void setPlans(List<VipPlan> list) {
        clearItems();
        addItems(list);
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * No price is set, so both plans sit at positions 0 and 1 in the detail layout and bind to the
     * two not-for-sale strings, with detail3 and subtitle hidden and the title shown.
     */
    public void loadDefaultPlans() {
        List<VipPlan> list = new ArrayList<>();
        VipPlan vipPlan = new VipPlan();
        vipPlan.title = "1 Month";
        VipPlan vipPlan2 = new VipPlan();
        vipPlan2.title = "1 Year";
        list.add(vipPlan);
        list.add(vipPlan2);
        setPlans(list);
    }

    /**
     * The flag takes effect only through the rebind that notifyDataSetChanged triggers.
     */
    public void setLoading(boolean value) {
        loading = value;
        notifyDataSetChanged();
    }

    // Positions from 2 on use the end layout.
    @Override
    public int getItemViewType(int index) {
        // Positions 0 and 1 keep the base adapter's type, which onCreateViewHolder treats as the
        // detail layout as long as it is not -1.
        if (index >= 2) {
            return -1;
        }
        return super.getItemViewType(index);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        // The instanceof test also rejects a null item, so onBindViewHolder never passes null to
        // bindPlan. The cast covers both holder classes, and the PlanDetailHolder override is
        // chosen at run time.
        if (holder != null && getItem(index) instanceof VipPlan) {
            ((PlanItemHolder) holder).bindPlan(getItem(index));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // Type -1 gets the end layout with the base holder; every other type gets the detail
        // layout and PlanDetailHolder.
        if (viewType == -1) {
            view = inflater.inflate(R.layout.v_plan_layout_v3_end, viewGroup, false);
            if (view == null) {
                return null;
            }
            view.setTag(viewGroup);
            return new PlanItemHolder(view, viewGroup);
        }
        view = inflater.inflate(R.layout.v_plan_layout_v3, viewGroup, false);
        if (view == null) {
            return null;
        }
        view.setTag(viewGroup);
        return new PlanDetailHolder(view, viewGroup);
    }

    /**
     * Detail card: adds a subtitle and three detail lines to the base fields, and replaces them
     * with the not-for-sale messages when the price is missing.
     */
    public class PlanDetailHolder extends PlanItemHolder {
        private TextView detailView;
        private TextView detailView2;
        private TextView detailView3;
        private TextView subtitleView;

        public PlanDetailHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);
            subtitleView = itemView.findViewById(R.id.tv_title2);
            detailView = itemView.findViewById(R.id.tv_detail);
            detailView2 = itemView.findViewById(R.id.tv_detail2);
            detailView3 = itemView.findViewById(R.id.tv_detail3);
        }

        @Override
        public void bindPlan(final VipPlan plan) {
            // This resolves to the holder's own setLoading(boolean), not the adapter's, because
            // the inner method shadows the outer one.
            setLoading(PlanListAdapter.this.loading);
            if (plan == null) {
                setDetail(itemView.getContext().getString(R.string.not_for_sale));
                setDetail2(itemView.getContext().getString(R.string.make_sure_play_store_is_active));
                setDetail3(null);
                return;
            }
            setTitle(plan.title);
            // Without a price the card stays visible and shows the two not-for-sale strings;
            // subtitle and third line are hidden so stale text from a recycled row cannot remain.
            if (TextUtils.isEmpty(plan.price)) {
                setDetail(itemView.getContext().getString(R.string.not_for_sale));
                setDetail2(itemView.getContext().getString(R.string.make_sure_play_store_is_active));
                setDetail3(null);
                setSubtitle(null);
            } else {
                setDetail(plan.price);
                setDetail2(plan.description);
                setDetail3(plan.remark);
                setSubtitle(plan.subtitle);
            }
            // Info is shown as given in both branches, unlike the base holder, which appends the
            // monthly price to it.
            setInfo(plan.info);
            // The listener is set again on each bind so a recycled holder reports the plan it
            // currently shows, captured through the final parameter.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemClickListener listener = PlanListAdapter.this.clickListener;
                    if (listener != null) {
                        listener.onItemClick(plan);
                    }
                }
            });
        }

        public void setDetail(String detail) {
            setTextOrHide(detailView, detail);
        }

        public void setDetail2(String detail) {
            setTextOrHide(detailView2, detail);
        }

        public void setDetail3(String detail) {
            setTextOrHide(detailView3, detail);
        }

        public void setSubtitle(String subtitle) {
            setTextOrHide(subtitleView, subtitle);
        }
    }

    /**
     * Base holder, used on its own for the end layout: title, info line, spinner and buy button,
     * plus the helpers the detail holder reuses.
     */
    public class PlanItemHolder extends BaseViewHolder {
        protected View buyButton;
        protected View itemView;
        protected TextView infoView;
        protected LoadingCircleView loadingView;
        protected TextView titleView;

        public PlanItemHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);
            this.itemView = itemView;
            buyButton = itemView.findViewById(R.id.mt_buy);
            titleView = itemView.findViewById(R.id.tv_title);
            infoView = itemView.findViewById(R.id.tv_info);
            loadingView = itemView.findViewById(R.id.loading_2);
        }

        public void bindPlan(final VipPlan plan) {
            setLoading(PlanListAdapter.this.loading);
            if (plan == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            setTitle(plan.title);
            // An end-card plan without a price hides the whole row; a priced one is made visible
            // again because a recycled view may have been hidden. Info gets the price with a /M
            // suffix: info "Best" and price "$2" give "Best $2/M", and no info gives "$2/M".
            if (TextUtils.isEmpty(plan.price)) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                setInfo(TextUtils.isEmpty(plan.info) ? plan.price + "/M" : plan.info + " " + plan.price + "/M");
            }
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemClickListener listener = PlanListAdapter.this.clickListener;
                    if (listener != null) {
                        listener.onItemClick(plan);
                    }
                }
            });
        }

        public void setInfo(String info) {
            setTextOrHide(infoView, info);
        }

        /**
         * The animation is started and stopped together with the visibility change, so a hidden
         * spinner does not keep animating.
         */
        protected void setLoading(boolean loadingVisible) {
            if (loadingVisible) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.start();
                return;
            }
            loadingView.stopAnimation();
            loadingView.setVisibility(View.GONE);
        }

        /**
         * Null and empty both hide the view and leave its old text in place; a non-empty string is
         * set and the view is made visible again, which matters when a recycled view was hidden
         * earlier.
         */
        protected void setTextOrHide(TextView view, String str) {
            if (TextUtils.isEmpty(str)) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setText(str);
            view.setVisibility(View.VISIBLE);
        }

        public void setTitle(String title) {
            setTextOrHide(titleView, title);
        }
    }
}
