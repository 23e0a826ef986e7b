/*
 * Builds the fixed list of seven FAQ entries, each pairing a question string with its answer
 * string, in the order they are added.
 */
package cloud.zentetro.common.more.faq;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import com.mideza.vpnmaster.R;
import app.config2.UiStyle;
import app.model2.NamePair;

public class FaqProvider {

    public static List<NamePair> buildFaqs(Context context) {
        // A null context yields null rather than an empty list, so callers must check for it.
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        // label is formatted into several questions and answers, while title fills only answers 4
        // and 6.
        String label = resources.getString(UiStyle.getLabelResId());
        String title = UiStyle.getTitle();
        List<NamePair> faqArrays = new ArrayList<>();
        faqArrays.add(new NamePair(resources.getString(R.string.question_id_1, label),
                resources.getString(R.string.answer_id_1, label)));
        faqArrays.add(new NamePair(resources.getString(R.string.question_id_2, label),
                resources.getString(R.string.answer_id_2, label)));
        // Answer 3 takes label twice, filling two format arguments.
        faqArrays.add(new NamePair(resources.getString(R.string.question_id_3, label),
                resources.getString(R.string.answer_id_3, label, label)));
        // Entries 4, 5 and 7 have questions that take no format arguments.
        faqArrays.add(new NamePair(resources.getString(R.string.question_id_4),
                resources.getString(R.string.answer_id_4, title)));
        faqArrays.add(new NamePair(resources.getString(R.string.question_id_5),
                resources.getString(R.string.answer_id_5)));
        faqArrays.add(new NamePair(resources.getString(R.string.question_id_6, label),
                resources.getString(R.string.answer_id_6, title)));
        faqArrays.add(new NamePair(resources.getString(R.string.question_id_7),
                resources.getString(R.string.answer_id_7)));
        return faqArrays;
    }
}
