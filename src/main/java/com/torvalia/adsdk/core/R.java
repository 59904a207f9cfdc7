package com.torvalia.adsdk.core;

public final class R {

    public static final class id {
        public static final int top_to_bottom = com.example.ptgapi.R.id.top_to_bottom;
        public static final int bottom_to_top = com.example.ptgapi.R.id.bottom_to_top;
        public static final int left_to_right = com.example.ptgapi.R.id.left_to_right;
        public static final int right_to_left = com.example.ptgapi.R.id.right_to_left;
        public static final int continuous = com.example.ptgapi.R.id.continuous;
        public static final int once_time = com.example.ptgapi.R.id.once_time;
        public static final int interval = com.example.ptgapi.R.id.interval;
        public static final int left = com.example.ptgapi.R.id.left;
        public static final int center = com.example.ptgapi.R.id.center;
        public static final int right = com.example.ptgapi.R.id.right;
    }

    public static final class anim {
        public static final int ptg_marquee_anim_bottom_in = com.example.ptgapi.R.anim.ptg_marquee_anim_bottom_in;
        public static final int ptg_marquee_anim_bottom_out = com.example.ptgapi.R.anim.ptg_marquee_anim_bottom_out;
        public static final int ptg_marquee_anim_top_in = com.example.ptgapi.R.anim.ptg_marquee_anim_top_in;
        public static final int ptg_marquee_anim_top_out = com.example.ptgapi.R.anim.ptg_marquee_anim_top_out;
        public static final int ptg_marquee_anim_left_in = com.example.ptgapi.R.anim.ptg_marquee_anim_left_in;
        public static final int ptg_marquee_anim_left_out = com.example.ptgapi.R.anim.ptg_marquee_anim_left_out;
        public static final int ptg_marquee_anim_right_in = com.example.ptgapi.R.anim.ptg_marquee_anim_right_in;
        public static final int ptg_marquee_anim_right_out = com.example.ptgapi.R.anim.ptg_marquee_anim_right_out;
    }

