/*
 * Shows ad-dislike reasons from the ad SDK as a flat list inside the SDK's dislike dialog and
 * reports the tapped reason to a listener. The constructor flattens nested reasons once into
 * filterWords, FilterWordAdapter renders that list in the layout's TTDislikeListView, and the item
 * click handler dismisses the dialog before calling the listener. setListener must run before a
 * tap for the choice to be delivered.
 */
package com.evralix.vtshow.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.evralix.vtshow.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Leaf reasons only, fixed at construction; flattenWords returns a list even for null input,
     * so this is empty rather than null then.
     */
    final List<FilterWord> filterWords;
    private FilterWordListener listener;

    public DislikeDialog(@NonNull Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenWords(filterWords);
    }

    // Expands words with second-level options into their options
    private List<FilterWord> flattenWords(List<FilterWord> source) {
        // Recursion goes as deep as the options nest and keeps their order: for [A, B] where B has
        // options [C, D], the result is [A, C, D] and B itself is dropped.
        List<FilterWord> result = new ArrayList<>();
        if (source != null) {
            for (FilterWord word : source) {
                if (word.hasSecondOptions()) {
                    result.addAll(flattenWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }
        return result;
    }

    public void setListener(FilterWordListener listener) {
        this.listener = listener;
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
        // The same id onCreate looks up, so the list the base class is given is the one this class
        // fills.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying, so the listener runs after the dialog has been asked
                // to close.
                dismiss();
                if (listener != null) {
                    // Stays null if the item cannot be read as a FilterWord, and the listener is
                    // then called with null.
                    FilterWord selected = null;
                    try {
                        selected = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable t) {

                    }
                    listener.onFilterWordSelected(selected);
                }
            }
        });
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int i) {
            return filterWords == null ? null : filterWords.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            FilterWord word = (FilterWord) getItem(i);

            // A new TextView is built on every call and the recycled view is not reused; padding
            // is 40 pixels on each side.
            TextView v = new TextView(getContext());
            v.setPadding(40, 40, 40, 40);
            v.setTextColor(Color.BLACK);
            v.setGravity(Gravity.CENTER);
            v.setText(word.getName());
            return v;
        }
    }

    public interface FilterWordListener {
        void onFilterWordSelected(FilterWord word);
    }
}
