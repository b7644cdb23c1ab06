/*
 * Groups integer Android resource ids by resource type in nested classes of static final
 * constants: layouts, ids, colors, arrays and drawables, plus an empty Strings class. Because
 * every value is a compile-time constant, referencing code gets the number inlined and keeps the
 * old value until it is recompiled.
 */
package com.uc.core.gen.base_module;

/**
 * <p>描述:</p>
 * 资源相关辅助类
 * * <p>功能:</p>
 * <ul>
 *     <li>封装Layout资源</li>
 *     <li>封装Color资源</li>
 *     <li>封装Array资源</li>
 *     <li>封装Drawable资源</li>
 *     <li>封装Id资源</li>
 * </ul>
 */
public final class BaseModuleResources {

	/**
	 * Holds twenty-five layout ids, item01 to item25. The values are not contiguous, so an id
	 * cannot be computed from an item's number.
	 */
	public static class Layouts {
		public static final int item01 = 2131427329;
		public static final int item02 = 2131427330;
		public static final int item03 = 2131427332;
		public static final int item04 = 2131427333;
		public static final int item05 = 2131427334;
		public static final int item06 = 2131427336;
		public static final int item07 = 2131427338;
		public static final int item08 = 2131427339;
		public static final int item09 = 2131427344;
		public static final int item10 = 2131427345;
		public static final int item11 = 2131427346;
		public static final int item12 = 2131427347;
		public static final int item13 = 2131427348;
		public static final int item14 = 2131427349;
		public static final int item15 = 2131427350;
		public static final int item16 = 2131427351;
		public static final int item17 = 2131427352;
		public static final int item18 = 2131427353;
		public static final int item19 = 2131427354;
		public static final int item20 = 2131427355;
		public static final int item21 = 2131427356;
		public static final int item22 = 2131427357;
		public static final int item23 = 2131427358;
		public static final int item24 = 2131427359;
		public static final int item25 = 2131427394;
	}

	/**
	 * Holds a single view id constant.
	 */
	public static class Ids {
		public static final int item01 = 2131230726;
	}

	/**
	 * Holds nine color ids, item01 to item09. The values have gaps between them, so each must be
	 * referenced by name.
	 */
	public static class Colors {
		public static final int item01 = 2131099683;
		public static final int item02 = 2131099684;
		public static final int item03 = 2131099686;
		public static final int item04 = 2131099687;
		public static final int item05 = 2131099690;
		public static final int item06 = 2131099728;
		public static final int item07 = 2131099730;
		public static final int item08 = 2131099731;
		public static final int item09 = 2131099732;
	}

	/**
	 * Declares no constants, so any member reference here fails to compile.
	 */
	public static class Strings {
	}

	/**
	 * Holds four array ids. The last one is far from the first three, so they are not a range.
	 */
	public static class Arrays {
		public static final int item01 = 2130903073;
		public static final int item02 = 2130903074;
		public static final int item03 = 2130903075;
		public static final int item04 = 2130903100;
	}

	/**
	 * Holds two drawable ids with consecutive values.
	 */
	public static class Drawables {
		public static final int item01 = 2130837580;
		public static final int item02 = 2130837581;
	}

}
