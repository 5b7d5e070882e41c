package android.support.v7.widget;

import android.content.Context;

import com.lanvenex.video.widget.BaseRowViewHolder;
import com.lanvenex.video.widget.PositionProvider;

/**
 * The owner list of the holders that no RecyclerView lays out (a TvRecyclerViewGroup's): a support
 * holder asks its owner for its adapter position, and this owner asks the holder's
 * {@link PositionProvider}. It lies in the support package because that call is package-private.
 */
public class PositionProviderOwner extends RecyclerView {
    private static PositionProviderOwner instance;

    private PositionProviderOwner(Context context) {
        super(context);
    }

    public static PositionProviderOwner get(Context context) {
        if (instance == null) {
            instance = new PositionProviderOwner(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    int getAdapterPositionFor(ViewHolder holder) {
        PositionProvider provider = ((BaseRowViewHolder) holder).getPositionProvider();
        return provider == null ? NO_POSITION : provider.getPositionOfHolder((BaseRowViewHolder) holder);
    }
}
