package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = com.NorsaVio.eNotebook.R.attr.alpha;
    public static final int font = com.NorsaVio.eNotebook.R.attr.font;
    public static final int fontProviderAuthority = com.NorsaVio.eNotebook.R.attr.fontProviderAuthority;
    public static final int fontProviderCerts = com.NorsaVio.eNotebook.R.attr.fontProviderCerts;
    public static final int fontProviderFetchStrategy = com.NorsaVio.eNotebook.R.attr.fontProviderFetchStrategy;
    public static final int fontProviderFetchTimeout = com.NorsaVio.eNotebook.R.attr.fontProviderFetchTimeout;
    public static final int fontProviderPackage = com.NorsaVio.eNotebook.R.attr.fontProviderPackage;
    public static final int fontProviderQuery = com.NorsaVio.eNotebook.R.attr.fontProviderQuery;
    public static final int fontStyle = com.NorsaVio.eNotebook.R.attr.fontStyle;
    public static final int fontVariationSettings = com.NorsaVio.eNotebook.R.attr.fontVariationSettings;
    public static final int fontWeight = com.NorsaVio.eNotebook.R.attr.fontWeight;
    public static final int ttcIndex = com.NorsaVio.eNotebook.R.attr.ttcIndex;

    private attr() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = com.NorsaVio.eNotebook.R.color.notification_action_color_filter;
    public static final int notification_icon_bg_color = com.NorsaVio.eNotebook.R.color.notification_icon_bg_color;
    public static final int ripple_material_light = com.NorsaVio.eNotebook.R.color.ripple_material_light;
    public static final int secondary_text_default_material_light = com.NorsaVio.eNotebook.R.color.secondary_text_default_material_light;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = com.NorsaVio.eNotebook.R.dimen.compat_button_inset_horizontal_material;
    public static final int compat_button_inset_vertical_material = com.NorsaVio.eNotebook.R.dimen.compat_button_inset_vertical_material;
    public static final int compat_button_padding_horizontal_material = com.NorsaVio.eNotebook.R.dimen.compat_button_padding_horizontal_material;
    public static final int compat_button_padding_vertical_material = com.NorsaVio.eNotebook.R.dimen.compat_button_padding_vertical_material;
    public static final int compat_control_corner_material = com.NorsaVio.eNotebook.R.dimen.compat_control_corner_material;
    public static final int compat_notification_large_icon_max_height = com.NorsaVio.eNotebook.R.dimen.compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width = com.NorsaVio.eNotebook.R.dimen.compat_notification_large_icon_max_width;
    public static final int notification_action_icon_size = com.NorsaVio.eNotebook.R.dimen.notification_action_icon_size;
    public static final int notification_action_text_size = com.NorsaVio.eNotebook.R.dimen.notification_action_text_size;
    public static final int notification_big_circle_margin = com.NorsaVio.eNotebook.R.dimen.notification_big_circle_margin;
    public static final int notification_content_margin_start = com.NorsaVio.eNotebook.R.dimen.notification_content_margin_start;
    public static final int notification_large_icon_height = com.NorsaVio.eNotebook.R.dimen.notification_large_icon_height;
    public static final int notification_large_icon_width = com.NorsaVio.eNotebook.R.dimen.notification_large_icon_width;
    public static final int notification_main_column_padding_top = com.NorsaVio.eNotebook.R.dimen.notification_main_column_padding_top;
    public static final int notification_media_narrow_margin = com.NorsaVio.eNotebook.R.dimen.notification_media_narrow_margin;
    public static final int notification_right_icon_size = com.NorsaVio.eNotebook.R.dimen.notification_right_icon_size;
    public static final int notification_right_side_padding_top = com.NorsaVio.eNotebook.R.dimen.notification_right_side_padding_top;
    public static final int notification_small_icon_background_padding = com.NorsaVio.eNotebook.R.dimen.notification_small_icon_background_padding;
    public static final int notification_small_icon_size_as_large = com.NorsaVio.eNotebook.R.dimen.notification_small_icon_size_as_large;
    public static final int notification_subtext_size = com.NorsaVio.eNotebook.R.dimen.notification_subtext_size;
    public static final int notification_top_pad = com.NorsaVio.eNotebook.R.dimen.notification_top_pad;
    public static final int notification_top_pad_large_text = com.NorsaVio.eNotebook.R.dimen.notification_top_pad_large_text;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = com.NorsaVio.eNotebook.R.drawable.notification_action_background;
    public static final int notification_bg = com.NorsaVio.eNotebook.R.drawable.notification_bg;
    public static final int notification_bg_low = com.NorsaVio.eNotebook.R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = com.NorsaVio.eNotebook.R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = com.NorsaVio.eNotebook.R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = com.NorsaVio.eNotebook.R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = com.NorsaVio.eNotebook.R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = com.NorsaVio.eNotebook.R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = com.NorsaVio.eNotebook.R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = com.NorsaVio.eNotebook.R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = com.NorsaVio.eNotebook.R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = com.NorsaVio.eNotebook.R.drawable.notify_panel_notification_icon_bg;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = com.NorsaVio.eNotebook.R.id.action_container;
    public static final int action_divider = com.NorsaVio.eNotebook.R.id.action_divider;
    public static final int action_image = com.NorsaVio.eNotebook.R.id.action_image;
    public static final int action_text = com.NorsaVio.eNotebook.R.id.action_text;
    public static final int actions = com.NorsaVio.eNotebook.R.id.actions;
    public static final int async = com.NorsaVio.eNotebook.R.id.async;
    public static final int blocking = com.NorsaVio.eNotebook.R.id.blocking;
    public static final int chronometer = com.NorsaVio.eNotebook.R.id.chronometer;
    public static final int forever = com.NorsaVio.eNotebook.R.id.forever;
    public static final int icon = com.NorsaVio.eNotebook.R.id.icon;
    public static final int icon_group = com.NorsaVio.eNotebook.R.id.icon_group;
    public static final int info = com.NorsaVio.eNotebook.R.id.info;
    public static final int italic = com.NorsaVio.eNotebook.R.id.italic;
    public static final int line1 = com.NorsaVio.eNotebook.R.id.line1;
    public static final int line3 = com.NorsaVio.eNotebook.R.id.line3;
    public static final int normal = com.NorsaVio.eNotebook.R.id.normal;
    public static final int notification_background = com.NorsaVio.eNotebook.R.id.notification_background;
    public static final int notification_main_column = com.NorsaVio.eNotebook.R.id.notification_main_column;
    public static final int notification_main_column_container = com.NorsaVio.eNotebook.R.id.notification_main_column_container;
    public static final int right_icon = com.NorsaVio.eNotebook.R.id.right_icon;
    public static final int right_side = com.NorsaVio.eNotebook.R.id.right_side;
    public static final int tag_transition_group = com.NorsaVio.eNotebook.R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = com.NorsaVio.eNotebook.R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = com.NorsaVio.eNotebook.R.id.tag_unhandled_key_listeners;
    public static final int text = com.NorsaVio.eNotebook.R.id.text;
    public static final int text2 = com.NorsaVio.eNotebook.R.id.text2;
    public static final int time = com.NorsaVio.eNotebook.R.id.time;
    public static final int title = com.NorsaVio.eNotebook.R.id.title;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = com.NorsaVio.eNotebook.R.integer.status_bar_notification_info_maxnum;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = com.NorsaVio.eNotebook.R.layout.notification_action;
    public static final int notification_action_tombstone = com.NorsaVio.eNotebook.R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = com.NorsaVio.eNotebook.R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = com.NorsaVio.eNotebook.R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = com.NorsaVio.eNotebook.R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = com.NorsaVio.eNotebook.R.layout.notification_template_part_time;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = com.NorsaVio.eNotebook.R.string.status_bar_notification_info_overflow;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = com.NorsaVio.eNotebook.R.style.TextAppearance_Compat_Notification;
    public static final int TextAppearance_Compat_Notification_Info = com.NorsaVio.eNotebook.R.style.TextAppearance_Compat_Notification_Info;
    public static final int TextAppearance_Compat_Notification_Line2 = com.NorsaVio.eNotebook.R.style.TextAppearance_Compat_Notification_Line2;
    public static final int TextAppearance_Compat_Notification_Time = com.NorsaVio.eNotebook.R.style.TextAppearance_Compat_Notification_Time;
    public static final int TextAppearance_Compat_Notification_Title = com.NorsaVio.eNotebook.R.style.TextAppearance_Compat_Notification_Title;
    public static final int Widget_Compat_NotificationActionContainer = com.NorsaVio.eNotebook.R.style.Widget_Compat_NotificationActionContainer;
    public static final int Widget_Compat_NotificationActionText = com.NorsaVio.eNotebook.R.style.Widget_Compat_NotificationActionText;

    private style() {}
  }

  public static final class styleable {
    public static final int ColorStateListItem_alpha = 3;
    public static final int ColorStateListItem_android_alpha = 1;
    public static final int ColorStateListItem_android_color = 0;
    public static final int ColorStateListItem_android_lStar = 2;
    public static final int ColorStateListItem_lStar = 4;
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFallbackQuery = 2;
    public static final int FontFamily_fontProviderFetchStrategy = 3;
    public static final int FontFamily_fontProviderFetchTimeout = 4;
    public static final int FontFamily_fontProviderPackage = 5;
    public static final int FontFamily_fontProviderQuery = 6;
    public static final int FontFamily_fontProviderSystemFontFamily = 7;
    public static final int GradientColorItem_android_color = 0;
    public static final int GradientColorItem_android_offset = 1;
    public static final int GradientColor_android_centerColor = 7;
    public static final int GradientColor_android_centerX = 3;
    public static final int GradientColor_android_centerY = 4;
    public static final int GradientColor_android_endColor = 1;
    public static final int GradientColor_android_endX = 10;
    public static final int GradientColor_android_endY = 11;
    public static final int GradientColor_android_gradientRadius = 5;
    public static final int GradientColor_android_startColor = 0;
    public static final int GradientColor_android_startX = 8;
    public static final int GradientColor_android_startY = 9;
    public static final int GradientColor_android_tileMode = 6;
    public static final int GradientColor_android_type = 2;

    public static final int[] ColorStateListItem = {
        android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar,
        com.NorsaVio.eNotebook.R.attr.alpha,
        com.NorsaVio.eNotebook.R.attr.lStar
      };
    public static final int[] FontFamily = {
        com.NorsaVio.eNotebook.R.attr.fontProviderAuthority,
        com.NorsaVio.eNotebook.R.attr.fontProviderCerts,
        com.NorsaVio.eNotebook.R.attr.fontProviderFallbackQuery,
        com.NorsaVio.eNotebook.R.attr.fontProviderFetchStrategy,
        com.NorsaVio.eNotebook.R.attr.fontProviderFetchTimeout,
        com.NorsaVio.eNotebook.R.attr.fontProviderPackage,
        com.NorsaVio.eNotebook.R.attr.fontProviderQuery,
        com.NorsaVio.eNotebook.R.attr.fontProviderSystemFontFamily
      };
    public static final int[] FontFamilyFont = {
        android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
        android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
        com.NorsaVio.eNotebook.R.attr.font,
        com.NorsaVio.eNotebook.R.attr.fontStyle,
        com.NorsaVio.eNotebook.R.attr.fontVariationSettings,
        com.NorsaVio.eNotebook.R.attr.fontWeight,
        com.NorsaVio.eNotebook.R.attr.ttcIndex
      };
    public static final int[] GradientColor = {
        android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
        android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
        android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX,
        android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
      };
    public static final int[] GradientColorItem = {android.R.attr.color, android.R.attr.offset};

    private styleable() {}
  }
}
