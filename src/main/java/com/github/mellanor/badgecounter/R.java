package com.github.mellanor.badgecounter;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131099723;
        public static final int activity_vertical_margin = 2131099724;
    }

    public static final class id {
        private id() {}

        public static final int count_badge = 2131230820;
        public static final int icon_badge = 2131230896;
    }

    public static final class layout {
        private layout() {}

        public static final int badge_counter = 2131427367;
    }

    public static final class string {
        private string() {}

        public static final int action_settings = 2131623975;
        public static final int app_name = 2131623976;
        public static final int hello_world = 2131623983;
    }
}
