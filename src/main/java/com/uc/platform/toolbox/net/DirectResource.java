package com.uc.platform.toolbox.net;

import androidx.lifecycle.LiveData;

import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.home.report.EventLogRepository;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * A request whose response body is the result, as the app's NetworkBoundResource reports it (LOADING, then
 * SUCCESS, EMPTY or ERROR). The call is made when the result is first asked for, so a subclass's fields are set
 * by then.
 */
public abstract class DirectResource<T> {
    private LiveData<Resource<T>> result;

    @NotNull
    public abstract Call<T> createCall();

    /**
     * Built on the first call and reused, so later calls return the same LiveData instead of a new
     * resource.
     */
    public final LiveData<Resource<T>> getResult() {
        if (result == null) {
            result = new EventLogRepository.PassThroughResource<T>() {
                @Override
                protected Call<T> createCall() {
                    // Delegates to the subclass, whose fields are set by the time the result is
                    // asked for.
                    return DirectResource.this.createCall();
                }
            }.getResult();
        }
        return result;
    }
}
