package androidx.appcompat.view.menu;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Dummy class for type token.
 */
public class MenuBuildermItemsTypeToken extends TypeToken<ArrayList<MenuItemImpl>>
{
}
