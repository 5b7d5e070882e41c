/*
 * Maps a video's timeline to thumbnail tiles stored in sprite images, and thins the item list
 * while previewing goes on. setPreviewData stores the sprite layout and item count, then
 * applyFilter builds the id array passed to setMapping. bindItemId turns each id into a sprite URL
 * and the tile's rectangle inside that sprite. setPreviewing arms or cancels a main-thread
 * runnable that lowers factor over time and re-filters; ending previewing restores the full list.
 * The URL and rectangle caches are keyed by image index and id, and updatePreviewState clears
 * both.
 */
package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.arch.core.util.Function;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.support.v4.util.SparseArrayCompat;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.BitSet;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

public class PreviewDataAdapter extends PreviewImageAdapter {

    @Nullable
    private String urlPrefix;
    private int columns;
    private int itemsPerImage;
    private int tileWidth;
    private int tileHeight;
    private int totalItems;
    private int intervalMillis;
    private final String defaultSuffix = ".jpg/0";
    /**
     * Holds the rectangles of the 20 most recently bound ids.
     */
    @NonNull
    private final LruCache<Integer, Rect> rectCache = new LruCache<>(20);
    @NonNull
    private final SparseArrayCompat<String> urlCache = new SparseArrayCompat<>();
    /**
     * Scratch set used only inside applyFilter; it is cleared before and after each use.
     */
    @NonNull
    private final BitSet selectedPositions = new BitSet();

    /**
     * A null prefix means no preview data is set, and factor changes are skipped in that state.
     */
    private boolean isEmpty() {
        return urlPrefix == null;
    }

    public PreviewDataAdapter() {
    }

    public void setPreviewData(@NonNull final PreviewInfo previewInfo,
            @NonNull final String fileId,
            @IntRange(from = 0) final int duration) {
        // Caches are cleared first because ids and image indices left from the previous video
        // would map to wrong URLs and rectangles.
        updatePreviewState();
        urlPrefix = previewInfo.urlPrefix + fileId + "." + previewInfo.format + ".";
        columns = previewInfo.columns;
        itemsPerImage = previewInfo.getTotalCount();
        tileWidth = previewInfo.tileWidth;
        tileHeight = previewInfo.tileHeight;
        intervalMillis = (int) TimeUnit.SECONDS.toMillis(previewInfo.intervalSeconds);
        // Items sit at time 0 and at each interval up to the duration. For example, 10500 ms with
        // a 2 s interval gives 10500/2000 = 5, plus 1, so 6 items at 0, 2, 4, 6, 8 and 10 s.
        totalItems = duration / intervalMillis + 1;
        TvLog2.debug("PreviewDataAdapter", "setPreviewData: mTotalItems = [" + totalItems + "]");
        applyFilter(1.0D);
    }

    public void updatePreviewState() {
        urlPrefix = null;
        setMapping(null);
        rectCache.evictAll();
        urlCache.removeAtRange(0, urlCache.size());
    }

    @Override
    protected void bindItemId(final PreviewViewHolder holder, final int itemId) {
        // The same id picks both the sprite image and the tile inside it.
        holder.setUrl(getItemUrl(getImageIndex(itemId)), getItemRect(itemId));
    }

    @Override
    protected void setPreviewing(final boolean isPreviewing) {
        TvLog2.debug("PreviewDataAdapter",
                "onLongPressScrolling() called with: isLongPressScrolling = [" + isPreviewing + "]");
        // Any pending runnable is removed first, so repeated calls never stack timers.
        ThreadPoolManager.removeFromMain(longPressRunnable);
        if (!isPreviewing) {
            // -1 means no press is in progress, so a later updateLongPressFactor starts timing
            // from its own call.
            pressStartTime = -1;
            // restore filter
            if (!isEmpty()) {
                if (Double.compare(factor, 1.0D) != 0) {
                    applyFilter(1.0D);
                }
            }
        } else {
            pressStartTime = SystemClock.uptimeMillis();
            // The first thinning happens only after one second of previewing.
            ThreadPoolManager.postToMainDelayed(longPressRunnable, TimeUnit.SECONDS.toMillis(1));
        }
    }

    private Runnable longPressRunnable = this::updateLongPressFactor;

    /**
     * This is the natural log of 0.3 spread over 1000 ms, so speedCurve(t) is 1.0 at 0 ms, 0.3 at
     * 1000 ms and 0.09 at 2000 ms.
     */
    public static final double DECAY_RATE = Math.log(0.3) / TimeUnit.SECONDS.toMillis(1);

    public static final Function<Double, Double> speedCurve = d -> Math.exp(DECAY_RATE * d);

    @FloatRange(from = 0.08, to = 1.0D)
    private double factor = 1.0D;

    private long pressStartTime = -1;

    private void updateLongPressFactor() {
        TvLog2.debug("PreviewDataAdapter", "onKeepLongPressScrolling() called");
        ThreadPoolManager.removeFromMain(longPressRunnable);
        if (pressStartTime == -1) {
            pressStartTime = SystemClock.uptimeMillis();
        }
        // Elapsed ms since the press began. The first run comes about 1000 ms in, which gives a
        // factor near 0.3.
        double delta = SystemClock.uptimeMillis() - pressStartTime;
        TvLog2.debug("PreviewDataAdapter", "onKeepLongPressScrolling: delta = [" + delta + "]");
        double y = speedCurve.apply(delta);
        // Floor for the factor, chosen so that roughly 50 items survive. For example, 200 items
        // give max(0.08, 0.25) = 0.25, and the factor then stops falling at 0.25.
        double min = Math.max(0.08, 50.0 / totalItems);
        double legalFactor = Math.max(y, min);
        TvLog2.debug("PreviewDataAdapter",
                "onKeepLongPressScrolling: mCurrentFactor = [" + factor + "], legalFactor = [" + legalFactor + "]");

        if (!isEmpty()) {
            // The runnable reschedules itself every 500 ms only while the factor is still
            // changing, so the loop ends once the factor settles at its floor.
            if (!TvVideoUtils.isFloatEqual((float) factor, (float) legalFactor)) {
                applyFilter(legalFactor);
                ThreadPoolManager.postToMainDelayed(longPressRunnable, TimeUnit.MILLISECONDS.toMillis(500));
            }
        }
    }

