package androidx.databinding;

/**
 * The app's data binding glue, which the data binding compiler generates next to DataBindingUtil
 * (DataBindingUtil creates it by this name). It merges the binding mappers of the app and of its
 * modules, each of which maps its own layout ids to binding classes. The module mappers are named
 * rather than created, so a module's layouts bind once its mapper is built.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("com.uc.platform.app.AppDataBinderMapper");
        addMapper("com.uc.platform.home.HomeDataBinderMapper");
        addMapper("com.uc.platform.account.AccountDataBinderMapper");
        addMapper("com.uc.platform.systemwebcontainer.WebContainerDataBinderMapper");
        addMapper("com.uc.platform.toolbox.ToolboxDataBinderMapper");
        addMapper("com.uc.platform.webcontainer.WebContainerDataBinder");
    }

    /**
     * MergedDataBinderMapper's own addMapper(String) takes a feature's package and looks for a
     * DataBinderMapperImpl in it; these mappers have their own class names, so each is loaded by
     * its name. One that is not built (or whose dependencies are not) is left out.
     */
    @Override
    protected void addMapper(String mapperClassName) {
        try {
            addMapper((DataBinderMapper) Class.forName(mapperClassName).newInstance());
        } catch (ReflectiveOperationException | LinkageError e) {
            // not built
        }
    }
}
