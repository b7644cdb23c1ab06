package androidx.databinding;

/**
 * The app's data binding glue, which the data binding compiler generates next to DataBindingUtil
 * (DataBindingUtil creates it by this name). It merges the binding mappers of the app and of its
 * modules, each of which maps its own layout ids to binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * The library's base adapters mapper is added first, then one per module. A module's layouts
     * get no binding class unless its mapper is added here.
     */
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.uc.platform.app.AppDataBinderMapper());
        addMapper(new com.uc.platform.home.HomeDataBinderMapper());
        addMapper(new com.uc.platform.account.AccountDataBinderMapper());
        addMapper(new com.uc.platform.systemwebcontainer.WebContainerDataBinderMapper());
        addMapper(new com.uc.platform.toolbox.ToolboxDataBinderMapper());
        addMapper(new com.uc.platform.webcontainer.WebContainerDataBinder());
    }
}
