/*
 * Shows a custom dislike dialog for the ad SDK. The constructor flattens the nested filter words
 * from DislikeInfo into one list and keeps the personalization prompt. onCreate binds that list to
 * the list view through FilterAdapter, and it shows the prompt text only when a prompt exists. A
 * list tap dismisses the dialog and then reports the chosen word to FilterListener. A prompt tap
 * notifies PersonalizeListener and then opens the SDK prompt activity. Both listeners are read at
 * tap time, so they can be set any time before the user taps.
 */
package app.dislike;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.ixleto.colorblind.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Only leaf words, in display order; never null, because flattenFilterWords always returns a
     * new list.
     */
    final List<FilterWord> filterWords;

    final DislikeInfo dislikeInfo;

    final PersonalizationPrompt personalizationPrompt;

    /**
     * Optional; when null, a tap only dismisses the dialog.
     */
    private FilterListener filterListener;

    private PersonalizeListener personalizeListener;

    /**
     * 以平面化的结构显示可过滤的内容
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWordList) {
        // Works depth first and keeps only words without second options, swapping each parent for
        // its flattened options. For example, [A, B{B1, B2{X}}, C] gives [A, B1, X, C]. A null
        // list gives an empty result.
        List<FilterWord> result = new ArrayList<>();
        if (filterWordList != null) {
            for (FilterWord filterWord : filterWordList) {
                if (filterWord.hasSecondOptions()) { // 存在可选项
                    result.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    result.add(filterWord);
                }
            }
        }
        return result;
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        // dislikeInfo must not be null, since it is dereferenced here.
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setPersonalizeListener(PersonalizeListener personalizeListener) {
        this.personalizeListener = personalizeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Must match the id looked up in onCreate, so the SDK and this class use the same list
        // view.
        return new int[] { R.id.lv_dislike_custom };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTDislikeListView lv_dislike = findViewById(R.id.lv_dislike_custom);
        lv_dislike.setAdapter(new FilterAdapter());
        lv_dislike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs. If getItem throws for any reason,
                // null is passed on, so listeners must accept a null word.
                dismiss();
                if (filterListener != null) {
                    FilterWord filterWord;
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable throwable) {
                        filterWord = null;
                    }
                    filterListener.onFilterSelected(filterWord);
                }
            }
        });

        // Without a prompt, the text view keeps its layout visibility and gets no click handler.
        if (personalizationPrompt != null) {
            TextView tv_personalize_prompt = findViewById(R.id.tv_personalize_prompt);
            tv_personalize_prompt.setVisibility(View.VISIBLE);
            tv_personalize_prompt.setText(personalizationPrompt.getName());
            tv_personalize_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (personalizeListener != null) {
                        personalizeListener.onPersonalizeClick(personalizationPrompt);
                    }
                    // The activity opens whether or not a listener is set, and only after the
                    // listener returns.
                    startPersonalizePromptActivity();
                }
            });
        }
    }

    public interface FilterListener {
        void onFilterSelected(FilterWord filterWord);
    }

    public interface PersonalizeListener {
        void onPersonalizeClick(PersonalizationPrompt prompt);
    }

    class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Guards a null list, though the constructor never leaves it null.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they change if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // convertView is ignored and a fresh TextView is built for each row; setPadding takes
            // pixels, so the 40 does not scale with screen density.
            convertView = new TextView(getContext());
            convertView.setPadding(40, 40, 40, 40);
            ((TextView) convertView).setTextColor(Color.BLACK);
            ((TextView) convertView).setGravity(Gravity.CENTER);
            ((TextView) convertView).setText(filterWord.getName());
            return convertView;
        }
    }
}
