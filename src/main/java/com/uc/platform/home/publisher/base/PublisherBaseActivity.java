package com.uc.platform.home.publisher.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.uc.platform.home.publisher.PublisherHelper;

import java.util.ArrayList;

/**
 * Base of the publisher's pages: each page has a type (the open type PublisherHelper maps to it)
 * and is kept in PublisherHelper.activeActivities while it lives, so the publisher can close its
 * pages by type or all at once.
 */
public abstract class PublisherBaseActivity extends AppCompatActivity {

    /**
     * The last device orientation handed to this page (0, 90, 180, 270).
     */
    protected int orientation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page to open creates the shared list.
        if (PublisherHelper.activeActivities == null) {
            PublisherHelper.activeActivities = new ArrayList<>();
        }
        // A page stays listed from creation until onDestroy, including while it is stopped.
        PublisherHelper.activeActivities.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (PublisherHelper.activeActivities != null) {
            // Removal uses Activity equality, which is identity, so only this instance goes.
            PublisherHelper.activeActivities.remove(this);
        }
    }

    /**
     * The open type of this page, as PublisherHelper maps it.
     */
    public abstract int getType();

    /**
     * Called when the device orientation changes.
     */
    public void onTypeSet(int type) {
        orientation = type;
    }
}
