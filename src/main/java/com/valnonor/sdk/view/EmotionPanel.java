/*
 * A four-column grid of eight fixed emoji; tapping a cell passes that emoji's string to the
 * listener given at construction.
 */
package com.valnonor.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

// a grid of emotions; a tap hands the emotion to the listener
public class EmotionPanel extends GridView implements AdapterView.OnItemClickListener {

    /**
     * Adapter positions follow this order, so position 0 is the first emoji here.
     */
    private static final String[] EMOTIONS = {"😀", "😂", "😍", "😭", "😡", "👍", "🎉", "❤"};
    private final OnEmotionListener listener;

    public interface OnEmotionListener {
        void onEmotion(String emotion);
    }

    public EmotionPanel(Context context, OnEmotionListener listener) {
        super(context);
        this.listener = listener;
        // Eight entries in four columns give two rows.
        setNumColumns(4);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOTIONS));
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes EMOTIONS directly because the adapter was built from that same array.
        listener.onEmotion(EMOTIONS[position]);
    }
}
