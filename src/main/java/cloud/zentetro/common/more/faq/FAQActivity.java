/*
 * Shows the FAQ list. The recycler gets an empty adapter at once; the questions are built and
 * handed to it in work queued through ThreadUtils.post, which then hides the loading view.
 */
package cloud.zentetro.common.more.faq;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.base.util.ThreadUtils;
import cloud.zentetro.common.activity.ToolbarBaseActivity;

import res.R;

/**
 * The FAQ list: the loading dots show until FaqProvider's questions are in the adapter.
 */
public class FAQActivity extends ToolbarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        setTitle(R.string.faq_str);
        // The queued work below captures this view and hides it after the adapter is filled.
        final View loading = findViewById(R.id.faq_loading);
        RecyclerView recyclerView = findViewById(R.id.faq_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final FaqAdapter adapter = new FaqAdapter(this);
        recyclerView.setAdapter(adapter);
        // The data is set before the loading view is hidden, so the dots stay until the list has
        // content.
        ThreadUtils.post(() -> {
            adapter.setData(FaqProvider.buildFaqs(FAQActivity.this));
            loading.setVisibility(View.GONE);
        });
    }
}
