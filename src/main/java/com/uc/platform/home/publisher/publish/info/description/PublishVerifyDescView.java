/*
 * Shows verification data in one of two layouts chosen by PublishVerifyData.type. Type 1 shows a
 * title and a bulleted list built from content; type 2 shows a single title line. setVerifyData
 * first decides whether the whole view is visible. It then turns one constraint group on and the
 * other off, so the two layouts never show together.
 */
package com.uc.platform.home.publisher.publish.info.description;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

public class PublishVerifyDescView extends ConstraintLayout {
    private Group actGroup;
    private TextView actTitleView;
    private TextView actContentView;
    private Group normalGroup;
    private FakeBoldTextView normalTitleView;

    public PublishVerifyDescView(@NonNull Context context) {
        this(context, null);
    }

    public PublishVerifyDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishVerifyDescView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view itself, so the findViewById calls below search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_publish_verify_description_view_layout, this);

        actGroup = findViewById(R.id.group_iv_publisher_publish_verify_act);
        actTitleView = findViewById(R.id.tv_publisher_publish_verify_act_desc_title);
        actContentView = findViewById(R.id.tv_publisher_publish_verify_act_desc_content);
        // Each group references these children, so setting a group's visibility below shows or
        // hides all three at once.
        actGroup.setReferencedIds(new int[]{
                R.id.iv_publisher_publish_verify_act_desc_bg,
                R.id.tv_publisher_publish_verify_act_desc_title,
                R.id.tv_publisher_publish_verify_act_desc_content,
        });

        normalGroup = findViewById(R.id.group_iv_publisher_publish_verify_normal);
        normalTitleView = findViewById(R.id.tv_publisher_publish_verify_normal_desc_title);
        normalGroup.setReferencedIds(new int[]{
                R.id.iv_publisher_publish_verify_normal_desc_bg,
                R.id.iv_publisher_publish_verify_normal_desc_icon,
                R.id.tv_publisher_publish_verify_normal_desc_title,
        });
    }

    public void setVerifyData(@Nullable PublishVerifyData data) {
        // Type 1 passes only with a non-empty title and at least one content line. Type 2 always
        // passes here and is checked on status below. Any other type hides the view; for example,
        // type 1 with an empty content array is hidden.
        boolean enableData = data != null
                && (
                (!TextUtils.isEmpty(data.title) && data.content != null && data.content.length > 0 && data.type == 1)
                        ||
                        (data.type == 2)
        );
        if (!enableData) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        @PublishVerifyData.VerifyType int verifyType = data.type;
        switch (verifyType) {
            case 1:
                normalGroup.setVisibility(GONE);
                actGroup.setVisibility(VISIBLE);
                actTitleView.setText(data.title);
                String[] content = data.content;
                if (content != null) {
                    StringBuilder contentBuilder = new StringBuilder();
                    for (int i = 0; i < content.length; i++) {
                        // Each line gets a middle-dot prefix, and every line but the last gets a
                        // newline, so {"a","b"} becomes "· a\n· b".
                        contentBuilder.append("\u00B7 ")
                                .append(content[i]);
                        if (i < content.length - 1) {
                            contentBuilder.append("\n");
                        }
                    }
                    actContentView.setText(contentBuilder.toString());
                }
                break;

            case 2:
                actGroup.setVisibility(GONE);
                String status = data.status;
                // Status must be non-empty and not "1", "4" or the literal text "null". For
                // example, status "2" shows the notice, while "4" hides the whole view.
                boolean existStatus = !TextUtils.isEmpty(status)
                        && !(TextUtils.equals(status, "1")
                        || TextUtils.equals(status, "4")
                        || TextUtils.equals(status, "null"));

                if (!existStatus) {
                    this.setVisibility(GONE);
                    return;
                }
                normalGroup.setVisibility(VISIBLE);
                String title = data.title;
                // An empty title falls back to a default tip string from resources.
                if (TextUtils.isEmpty(title)) {
                    title = getResources().getString(R.string.publisher_publish_verify_tip);
                }
                normalTitleView.setText(title);
                break;
        }
    }
}