    public static final class attr {
        public static final int layout_aspectRatio = com.example.ptgapi.R.attr.layout_aspectRatio;
        public static final int layout_widthPercent = com.example.ptgapi.R.attr.layout_widthPercent;
        public static final int layout_heightPercent = com.example.ptgapi.R.attr.layout_heightPercent;
        public static final int layout_marginPercent = com.example.ptgapi.R.attr.layout_marginPercent;
        public static final int layout_marginLeftPercent = com.example.ptgapi.R.attr.layout_marginLeftPercent;
        public static final int layout_marginTopPercent = com.example.ptgapi.R.attr.layout_marginTopPercent;
        public static final int layout_marginRightPercent = com.example.ptgapi.R.attr.layout_marginRightPercent;
        public static final int layout_marginBottomPercent = com.example.ptgapi.R.attr.layout_marginBottomPercent;
        public static final int layout_marginStartPercent = com.example.ptgapi.R.attr.layout_marginStartPercent;
        public static final int layout_marginEndPercent = com.example.ptgapi.R.attr.layout_marginEndPercent;
        public static final int ptg_round_rect_corner = com.example.ptgapi.R.attr.ptg_round_rect_corner;
        public static final int ptg_round_rect_stroke_width = com.example.ptgapi.R.attr.ptg_round_rect_stroke_width;
        public static final int ptg_round_rect_stroke_color = com.example.ptgapi.R.attr.ptg_round_rect_stroke_color;
        public static final int ptg_round_rect_corner_top_to_left = com.example.ptgapi.R.attr.ptg_round_rect_corner_top_to_left;
        public static final int ptg_round_rect_corner_top_to_right = com.example.ptgapi.R.attr.ptg_round_rect_corner_top_to_right;
        public static final int ptg_round_rect_corner_bottom_to_left = com.example.ptgapi.R.attr.ptg_round_rect_corner_bottom_to_left;
        public static final int ptg_round_rect_corner_bottom_to_right = com.example.ptgapi.R.attr.ptg_round_rect_corner_bottom_to_right;
        public static final int ptg_round_rect_circle = com.example.ptgapi.R.attr.ptg_round_rect_circle;
        public static final int clip_padding = com.example.ptgapi.R.attr.clip_padding;
        public static final int clip_background = com.example.ptgapi.R.attr.clip_background;
        public static final int round_corner = com.example.ptgapi.R.attr.round_corner;
        public static final int round_corner_top_left = com.example.ptgapi.R.attr.round_corner_top_left;
        public static final int round_corner_top_right = com.example.ptgapi.R.attr.round_corner_top_right;
        public static final int round_corner_bottom_right = com.example.ptgapi.R.attr.round_corner_bottom_right;
        public static final int round_corner_bottom_left = com.example.ptgapi.R.attr.round_corner_bottom_left;
        public static final int round_as_circle = com.example.ptgapi.R.attr.round_as_circle;
        public static final int round_stroke_color = com.example.ptgapi.R.attr.round_stroke_color;
        public static final int round_stroke_width = com.example.ptgapi.R.attr.round_stroke_width;
        public static final int ptg_scroll_marquee_repeat_type = com.example.ptgapi.R.attr.ptg_scroll_marquee_repeat_type;
        public static final int ptg_scroll_marquee_text_size = com.example.ptgapi.R.attr.ptg_scroll_marquee_text_size;
        public static final int ptg_scroll_marquee_text_color = com.example.ptgapi.R.attr.ptg_scroll_marquee_text_color;
        public static final int ptg_scroll_marquee_is_click_stop = com.example.ptgapi.R.attr.ptg_scroll_marquee_is_click_stop;
        public static final int ptg_scroll_marquee__is_reset_location = com.example.ptgapi.R.attr.ptg_scroll_marquee__is_reset_location;
        public static final int ptg_scroll_marquee_text_speed = com.example.ptgapi.R.attr.ptg_scroll_marquee_text_speed;
        public static final int ptg_scroll_marquee_text_start_location_distance = com.example.ptgapi.R.attr.ptg_scroll_marquee_text_start_location_distance;
        public static final int ptg_scroll_marquee_text_distance = com.example.ptgapi.R.attr.ptg_scroll_marquee_text_distance;
        public static final int ptg_civ_border_width = com.example.ptgapi.R.attr.ptg_civ_border_width;
        public static final int ptg_civ_border_color = com.example.ptgapi.R.attr.ptg_civ_border_color;
        public static final int ptg_civ_border_overlay = com.example.ptgapi.R.attr.ptg_civ_border_overlay;
        public static final int ptg_civ_circle_background_color = com.example.ptgapi.R.attr.ptg_civ_circle_background_color;
        public static final int ptg_flip_marquee_text_size = com.example.ptgapi.R.attr.ptg_flip_marquee_text_size;
        public static final int ptg_flip_marquee_text_color = com.example.ptgapi.R.attr.ptg_flip_marquee_text_color;
        public static final int ptg_flip_marquee_gravity = com.example.ptgapi.R.attr.ptg_flip_marquee_gravity;
        public static final int ptg_flip_marquee_direction = com.example.ptgapi.R.attr.ptg_flip_marquee_direction;
        public static final int ptg_flip_marquee_single_line = com.example.ptgapi.R.attr.ptg_flip_marquee_single_line;
        public static final int ptg_flip_marquee_anim_duration = com.example.ptgapi.R.attr.ptg_flip_marquee_anim_duration;
        public static final int ptg_flip_marquee_interval = com.example.ptgapi.R.attr.ptg_flip_marquee_interval;
        public static final int ptg_flip_marquee_font = com.example.ptgapi.R.attr.ptg_flip_marquee_font;
    }

    public static final class xml {
        public static final int ptg_core_file_path = com.example.ptgapi.R.xml.ptg_core_file_path;
    }

    public static final class string {
        public static final int ptg_key_render_module = com.example.ptgapi.R.string.ptg_key_render_module;
    }

