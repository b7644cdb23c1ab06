/*
 * The constructor builds the TemplateView, makes itself the view's listener, subscribes to the
 * shared TemplateRepository under key 6 and starts a load. Each non-null list the repository
 * reports replaces the view's templates. Using a template writes its id and title into the config
 * and launches the record screen with that config as the "config" extra.
 */
package com.uc.aloha.controller;

import android.app.Activity;
import android.content.Intent;

import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.activity.ALHCameraRecordActivity;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.material.MaterialBean;
import com.uc.aloha.net.cache.template.TemplateRepository;
import com.uc.aloha.view.template.TemplateView;

/**
 * The template screen's logic: lists the templates (listening under key 6) and, for a template
 * used, opens the record screen with it as the module.
 */
public class TemplateController implements TemplateView.Listener {
    public static final int LISTENER_KEY = 6;

    private final Activity activity;
    private final ALHCameraConfig config;
    public final TemplateView templateView;
    public final TemplateRepository.Listener templateListener;

    public TemplateController(Activity activity, MessageListener listener, ALHCameraConfig config) {
        this.activity = activity;
        this.config = config;
        templateView = new TemplateView(activity);
        templateView.setListener(this);
        templateListener = templates -> {
            // A null list leaves the templates already on screen.
            if (templates != null) {
                templateView.setTemplates(templates);
            }
        };
        TemplateRepository repository = TemplateRepository.Holder.getInstance();
        // Registration comes before load(), so a result that the load reports is not missed.
        repository.addListener(LISTENER_KEY, templateListener);
        repository.load();
    }

    @Override
    public void onUseTemplate(MaterialBean template) {
        // The config is changed in place, so this same object keeps the last template's id and
        // name for any later launch.
        config.setModuleId(template.getId());
        config.setModuleName(template.getTitle());
        Intent intent = new Intent(activity, ALHCameraRecordActivity.class);
        intent.putExtra("config", config);
        activity.startActivity(intent);
    }
}
