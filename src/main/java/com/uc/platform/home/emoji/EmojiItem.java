/*
 * Describes one emoji entry; EmojiSpans fills name, icon and alias from JSON, and its alias lookup
 * uses only items of type icon.
 */
package com.uc.platform.home.emoji;

public final class EmojiItem {
  public String alias;
  public String icon;
  public String id;
  public String name;
  public Type type;

  private EmojiItem() {
  }

  public EmojiItem(Type type) {
    this.type = type;
  }

  @Override
  public final String toString() {
    return "EmojiItem{type=" + this.type + "id=" + this.id + "', name='" + this.name + "', icon='" + this.icon + "', alias='" + this.alias + "'}";
  }

  public enum Type {
    icon,
    blank,
    back;
  }
}
