/*
 * Feeds a SimpleHorizentalListView from a list of square tags: getCount gives the row length and
 * getView builds or reuses one TVImageView per tag, sized to the tag and loading its image path
 * through the shared image loader.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.TVImageView;
import com.tencent.qqlivetv.widget.SimpleHorizentalListView;

import java.util.List;

/**
 * Shows the square tags of a recommendation item as a row of pictures, each in the tag's own size.
 */
public class SquareTagAdapter implements SimpleHorizentalListView.Adapter {
    private final Context context;
    private final List<RecommendationOttTag> tags;

    public SquareTagAdapter(Context context, List<RecommendationOttTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null list gives an empty row rather than failing.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendationOttTag tag = tags.get(position);
        // A recycled view is reused only when it is already a TVImageView; any other view is
        // replaced by a new one.
        TVImageView view = convertView instanceof TVImageView ? (TVImageView) convertView : new TVImageView(context);
        // Sizes come straight from the tag, already scaled by parseJson, so scale type 1 turns a
        // 110x60 tag into a 90x49 view.
        view.setLayoutParams(new LinearLayout.LayoutParams(tag.getWidth(), tag.getHeight()));
        view.setImageUrl(tag.getImagePath(), GlobalManager.getInstance().getImageLoader());
        return view;
    }
}
