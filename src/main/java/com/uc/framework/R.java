package com.uc.framework;

public final class R {
	private R() {}

	public static final class string {

        private string() {
        }

        public static final int app_name = 2131820585;
    }
	
	public static final class dimen {

        private dimen() {
        }

        public static final int contextmenu_item_height = 2131165322;

        public static final int contextmenu_item_textsize;

        static {
            contextmenu_item_textsize = 2131165324;
        }

        public static final int contextmenu_item_width;

        static {
            contextmenu_item_width = 2131165325;
        }

        public static final int contextmenu_item_width_max;

        public static final int contextmenu_margin_left = 2131165327;

        public static final int contextmenu_margin_top = 2131165328;

        public final static int contextmenu_tips_point_radius = 2131165329;

        public static final int contextmenu_icon_height;
        public static final int contextmenu_icon_padding;
        public static final int contextmenu_icon_width;
        public static final int contextmenu_item_text_padding_left;

        static {
            contextmenu_icon_height = 2131165319;
            contextmenu_icon_padding = 2131165320;
            contextmenu_icon_width = 2131165321;
            contextmenu_item_text_padding_left = 2131165323;
            contextmenu_item_width_max = 2131165326;
        }
    }

}