    private int getImageIndex(final int itemId) {
        // Image indices start at 1. With 25 items per image, ids 0 to 24 fall in image 1 and id 30
        // falls in image 2.
        return itemId / itemsPerImage + 1;
    }

    @NonNull
    private String getItemUrl(final int imageIndex) {
        String url = urlCache.get(imageIndex, null);
        if (url == null) {
            // For image 2 this is the prefix followed by "2.jpg/0", built once per image and then
            // reused.
            url = urlPrefix + imageIndex + defaultSuffix;
            urlCache.put(imageIndex, url);
        }
        return url;
    }

    @NonNull
    private Rect getItemRect(final int itemId) {
        Rect rect = rectCache.get(itemId);
        if (rect == null) {
            // Example: 5 columns, 100x60 tiles and 25 items per image. Id 32 gives position 7, row
            // 1, column 2, and so Rect(200, 60, 300, 120).
            int position = itemId % itemsPerImage;
            final int row = position / columns;
            final int column = position % columns;
            final int left = column * tileWidth;
            final int top = row * tileHeight;
            rect = new Rect(left, top, left + tileWidth, top + tileHeight);
            rectCache.put(itemId, rect);
        }
        return rect;
    }

    // Thins out the items by the given factor, keeping bound holders and both ends
    private void applyFilter(@FloatRange(from = 0.08, to = 1.0D) final double factor) {
        TvLog2.debug("PreviewDataAdapter", "filter: factor = [" + factor + "]");
        final int count;
        final int[] filtered;
        // A factor equal to 1.0 at float precision takes the plain identity path.
        if (!TvVideoUtils.isFloatEqual((float) factor, 1.0F)) {
            selectedPositions.clear();
            int currentCount = 0;
            for (int position = 0; position < totalItems; ++position) {
                // Kept ids are the integers nearest to position/factor, so a factor of 0.25 keeps
                // 0, 4, 8 and so on. The loop stops once position/factor passes the last item.
                final double newPosition = position / factor;
                if (newPosition < totalItems) {
                    int previous = (int) Math.floor(newPosition);
                    int next = (int) Math.ceil(newPosition);
                    // Rounds to the nearest integer, with ties going down, so 2.5 becomes 2.
                    if (newPosition - previous > next - newPosition) {
                        previous = next;
                    }
                    if (previous < totalItems && !selectedPositions.get(previous)) {
                        selectedPositions.set(previous);
                        currentCount++;
                    }
                } else {
                    break;
                }
            }

            // Ids of holders that are bound now are kept, so items on screen stay in the list.
            // getItemId reads the id under the mapping currently in use.
            final Collection<PreviewViewHolder> currentItems = holders.getBoundHoldersView();
            if (currentItems != null) {
                for (final PreviewViewHolder holder : currentItems) {
                    final int position = holder.getAdapterPosition();
                    if (position != -1) {
                        final int id = (int) getItemId(position);
                        if (!selectedPositions.get(id)) {
                            selectedPositions.set(id);
                            currentCount++;
                        }
                    } else {
                        TvLog2.warn("PreviewDataAdapter", "filter: claimed holder has no adapter position");
                    }
                }
            }
            // also keep the first and last items
            final int KEEP_HEAD_TAIL = 4;
            // Keeps the first four and the last four ids. The bitset check stops double counting,
            // and the bounds checks skip ids out of range when there are fewer than four items.
            for (int i = 0; i < KEEP_HEAD_TAIL; i++) {
                if (i < totalItems && !selectedPositions.get(i)) {
                    selectedPositions.set(i);
                    currentCount++;
                }
                int lastI = totalItems - 1 - i;
                if (lastI >= 0 && !selectedPositions.get(lastI)) {
                    selectedPositions.set(lastI);
                    currentCount++;
                }
            }
            count = currentCount;
            currentCount = 0;
            // count equals the number of set bits, so the array fills exactly and in ascending id
            // order.
            filtered = new int[count];
            for (int i = 0; i < totalItems; i++) {
                if (selectedPositions.get(i)) {
                    filtered[currentCount++] = i;
                }
            }
            selectedPositions.clear();
        } else {
            count = totalItems;
            filtered = new int[totalItems];
            for (int i = 0; i < totalItems; i++) {
                filtered[i] = i;
            }
        }

        // The factor is stored before the mapping changes, so later comparisons see the value just
        // applied.
        this.factor = factor;
        setMapping(filtered);
    }

    public int timeToIndex(int ms) {
        // Truncates to an item index. With a 2000 ms interval, 4500 ms gives index 2. Returns 0
        // until an interval is set.
        return intervalMillis > 0 ? ms / intervalMillis : 0;
    }

    public int indexToTime(int index) {
        // Inverse of timeToIndex: with a 2000 ms interval, index 2 gives 4000 ms.
        return intervalMillis > 0 ? index * intervalMillis : 0;
    }
}