    public static final class styleable {
        public static final int[] PercentLayout_Layout = com.example.ptgapi.R.styleable.PercentLayout_Layout;
        public static final int PercentLayout_Layout_layout_aspectRatio = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_aspectRatio;
        public static final int PercentLayout_Layout_layout_widthPercent = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_widthPercent;
        public static final int PercentLayout_Layout_layout_heightPercent = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_heightPercent;
        public static final int PercentLayout_Layout_layout_marginPercent = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_marginPercent;
        public static final int PercentLayout_Layout_layout_marginStartPercent = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_marginStartPercent;
        public static final int PercentLayout_Layout_layout_marginEndPercent = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_marginEndPercent;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_marginLeftPercent;
        public static final int PercentLayout_Layout_layout_marginTopPercent = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_marginTopPercent;
        public static final int PercentLayout_Layout_layout_marginRightPercent = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_marginRightPercent;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = com.example.ptgapi.R.styleable.PercentLayout_Layout_layout_marginBottomPercent;
        public static final int[] PtgRoundRectLayout = com.example.ptgapi.R.styleable.PtgRoundRectLayout;
        public static final int PtgRoundRectLayout_ptg_round_rect_corner = com.example.ptgapi.R.styleable.PtgRoundRectLayout_ptg_round_rect_corner;
        public static final int PtgRoundRectLayout_ptg_round_rect_stroke_width = com.example.ptgapi.R.styleable.PtgRoundRectLayout_ptg_round_rect_stroke_width;
        public static final int PtgRoundRectLayout_ptg_round_rect_stroke_color = com.example.ptgapi.R.styleable.PtgRoundRectLayout_ptg_round_rect_stroke_color;
        public static final int PtgRoundRectLayout_ptg_round_rect_corner_top_to_left = com.example.ptgapi.R.styleable.PtgRoundRectLayout_ptg_round_rect_corner_top_to_left;
        public static final int PtgRoundRectLayout_ptg_round_rect_corner_top_to_right = com.example.ptgapi.R.styleable.PtgRoundRectLayout_ptg_round_rect_corner_top_to_right;
        public static final int PtgRoundRectLayout_ptg_round_rect_corner_bottom_to_left = com.example.ptgapi.R.styleable.PtgRoundRectLayout_ptg_round_rect_corner_bottom_to_left;
        public static final int PtgRoundRectLayout_ptg_round_rect_corner_bottom_to_right = com.example.ptgapi.R.styleable.PtgRoundRectLayout_ptg_round_rect_corner_bottom_to_right;
        public static final int PtgRoundRectLayout_ptg_round_rect_circle = com.example.ptgapi.R.styleable.PtgRoundRectLayout_ptg_round_rect_circle;
        public static final int[] RoundFrameLayout = com.example.ptgapi.R.styleable.RoundFrameLayout;
        public static final int RoundFrameLayout_clip_background = com.example.ptgapi.R.styleable.RoundFrameLayout_clip_background;
        public static final int RoundFrameLayout_clip_padding = com.example.ptgapi.R.styleable.RoundFrameLayout_clip_padding;
        public static final int RoundFrameLayout_round_corner = com.example.ptgapi.R.styleable.RoundFrameLayout_round_corner;
        public static final int RoundFrameLayout_round_corner_top_left = com.example.ptgapi.R.styleable.RoundFrameLayout_round_corner_top_left;
        public static final int RoundFrameLayout_round_corner_top_right = com.example.ptgapi.R.styleable.RoundFrameLayout_round_corner_top_right;
        public static final int RoundFrameLayout_round_corner_bottom_right = com.example.ptgapi.R.styleable.RoundFrameLayout_round_corner_bottom_right;
        public static final int RoundFrameLayout_round_corner_bottom_left = com.example.ptgapi.R.styleable.RoundFrameLayout_round_corner_bottom_left;
        public static final int RoundFrameLayout_round_as_circle = com.example.ptgapi.R.styleable.RoundFrameLayout_round_as_circle;
        public static final int RoundFrameLayout_round_stroke_color = com.example.ptgapi.R.styleable.RoundFrameLayout_round_stroke_color;
        public static final int RoundFrameLayout_round_stroke_width = com.example.ptgapi.R.styleable.RoundFrameLayout_round_stroke_width;
        public static final int[] PtgScrollMarqueeView = com.example.ptgapi.R.styleable.PtgScrollMarqueeView;
        public static final int PtgScrollMarqueeView_ptg_scroll_marquee_repeat_type = com.example.ptgapi.R.styleable.PtgScrollMarqueeView_ptg_scroll_marquee_repeat_type;
        public static final int PtgScrollMarqueeView_ptg_scroll_marquee_text_size = com.example.ptgapi.R.styleable.PtgScrollMarqueeView_ptg_scroll_marquee_text_size;
        public static final int PtgScrollMarqueeView_ptg_scroll_marquee_text_color = com.example.ptgapi.R.styleable.PtgScrollMarqueeView_ptg_scroll_marquee_text_color;
        public static final int PtgScrollMarqueeView_ptg_scroll_marquee_is_click_stop = com.example.ptgapi.R.styleable.PtgScrollMarqueeView_ptg_scroll_marquee_is_click_stop;
        public static final int PtgScrollMarqueeView_ptg_scroll_marquee__is_reset_location = com.example.ptgapi.R.styleable.PtgScrollMarqueeView_ptg_scroll_marquee__is_reset_location;
        public static final int PtgScrollMarqueeView_ptg_scroll_marquee_text_speed = com.example.ptgapi.R.styleable.PtgScrollMarqueeView_ptg_scroll_marquee_text_speed;
        public static final int PtgScrollMarqueeView_ptg_scroll_marquee_text_start_location_distance = com.example.ptgapi.R.styleable.PtgScrollMarqueeView_ptg_scroll_marquee_text_start_location_distance;
        public static final int PtgScrollMarqueeView_ptg_scroll_marquee_text_distance = com.example.ptgapi.R.styleable.PtgScrollMarqueeView_ptg_scroll_marquee_text_distance;
        public static final int[] PtgCircleImageView = com.example.ptgapi.R.styleable.PtgCircleImageView;
        public static final int PtgCircleImageView_ptg_civ_border_width = com.example.ptgapi.R.styleable.PtgCircleImageView_ptg_civ_border_width;
        public static final int PtgCircleImageView_ptg_civ_border_color = com.example.ptgapi.R.styleable.PtgCircleImageView_ptg_civ_border_color;
        public static final int PtgCircleImageView_ptg_civ_border_overlay = com.example.ptgapi.R.styleable.PtgCircleImageView_ptg_civ_border_overlay;
        public static final int PtgCircleImageView_ptg_civ_circle_background_color = com.example.ptgapi.R.styleable.PtgCircleImageView_ptg_civ_circle_background_color;
        public static final int[] PtgFlipMarqueeView = com.example.ptgapi.R.styleable.PtgFlipMarqueeView;
        public static final int PtgFlipMarqueeView_ptg_flip_marquee_text_size = com.example.ptgapi.R.styleable.PtgFlipMarqueeView_ptg_flip_marquee_text_size;
        public static final int PtgFlipMarqueeView_ptg_flip_marquee_text_color = com.example.ptgapi.R.styleable.PtgFlipMarqueeView_ptg_flip_marquee_text_color;
        public static final int PtgFlipMarqueeView_ptg_flip_marquee_gravity = com.example.ptgapi.R.styleable.PtgFlipMarqueeView_ptg_flip_marquee_gravity;
        public static final int PtgFlipMarqueeView_ptg_flip_marquee_direction = com.example.ptgapi.R.styleable.PtgFlipMarqueeView_ptg_flip_marquee_direction;
        public static final int PtgFlipMarqueeView_ptg_flip_marquee_single_line = com.example.ptgapi.R.styleable.PtgFlipMarqueeView_ptg_flip_marquee_single_line;
        public static final int PtgFlipMarqueeView_ptg_flip_marquee_anim_duration = com.example.ptgapi.R.styleable.PtgFlipMarqueeView_ptg_flip_marquee_anim_duration;
        public static final int PtgFlipMarqueeView_ptg_flip_marquee_interval = com.example.ptgapi.R.styleable.PtgFlipMarqueeView_ptg_flip_marquee_interval;
        public static final int PtgFlipMarqueeView_ptg_flip_marquee_font = com.example.ptgapi.R.styleable.PtgFlipMarqueeView_ptg_flip_marquee_font;
    }
}
