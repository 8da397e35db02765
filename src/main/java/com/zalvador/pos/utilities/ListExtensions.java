/*
 * Wraps an in-memory list in a PagedList so list data can feed paged adapters. The list becomes
 * one page as large as the list, served by a positional data source that returns every item on the
 * initial load, with notifications posted to the main looper and fetches run on the main-thread
 * executor.
 */
package com.zalvador.pos.utilities;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;

import java.util.List;
import java.util.concurrent.Executor;

public class ListExtensions {

    /**
     * Returns null, not an empty PagedList, for a null or empty source; the check also keeps the
     * page size at one or more.
     */
    public static <T> PagedList<T> ConvertToPagedList(List<T> source) {
        if(source == null || source.size() == 0)
            return null;

        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(source.size())
                .build();

        return new PagedList.Builder<Integer, T>(new ListDataSource<T>(source), config)
                .setNotifyExecutor(new UiThreadExecutor())
                .setFetchExecutor(ArchTaskExecutor.getMainThreadExecutor())
                .build();
    }

    static class ListDataSource<T> extends PositionalDataSource<T> {
        List<T> items;
        public ListDataSource(List<T> items) {
            this.items = items;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
            // Delivers all items at position 0 with a total count equal to the list size, so one
            // initial load fills the whole list.
            callback.onResult(items, 0, items.size());
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
            final int start = params.startPosition;
            final int end = params.loadSize;

            callback.onResult(items.subList(start, end));
        }
    }

    /**
     * Posts each command to the main looper, so it runs later on the UI thread rather than inside
     * execute.
     */
    static class UiThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
