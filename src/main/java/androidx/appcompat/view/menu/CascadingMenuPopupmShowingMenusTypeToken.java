package androidx.appcompat.view.menu;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Dummy class for type token.
 */
public class CascadingMenuPopupmShowingMenusTypeToken extends TypeToken<List<CascadingMenuPopup.CascadingMenuInfo>>
{
}
