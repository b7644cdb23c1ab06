/*
 * Holds the fixed, ordered chain of publisher interceptors and runs them until one claims the
 * request.
 */
package com.uc.platform.home.publisher;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.operations.TeamilkPublishHandler;
import com.uc.platform.home.operations.OperationsInterceptor;
import com.uc.platform.home.publisher.interceptor.ExamRouteInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 责任链中用于拦截发布器的组件
 */
public final class PublisherInterceptors {

    private static final List<Interceptor> interceptors = new ArrayList<>();

    static {
        // Order matters: draft recovery runs first, so a pending draft prompt takes precedence
        // over operations, teamilk and exam routing.
        interceptors.add(new DraftRecoveryInterceptor());
        interceptors.add(new OperationsInterceptor());
        interceptors.add(new TeamilkPublishHandler());
        interceptors.add(new ExamRouteInterceptor());
    }

    public static boolean intercept(@NonNull Context context, int type, @Nullable Bundle bundle) {
        for (Interceptor interceptor : interceptors) {
            // Null entries are skipped; the first true result stops the loop and intercept returns
            // true.
            if (interceptor != null && interceptor.handle(context, type, bundle)) {
                return true;
            }
        }

        return false;
    }

    public interface Interceptor {
        //当返回true时，表示责任链已经终止，不往下继续传递
        boolean handle(@NonNull Context context, int type, @Nullable Bundle bundle);
    }
}
