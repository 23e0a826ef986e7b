/*
 * Binds question and answer pairs into list rows, where at most one row shows its answer. A single
 * ExpandController, shared by all holders, stores the expanded adapter position. Each bind
 * restores that state without animation, and a row click toggles it with animation. After an
 * animated change, the listener tints the row icon with the on or off toggle colour.
 */
package cloud.zentetro.common.more.faq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mideza.vpnmaster.R;
import cloud.zentetro.base.widget.baserecyclerview.BaseAdapter;
import cloud.zentetro.base.widget.baserecyclerview.BaseViewHolder;
import cloud.zentetro.common.more.faq.bean.animation.ExpandAnimations.ExpandController;
import cloud.zentetro.common.more.faq.bean.animation.ExpandAnimations.ExpandListener;
import cloud.zentetro.common.more.faq.bean.animation.ExpandAnimations.Expandable;
import app.config2.PaletteColors;
import app.config2.ToggleColors;
import app.model2.NamePair;

public class FaqAdapter extends BaseAdapter<NamePair> {

    private int mode;
    public ExpandController<FaqViewHolder> expandController = new ExpandController<>();
    /**
     * The expand and collapse animations call this when they finish; holders of any other type are
     * ignored.
     */
    public ExpandListener expandListener =
            (holder, isExpand) -> {
                if (!(holder instanceof FaqViewHolder)) return;
                if (isExpand) {
                    ((FaqViewHolder) holder).iconView.setColorFilter(this.context.getResources().getColor(ToggleColors.getOnColor()));
                } else {
                    ((FaqViewHolder) holder).iconView.setColorFilter(this.context.getResources().getColor(ToggleColors.getOffColor()));
                }
            };

    public void setMode(int mode) {
        this.mode = mode;
    }

    public FaqAdapter(Activity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.faq_list_item, viewGroup, false);
        if (view == null) {
            return null;
        }
        view.setTag(viewGroup);
        return new FaqViewHolder(view, viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder == null || !(viewHolder instanceof FaqViewHolder)) {
            return;
        }
        // instanceof is also false for null, so a missing item leaves the holder unbound.
        if (!(getItem(i) instanceof NamePair)) {
            return;
        }
        final int txtColor = this.context.getResources().getColor(PaletteColors.getTextPrimaryResId());
        final FaqViewHolder faqHolder = (FaqViewHolder) viewHolder;
        // The icon is reset to the off tint on every bind, since a recycled holder may still carry
        // the on tint from an earlier row and applyState passes no listener.
        faqHolder.iconView.setColorFilter(this.context.getResources().getColor(ToggleColors.getOffColor()));
        faqHolder.questionView.setText(dataList.get(i).getFirst());
        faqHolder.questionView.setTextColor(txtColor);
        faqHolder.answerView.setText(dataList.get(i).getSecond());
        faqHolder.answerView.setTextColor(txtColor);
        // Restores the answer's visibility without animation, because recycled holders keep the
        // visibility of their last row.
        expandController.applyState(faqHolder, i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from toggle, such as a row whose parent is not a RecyclerView, are
                // printed rather than thrown.
                try {
                    expandController.toggle(faqHolder, expandListener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public class FaqViewHolder extends BaseViewHolder implements Expandable {
        public ViewGroup parentGroup;

        ImageView iconView;
        TextView questionView;
        TextView answerView;

        public FaqViewHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);
            parentGroup = parent;

            iconView = itemView.findViewById(R.id.img_faq);
            questionView = itemView.findViewById(R.id.tv_faq_question);
            answerView = itemView.findViewById(R.id.tv_faq_answer);
        }

        /**
         * The controller shows this answer view on expand and hides it on collapse.
         */
        @Override
        public View getExpandView() {
            return answerView;
        }
    }

}
