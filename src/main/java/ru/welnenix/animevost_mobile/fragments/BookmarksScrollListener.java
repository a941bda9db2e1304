/*
 * Loads more bookmark pages as the list is scrolled. When the list end comes within four items of
 * view and no load is running, it marks the owning page as loading, raises its page offset by one
 * and runs a BookmarkLoadTask on a new single-thread executor. The owner fragment holds the
 * loading flag and offset that every call reads and writes.
 */
package ru.welnenix.animevost_mobile.fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.listeners.BookmarkLoadTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import androidx.core.content.ContextCompat;

public final class BookmarksScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Despite its name, this holds the total item count, not a position.
        int firstVisibleItem = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 4;
        boolean loading = BookmarksScrollListener.this.owner.loading;
        // Example: with 20 items and position 16 last visible, 20 <= 20 allows a load; with
        // position 15, 20 <= 19 does not.
        boolean marker = firstVisibleItem <= lastVisibleItem & !loading;
        // Loading continues only while offset is below pageStep, so pageStep caps how many extra
        // pages are requested.
        if (marker & BookmarksScrollListener.this.owner.offset < BookmarksScrollListener.this.owner.pageStep) {
            int nextOffset = BookmarksScrollListener.this.owner.offset + 1;
            // The flag is set before the task is submitted, so scroll callbacks during the load
            // fail the check above.
            BookmarksScrollListener.this.owner.loading = true;
            String code = (String) arguments.getString("code", "");
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            executor.execute(new BookmarkLoadTask(owner, nextOffset, code, ContextCompat.getMainExecutor(owner.context)));
            // After shutdown the submitted task still runs, but the executor accepts no more work.
            executor.shutdown();
            BookmarksScrollListener.this.owner.offset = nextOffset;
        }
    }

  public BookmarksScrollListener(BookmarksFragment.BookmarkListFragment owner, LinearLayoutManager layoutManager, Bundle arguments) {
	  super();
        this.owner = owner;
        this.layoutManager = layoutManager;
        this.arguments = arguments;
  }

  public final LinearLayoutManager layoutManager;
  public final Bundle arguments;
  public final BookmarksFragment.BookmarkListFragment owner;
}
