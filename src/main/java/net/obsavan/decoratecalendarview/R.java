package net.obsavan.decoratecalendarview;

public final class R {
    private R() {}

    public static final class color {
        public static final int default_background = 2131034373;

        public static final int default_text = 2131034374;

        public static final int disable_background = 2131034397;

        public static final int divider = 2131034398;

        public static final int saturday_background = 2131034467;

        public static final int saturday_text = 2131034468;

        public static final int select_background = 2131034474;

        public static final int sunday_background = 2131034477;

        public static final int sunday_text = 2131034478;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_action_next_item = 2131165344;

        public static final int ic_action_previous_item = 2131165345;

        private drawable() {}
    }

    public static final class id {
        public static final int calendar_base_grid_view = 2131230891;

        public static final int calendar_date_text = 2131230892;

        public static final int calendar_first_text = 2131230893;

        public static final int calendar_month_pager = 2131230896;

        public static final int calendar_second_text = 2131230899;

        public static final int calendar_symbol_text = 2131230900;

        public static final int day_of_week_container = 2131230993;

        public static final int header_container = 2131231065;

        public static final int header_title = 2131231066;

        public static final int next_button = 2131231167;

        public static final int prev_button = 2131231189;

        private id() {}
    }

    public static final class layout {
        public static final int cell_day = 2131361857;

        public static final int day_of_week = 2131361878;

        public static final int header = 2131361908;

        public static final int month = 2131361929;

        public static final int month_pager = 2131361930;

        public static final int row_week = 2131361947;

        private layout() {}
    }

    public static final class string {
        public static final int calendar_dayofweek_format = 2131558515;

        public static final int calendar_title_format = 2131558516;

        private string() {}
    }
}
