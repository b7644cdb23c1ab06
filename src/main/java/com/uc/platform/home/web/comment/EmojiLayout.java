/*
 * A panel that shows emojis in a six-column grid, with a delete button pinned to the bottom-right
 * corner, and reports taps to one ItemClickListener. loadEmojis fills the list once and pads it
 * with blank cells. EmojiAdapter binds each cell from that list, loading remote icons through
 * Glide and local ones from assets. Icon cells report the chosen drawable. Back cells and the
 * floating button report delete taps and long presses. GridSpacingDecoration adds outer side
 * margins and gaps between rows.
 */
package com.uc.platform.home.web.comment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.home.R;
import com.uc.platform.home.emoji.EmojiItem;
import com.uc.platform.home.emoji.EmojiSpans;
import com.uc.platform.home.util.DimenUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EmojiLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private ImageView clearButton;
    /**
     * May be null; every handler checks it, so taps before setOnItemClickListener are ignored.
     */
    ItemClickListener listener;

    public EmojiLayout(@NonNull Context context) {
        this(context, null);
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(context.getColor(R.color.gray10));

        recyclerView = new RecyclerView(context);
        // The 6 is repeated in the decoration and in loadEmojis' padding; changing one alone
        // misaligns edges and padding.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        recyclerView.addItemDecoration(new GridSpacingDecoration(6));
        recyclerView.setAdapter(new EmojiAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.icon_clear);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Raw pixels, unlike the dp-converted spacing elsewhere.
        lp.bottomMargin = 57;
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        addView(clearButton, lp);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick();
                }
            }
        });

        clearButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onDeleteLongClick();
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Filled only by loadEmojis and read by position in the adapter.
     */
    private List<EmojiItem> mList = new ArrayList<>();

    public final void loadEmojis() {
        // Later calls do nothing once the list has items, so padding is added only once.
        if (mList.isEmpty()) {
            mList.addAll(EmojiSpans.getItems());
            // Adds s - 1 blanks. Example: 20 emojis gives s = 6 - 2 = 4, so 3 blanks make 23
            // cells; 18 emojis gives s = 6, so 5 blanks, also 23.
            int s = 6 - mList.size() % 6;
            for (int i = 0; i < s - 1; i++) {
                mList.add(new EmojiItem(EmojiItem.Type.blank));
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public class EmojiAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EmojiViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.emoji_item,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EmojiViewHolder emojiHolder = (EmojiViewHolder) holder;
            EmojiItem item = mList.get(position);
            // Declared outside the try so finally can close the asset stream on every path.
            InputStream inputStream = null;
            // Cancels any pending Glide load and clears the old image, so a recycled cell does not
            // show the previous emoji or get overwritten by a late load.
            Glide.with(emojiHolder.icon).clear(emojiHolder.icon);
            emojiHolder.icon.setImageDrawable(null);
            try {
                if (!TextUtils.isEmpty(item.icon)) {
                    // URLs load through Glide at 48 dp; any other non-empty value is opened as an
                    // asset path and decoded synchronously during binding.
                    if (item.icon.startsWith("http")) {
                        ((GlideRequests) Glide.with(emojiHolder.icon))
                                .load(item.icon)
                                .overrideLength(DimenUtil.dpToPx(48.0F))
                                .into(emojiHolder.icon);
                    } else {
                        inputStream = getResources().getAssets().open(item.icon);
                        Drawable emp = Drawable.createFromStream(inputStream, null);
                        emojiHolder.icon.setImageDrawable(emp);
                    }
                }
            } catch (Exception e) {
                // A failed load leaves the cell empty, but its handlers are still bound below.
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cleared first because holders are reused; blank cells then keep no handlers.
            emojiHolder.itemView.setOnClickListener(null);
            emojiHolder.itemView.setOnLongClickListener(null);
            if (item.type == EmojiItem.Type.icon) {
                emojiHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            Drawable emoji = emojiHolder.icon.getDrawable();
                            // Passes a new drawable from the constant state instead of the
                            // displayed one; without a constant state the shown drawable goes as
                            // is, and it is null if nothing loaded.
                            if (emoji != null && emoji.getConstantState() != null) {
                                emoji = emoji.getConstantState().newDrawable();
                            }
                            listener.onEmojiSelected(emoji, item.alias, item.id);
                        }
                    }
                });
            } else if (item.type == EmojiItem.Type.back) {
                emojiHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDeleteClick();
                        }
                    }
                });
                emojiHolder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onDeleteLongClick();
                        }
                        return true;
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        final class EmojiViewHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            private final View itemView;

            public EmojiViewHolder(View view) {
                super(view);
                itemView = view;
                icon = view.findViewById(R.id.icon);
            }
        }
    }

    public interface ItemClickListener {
        void onEmojiSelected(Drawable icon, String alias, String path);

        void onDeleteClick();

        void onDeleteLongClick();
    }

    static final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;

        GridSpacingDecoration(int column) {
            spanCount = column;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // For a view being removed this can be -1; -1 % 6 is -1 and -1 / 6 is 0, so it gets no
            // side margin and a zero top.
            int position = parent.getChildAdapterPosition(view);
            int size = parent.getAdapter().getItemCount();
            // Only the first and last columns get a 20 dp outer margin.
            if (position % spanCount == 0) {
                outRect.left = DimenUtil.dpToPx(20.0F);
            } else if (position % spanCount == spanCount - 1) {
                outRect.right = DimenUtil.dpToPx(20.0F);
            }
            // Rows after the first get a 2 dp top gap, and the last row gets 16 dp below. Example:
            // 23 items, position 20 is in row 20 / 6 = 3, equal to (23 - 1) / 6 = 3, so it gets
            // the bottom margin.
            outRect.top = DimenUtil.dpToPx(2.0F);
            if (position / spanCount == 0) {
                outRect.top = 0;
            } else if (position / spanCount == (size - 1) / spanCount) {
                outRect.bottom = DimenUtil.dpToPx(16.0F);
            }
        }
    }

}
