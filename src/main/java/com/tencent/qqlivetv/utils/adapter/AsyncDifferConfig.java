package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Configuration object for {@link AsyncListDiffer}. Contains information about
 * how to do background work, as well as the {@link ItemCallback} used to
 * compare items.
 * <p>
 * The AsyncDifferConfig's executor is used to perform background work - primarily
 * diff computation.
 * <p>
 * To create config, use the {@link Builder} constructor.
 *
 * @param <T> Type of items in the list.
 */
public final class AsyncDifferConfig<T> {
    @NonNull
    private final Executor backgroundThreadExecutor;

    @NonNull
    private final Executor mainThreadExecutor;

    @NonNull
    private final ItemCallback<T> diffCallback;

    /**
     * Package-private, so configs come from the Builder.
     */
    AsyncDifferConfig(@NonNull Executor mainThreadExecutor, @NonNull Executor backgroundThreadExecutor,
                      @NonNull ItemCallback<T> diffCallback) {
        this.mainThreadExecutor = mainThreadExecutor;
        this.backgroundThreadExecutor = backgroundThreadExecutor;
        this.diffCallback = diffCallback;
    }

    /**
     * Returns the executor which AsyncListDiffer will post its results to.
     * <p>
     * The {@link Builder} leaves it unset; AsyncListDiffer then posts to the main thread.
     *
     * @return Executor for main thread work.
     */
    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    /**
     * Executor used for background work, primarily diff calculation.
     * <p>
     * This will be a {@link Executors#newFixedThreadPool(int)} with 2 threads by default.
     *
     * @return Executor for background work.
     */
    @NonNull
    public Executor getBackgroundThreadExecutor() {
        return backgroundThreadExecutor;
    }

    /**
     * ItemCallback for calculating diffs on background thread.
     *
     * @return ItemCallback to compare items.
     */
    @NonNull
    public ItemCallback<T> getDiffCallback() {
        return diffCallback;
    }

    /**
     * Builder class for {@link AsyncDifferConfig}.
     *
     * @param <T> Type of items in the list.
     */
    public static final class Builder<T> {
        /**
         * There is no setter, so this stays null in every config the Builder makes.
         */
        private Executor mainThreadExecutor;
        private final ItemCallback<T> diffCallback;
        private volatile Executor backgroundThreadExecutor;

        /**
         * Creates a new builder for {@link AsyncDifferConfig}.
         *
         * @param diffCallback The {@link ItemCallback} instance to compare items in the list.
         */
        public Builder(@NonNull ItemCallback<T> diffCallback) {
            this.diffCallback = diffCallback;
        }

        /**
         * Set the background executor.
         *
         * If not set, a {@link Executors#newFixedThreadPool(int)} with 2 threads is created.
         */
        @NonNull
        public Builder<T> setBackgroundThreadExecutor(final Executor executor) {
            // Passing null falls back to the shared default pool in build().
            this.backgroundThreadExecutor = executor;
            return this;
        }

        /**
         * Creates an {@link AsyncDifferConfig} with the given parameters.
         */
        @NonNull
        public AsyncDifferConfig<T> build() {
            // The volatile field is tested again under the lock, so the default pool is assigned
            // at most once per builder and sDefaultExecutor is created at most once for all
            // builders.
            if (backgroundThreadExecutor == null) {
                synchronized (sExecutorLock) {
                    if (backgroundThreadExecutor == null) {
                        if (sDefaultExecutor == null) {
                            sDefaultExecutor = Executors.newFixedThreadPool(2);
                        }
                        backgroundThreadExecutor = sDefaultExecutor;
                    }
                }
            }
            return new AsyncDifferConfig<>(mainThreadExecutor, backgroundThreadExecutor,
                    diffCallback);
        }

        /**
         * Guards the lazy creation of sDefaultExecutor. Every config built without an executor
         * shares that one two-thread pool, so two builders left unset get the same instance.
         */
        private static final Object sExecutorLock = new Object();
        private static Executor sDefaultExecutor = null;

    }
}
