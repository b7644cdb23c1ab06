/*
 * Shows a list of templates by title and, on a tap, a popup at the bottom with the template's
 * title and an OK button that hands the template to the listener. setTemplates fills the template
 * list and the adapter's titles together, so a tapped position indexes both. showPopup sets the
 * current template and attaches the popup, and hidePopup detaches it and clears the current
 * template.
 */
package com.uc.aloha.view.template;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.aloha.framework.material.MaterialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The template list; a tap shows the template in a popup with a button to use it.
 */
public class TemplateView extends FrameLayout {
    private final ArrayAdapter<String> adapter;
    private final List<MaterialBean> templates = new ArrayList<>();
    public final LinearLayout popupView;
    private final TextView popupTitle;
    public String currentTemplateId;
    public MaterialBean currentTemplate;
    public String pendingTemplateId;
    public MaterialBean pendingTemplate;
    private Listener listener;

    public TemplateView(Activity activity) {
        super(activity);
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Relies on templates and the adapter holding the same items in the same order, which
            // setTemplates keeps.
            MaterialBean template = templates.get(position);
            showPopup(template, template.getId());
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupView = new LinearLayout(activity);
        popupView.setOrientation(LinearLayout.VERTICAL);
        popupView.setBackgroundColor(0xCC000000);
        popupTitle = new TextView(activity);
        popupTitle.setTextColor(0xFFFFFFFF);
        popupView.addView(popupTitle);
        Button use = new Button(activity);
        use.setText("OK");
        use.setOnClickListener(v -> {
            // With no listener or no shown template, the tap does nothing.
            if (listener != null && currentTemplate != null) {
                listener.onUseTemplate(currentTemplate);
            }
        });
        popupView.addView(use);
        // A tap on the popup's background hides it and clears the current template; taps on the OK
        // button go to the button's own listener instead.
        popupView.setOnClickListener(v -> hidePopup());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTemplates(List<MaterialBean> items) {
        templates.clear();
        // The items are copied, so later changes to the caller's list do not reach the view; a
        // null list throws here after the old templates were cleared.
        templates.addAll(items);
        adapter.clear();
        for (MaterialBean item : items) {
            adapter.add(item.getTitle());
        }
    }

    public void showPopup(MaterialBean template, String templateId) {
        currentTemplate = template;
        currentTemplateId = templateId;
        popupTitle.setText(template.getTitle());
        // Adding only when detached lets a second tap swap the title and template without adding
        // the popup twice.
        if (popupView.getParent() == null) {
            addView(popupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void hidePopup() {
        // Works when the popup is already hidden: the removal is skipped, but the current template
        // is still cleared.
        if (popupView.getParent() != null) {
            removeView(popupView);
        }
        currentTemplate = null;
        currentTemplateId = null;
    }

    public interface Listener {
        void onUseTemplate(MaterialBean template);
    }
}
